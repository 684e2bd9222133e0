/*
 * Wires a RequestDetailsActivity to its inflated layout. It looks up the profile image and
 * volunteer name views by id and stores them in the target's fields. The back, call and WhatsApp
 * buttons all forward their clicks to the single target.onViewClicked, which tells them apart by
 * the clicked view.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RequestDetailsActivity_ViewBinding implements Unbinder {
  public RequestDetailsActivity_ViewBinding(final RequestDetailsActivity target, View source) {
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.txtVolunteerName = Utils.findRequiredViewAsType(source, R.id.txtVolunteerName, "field 'txtVolunteerName'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // three buttons. The local view is reused for each button in turn.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // posted, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBtnCall, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBtnWhatsapp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
