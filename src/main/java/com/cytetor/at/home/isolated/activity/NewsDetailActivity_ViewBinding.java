package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.cytetor.at.home.isolated.R;

/**
 * Binds the five content views. The back button is only wired to onClick, which finishes on that
 * id.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    target.ivNews = c_2.b(source, R.id.ivNews, "field 'ivNews'", ImageView.class);
    target.tvNewsTittle = c_2.b(source, R.id.tvNewsTittle, "field 'tvNewsTittle'", TextView.class);
    target.tvNewsDesc = c_2.b(source, R.id.tvNewsDesc, "field 'tvNewsDesc'", TextView.class);
    target.tvNewsWebsite = c_2.b(source, R.id.tvNewsWebsite, "field 'tvNewsWebsite'", TextView.class);
    target.videoView = c_2.b(source, R.id.videoView, "field 'videoView'", VideoView.class);
    View view;
    view = c_2.a(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
