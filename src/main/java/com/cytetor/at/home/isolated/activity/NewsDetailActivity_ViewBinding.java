/*
 * Binds the five NewsDetailActivity views it displays (image, title, description, website text and
 * video) to its fields and routes the back icon to onClick. The back icon gets only a click
 * listener, not a field; every lookup throws if its id is absent, and clicks are debounced.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.ivNews, "field 'ivNews'", ImageView.class);
    target.tvNewsTittle = Utils.findRequiredViewAsType(source, R.id.tvNewsTittle, "field 'tvNewsTittle'", TextView.class);
    target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tvNewsDesc, "field 'tvNewsDesc'", TextView.class);
    target.tvNewsWebsite = Utils.findRequiredViewAsType(source, R.id.tvNewsWebsite, "field 'tvNewsWebsite'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Bound fields are not cleared here.
   */
  @Override
  public void unbind() {
  }
}
