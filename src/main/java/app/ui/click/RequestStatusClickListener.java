/*
 * Click handler that forwards its fixed row position to the adapter's PositionCallback. Whatever
 * set that callback decides what the selection does.
 */
package app.ui.click;

import android.view.View;

import com.cytetor.at.home.isolated.adapter.RequestStatusAdapter;

public class RequestStatusClickListener implements View.OnClickListener {

    public final RequestStatusAdapter adapter;
    public final int position;

    public RequestStatusClickListener(final RequestStatusAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onPositionSelected(position);
    }
}
