/*
 * Binds NewsActivity's back icon, list and no-data label to its fields and routes back-icon clicks
 * to onClick. The back icon is looked up once, then cast to ImageView for the field and given the
 * debounced click listener; each lookup throws if its id is missing.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
  }

  /**
   * Nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
