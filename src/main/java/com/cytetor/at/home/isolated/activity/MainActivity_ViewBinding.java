/*
 * Binds the mobile-number and OTP fields of MainActivity and routes the verify button to its
 * no-argument onViewClicked. Missing views make the lookups throw, and the click is debounced.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", EditText.class);
    target.edtOTP = Utils.findRequiredViewAsType(source, R.id.edtOTP, "field 'edtOTP'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtVerifyOTP, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nothing is released; the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
