/*
 * Connects a RequestStatusActivity to its inflated layout. It stores the list, the three tab
 * labels and their cards, and the no-data text in the target's public fields. The tab labels and
 * the back button are routed to target.onClick, so it must run after the layout is set. Every
 * lookup uses a required-view helper, which fails when an id is missing from source.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

public class RequestStatusActivity_ViewBinding implements Unbinder {
  public RequestStatusActivity_ViewBinding(final RequestStatusActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Each tab label is both a field and a click source, so the view is found once, cast into the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.txtPending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txtPending, "field 'txtPending'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardViewPending = Utils.findRequiredViewAsType(source, R.id.cardViewPending, "field 'cardViewPending'", CardView.class);
    view = Utils.findRequiredView(source, R.id.txtActive, "field 'txtActive' and method 'onClick'");
    target.txtActive = Utils.castView(view, R.id.txtActive, "field 'txtActive'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardViewActive = Utils.findRequiredViewAsType(source, R.id.cardViewActive, "field 'cardViewActive'", CardView.class);
    view = Utils.findRequiredView(source, R.id.txtCompleted, "field 'txtCompleted' and method 'onClick'");
    target.txtCompleted = Utils.castView(view, R.id.txtCompleted, "field 'txtCompleted'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardViewCompleted = Utils.findRequiredViewAsType(source, R.id.cardViewCompleted, "field 'cardViewCompleted'", CardView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    // The back button is only a click source, so no field is assigned and it shares onClick with
    // the tabs.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
