/*
 * Click handler that closes the dialog given at construction, whichever view was clicked.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

/**
 * Custom class to dismiss dialog on click
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
