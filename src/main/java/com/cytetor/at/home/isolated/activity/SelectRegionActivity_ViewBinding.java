/*
 * Looks up the three spinners by id and stores them in the target's fields, then routes clicks on
 * the submit view to onViewClicked; unbind clears nothing, so the target keeps its view
 * references.
 */
package com.cytetor.at.home.isolated.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetor.at.home.isolated.R;

/**
 * Binds the three spinners; the submit button calls onViewClicked.
 */
public class SelectRegionActivity_ViewBinding implements Unbinder {
  public SelectRegionActivity_ViewBinding(final SelectRegionActivity target, View source) {
    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type.
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", Spinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", Spinner.class);
    target.spinnerNeighbourhood = Utils.findRequiredViewAsType(source, R.id.spinnerNeighbourhood, "field 'spinnerNeighbourhood'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtSubmit, "method 'onViewClicked'");
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one.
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
