package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.cytetor.at.home.isolated.R;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    View view;
    // ivBack is both a field and a click source, so one lookup serves both.
    view = c_2.a(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = c_2.a(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the no-data text are fields only; NewsActivity toggles their visibility.
    target.recyclerView = c_2.b(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoData = c_2.b(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
  }
}
