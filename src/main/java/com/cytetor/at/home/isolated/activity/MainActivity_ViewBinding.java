package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.cytetor.at.home.isolated.R;

/**
 * Binds the number and code fields. The verify button calls the no-argument onViewClicked, so the
 * clicked view is not passed on.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.edtMobileNumber = c_2.b(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", EditText.class);
    target.edtOTP = c_2.b(source, R.id.edtOTP, "field 'edtOTP'", EditText.class);
    View view;
    view = c_2.a(source, R.id.txtVerifyOTP, "method 'onViewClicked'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked();
      }
    });
  }
}
