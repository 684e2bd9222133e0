package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.libversion.PermissionUtils;

/**
 * The permission rationale dialog's Ok: opens this app's system settings page.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtils.openAppSettings(activity);
    }
}
