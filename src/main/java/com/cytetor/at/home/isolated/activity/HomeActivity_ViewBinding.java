/*
 * Connects HomeActivity's layout to the activity by looking up the pager and tab views into its
 * fields. Clicks on the four home buttons are routed to onViewClicked with the clicked view, so
 * the activity can switch on its id. The findRequired lookups throw if a view id is absent from
 * the layout, and DebouncingOnClickListener drops a click that follows another too quickly.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cytetor.at.home.isolated.R;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtCreateRequest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRequestStatus, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtMoreInformation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCallForRequest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nothing is released here; the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
