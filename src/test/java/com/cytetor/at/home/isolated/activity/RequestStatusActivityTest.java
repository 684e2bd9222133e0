/*
 * Robolectric tests of RequestStatusActivity, which lists the requests of the user that open()
 * stores under "user_id" and splits them into tabs by status. Judging from the empty messages, "0"
 * is pending, "1" is active and "2" is completed, and the chosen tab's card turns green. The first
 * test walks the three tabs against server data, and the second starts from a user with no
 * requests, fills allRequests by hand and calls filterByStatus directly to reach each empty
 * message.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.libversion.PermissionUtils;
import app.model.RequestItem;
import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestStatusActivityTest {
    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    private static RequestStatusActivity open(String userId) throws InterruptedException {
        // Must be stored before the activity is built, because setup() runs its creation straight
        // away.
        AppPreferences.getInstance().putString("user_id", userId);
        RequestStatusActivity activity = Robolectric.buildActivity(RequestStatusActivity.class).setup().get();
        StandIn.waitFor(() -> !PermissionUtils.progressDialog.isShowing());
        return activity;
    }

    /** The first shown row of the list, laid out. */
    private static View row(RequestStatusActivity activity) {
        // A RecyclerView creates no child views until it is laid out; a measure with spec 0
        // (unspecified) and a 1000 by 2000 layout make the first row exist, and getChildAt(0) is
        // null when the tab has no rows.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        return activity.recyclerView.getChildAt(0);
    }

    private static String name(RequestStatusActivity activity) {
        return ((TextView) row(activity).findViewById(R.id.txtVolunteerName)).getText().toString();
    }

    @Test
    public void tabsShowTheUsersRequestsAndRowsCallMessageOrOpenTheirVolunteer() throws Exception {
        RequestStatusActivity activity = open("1");
        int green = activity.getColor(R.color.green);

        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // An empty name, followed by a toast that the contact number is missing, marks a pending
        // row with no volunteer contact; WhatsApp starts nothing there.
        assertEquals("", name(activity));
        assertEquals(green, activity.cardViewPending.getCardBackgroundColor().getDefaultColor());
        StandIn.click(row(activity).findViewById(R.id.txtBtnWhatsapp));
        assertEquals(activity.getString(R.string.volunteer_contact_number_not_found), ShadowToast.getTextOfLatestToast());

        // Switching tab moves the green to the Active card, greys the Pending card and refills the
        // list with that tab's rows.
        StandIn.click(activity.txtActive);
        assertEquals(green, activity.cardViewActive.getCardBackgroundColor().getDefaultColor());
        assertEquals(activity.getColor(R.color.light_grey), activity.cardViewPending.getCardBackgroundColor().getDefaultColor());
        assertEquals("Asha Rao", name(activity));
        StandIn.click(row(activity).findViewById(R.id.txtBtnWhatsapp));
        assertEquals("https://api.whatsapp.com/send?phone=5550102001", shadowOf(activity).getNextStartedActivity().getDataString());

        StandIn.click(activity.txtCompleted);
        assertEquals(green, activity.cardViewCompleted.getCardBackgroundColor().getDefaultColor());
        assertEquals("Tom Lee", name(activity));
        StandIn.click(row(activity).findViewById(R.id.txtBtnCall));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drains the intent queue so that only the call made after the grant is read below.
        shadowOf(activity).getNextStartedActivity();
        // A denial delivered with the activity's request code brings up an AlertDialog whose
        // message is R.string.permission_message.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, CALL_PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_message), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Granting on the shadow application and then repeating the result starts ACTION_CALL to
        // this row's volunteer number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        activity.onRequestPermissionsResult(activity.permissionRequestCode, CALL_PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102002", call.getDataString());

        // A click on the row itself, rather than on its buttons, opens RequestDetailsActivity with
        // that row's request id in "requestID".
        StandIn.click(row(activity));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("requestID"));
        StandIn.click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutRequestsSeesTheMessageAndEachTabWithoutRowsItsOwn() throws Exception {
        // User 77 has no requests, so the server's own message is shown and the list is hidden.
        RequestStatusActivity activity = open("77");
        assertEquals("No request found", activity.txtNoData.getText().toString());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // While allRequests is empty, the generic no_data_found text is shown rather than any
        // tab's own message.
        activity.filterByStatus("1");
        assertEquals(activity.getString(R.string.no_data_found), activity.txtNoData.getText().toString());

        // The statuses are 0, 2 and 2; the repeated "2" checks that filtering keeps every matching
        // row, which gives 2 completed rows and 1 pending row.
        for (String status : new String[]{"0", "2", "2"}) {
            RequestItem item = new RequestItem();
            item.requestStatus = status;
            activity.allRequests.add(item);
        }
        activity.filterByStatus("2");
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.txtNoData.getVisibility());
        activity.filterByStatus("1");
        assertEquals(View.VISIBLE, activity.txtNoData.getVisibility());
        assertEquals(activity.getString(R.string.no_any_active_request), activity.txtNoData.getText().toString());
        activity.filterByStatus("0");
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // The only "0" row becomes "1", so pending has no rows while the list is not empty, and
        // the pending message appears.
        activity.allRequests.get(0).requestStatus = "1";
        activity.filterByStatus("0");
        assertEquals(activity.getString(R.string.did_not_pandding_any_request), activity.txtNoData.getText().toString());
        // Index 2 is removed before index 1 so that the lower index still names the intended row;
        // only the "1" row remains, so completed has no rows.
        activity.allRequests.remove(2);
        activity.allRequests.remove(1);
        activity.filterByStatus("2");
        assertEquals(activity.getString(R.string.did_not_completed_any_request), activity.txtNoData.getText().toString());
    }
}
