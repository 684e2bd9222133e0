/*
 * Routes taps on five MoreInformationActivity views to a single onViewClicked(View) handler: the
 * back icon and the share, contact-us, change-region and news rows. The handler receives the
 * tapped view so it can branch on its id. No fields are assigned; the views are looked up only to
 * attach listeners. Each lookup throws if its id is missing from the layout, and
 * DebouncingOnClickListener ignores a click that arrives too soon after the previous one.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class MoreInformationActivity_ViewBinding implements Unbinder {
  public MoreInformationActivity_ViewBinding(final MoreInformationActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearShare, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearContactUs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearChangeRegion, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearNews, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * No listeners or references are cleared here.
   */
  @Override
  public void unbind() {
  }
}
