/*
 * Checks MainActivity, the launcher screen: its layout, the login against the API server, the skip
 * when a login is stored, and the error dialogs. On the successful paths SelectRegionActivity
 * starts and MainActivity finishes. The stored preferences is_login, contact_no and user_id show
 * that the login took effect. The error test reaches each branch directly: a click with the number
 * empty, a failed token task given to MainResponseHandler.onComplete, and two JSON answers handed
 * to onResult.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.at.home.isolated.MyApplication;
import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.callbacks.MainResponseHandler;
import app.libversion.PermissionUtils;
import app.prefs.AppPreferences;

import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsMainActivityUnderMyApplicationWithNumberFieldAndVerifyButton() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher entry for this package, so the test also proves
        // MainActivity is the app's entry point.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        EditText number = activity.findViewById(R.id.edtMobileNumber);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals(activity.getString(R.string.hint_mobile_number), number.getHint().toString());
        TextView verify = activity.findViewById(R.id.txtVerifyOTP);
        assertEquals(activity.getString(R.string.verify), verify.getText().toString());
        assertTrue(verify.hasOnClickListeners());
    }

    @Test
    public void newNumberLogsInAtTheServerAndOpensSelectRegion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText("5550199001");
        StandIn.click(activity.findViewById(R.id.txtVerifyOTP));
        // The login runs asynchronously, so the test waits until an activity start appears.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRegionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppPreferences.preferences.getBoolean("is_login", false));
        assertEquals("5550199001", AppPreferences.getInstance().getString("contact_no", ""));
        // The default "1" makes this pass only when a user_id was stored and differs from "1".
        assertNotEquals("1", AppPreferences.getInstance().getString("user_id", "1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedLoginGoesStraightToSelectRegion() {
        // Set before the activity is built, so setup sees a stored login and skips the form.
        AppPreferences.getInstance().putBoolean("is_login", true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRegionActivity.class.getName(), next.getComponent().getClassName());
        // The default true makes this pass only if the extra is present and false.
        assertFalse(next.getBooleanExtra("isFromMoreInformation", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNumberFailedTokenAndBadAnswersShowTheirDialogs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String error = activity.getString(R.string.error) + "! ";
        String technical = error + activity.getString(R.string.technical_error_please_contact_admin);
        // Cleared first, so the null check below proves the empty-number check shows its dialog
        // without opening a progress dialog.
        PermissionUtils.progressDialog = null;

        StandIn.click(activity.findViewById(R.id.txtVerifyOTP));
        assertEquals(error + activity.getString(R.string.mobile_number_required), StandIn.dialog());
        assertNull(PermissionUtils.progressDialog);

        // A failed token task ends in the generic technical-error dialog.
        new MainResponseHandler(activity).onComplete(Tasks.forException(new Exception("no token")));
        assertEquals(technical, StandIn.dialog());

        // With status "0", the dialog title is the status value itself, giving "0! Number
        // blocked".
        activity.onResult(101, "{\"status\":\"0\",\"message\":\"Number blocked\"}");
        assertEquals("0! Number blocked", StandIn.dialog());

        // An answer without a status also falls to the technical error, followed by a blank line
        // and more text. Nothing starts and is_login stays unset.
        activity.onResult(101, "{\"message\":\"Logged in\"}");
        assertTrue(StandIn.dialog().startsWith(technical + "\n\n"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance().contains("is_login"));
    }
}
