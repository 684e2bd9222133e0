/*
 * Binds CreateRequestActivity's views when ButterKnife.bind runs: it looks up the four text fields
 * and two image views by id into the activity's fields, and gives both image views, the back view
 * and the send view a debouncing click listener that forwards to onViewClicked, where the view id
 * picks the action. The findRequired lookups throw when an id is absent from the layout, so each
 * id must exist. unbind does nothing, so fields and listeners stay set after it.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class CreateRequestActivity_ViewBinding implements Unbinder {
  public CreateRequestActivity_ViewBinding(final CreateRequestActivity target, View source) {
    target.edtFullname = Utils.findRequiredViewAsType(source, R.id.edtFullname, "field 'edtFullname'", EditText.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edtLocation, "field 'edtLocation'", EditText.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtMobileNumber, "field 'edtMobileNumber'", EditText.class);
    target.edtRequestDetails = Utils.findRequiredViewAsType(source, R.id.edtRequestDetails, "field 'edtRequestDetails'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivUpload1, "field 'ivUpload1' and method 'onViewClicked'");
    target.ivUpload1 = Utils.castView(view, R.id.ivUpload1, "field 'ivUpload1'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUpload2, "field 'ivUpload2' and method 'onViewClicked'");
    target.ivUpload2 = Utils.castView(view, R.id.ivUpload2, "field 'ivUpload2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and send views get only a listener, since the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSendRequest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
