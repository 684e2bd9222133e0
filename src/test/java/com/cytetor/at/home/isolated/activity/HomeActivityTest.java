/*
 * Drives HomeActivity under Robolectric against the API server that StandIn starts, covering the
 * news pager, the three navigation buttons and the call-for-request flow. Each test builds the
 * activity through open(), so the news fetch begun at setup has answered before anything is read.
 * Robolectric never answers a permission request, so the call test feeds
 * onRequestPermissionsResult by hand, first denied and then granted. onResult is also called
 * directly with a JSON string, which reaches the failure branch without a server round trip.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.libversion.PermissionUtils;
import app.model.NewsItem;
import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    /**
     * Assumes setup leaves PermissionUtils.progressDialog set, because the wait dereferences it.
     * waitFor gives up after 500 rounds of 10 ms, about five seconds, and then returns without
     * failing, so a slow answer shows up as a failed assert further down.
     */
    private static HomeActivity open() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.waitFor(() -> !PermissionUtils.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void pagerShowsFiveNewestNewsWithDotsAndButtonsOpenTheirScreens() throws Exception {
        HomeActivity activity = open();

        // The dots are the tab layout, so its tab count must match the adapter's page count.
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals("Keep your distance", ((TextView) activity.viewPager.getChildAt(0).findViewById(R.id.tvNewsTittle)).getText());
        // Clicking a page starts NewsDetailActivity, which gets that page's NewsItem as the
        // serializable extra "newsBean".
        activity.viewPager.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Help for the elderly", ((NewsItem) detail.getSerializableExtra("newsBean")).name);

        // Each button goes through StandIn.click so the looper is idled between clicks, and each
        // next click is heard.
        StandIn.click(activity.findViewById(R.id.txtCreateRequest));
        assertEquals(CreateRequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandIn.click(activity.findViewById(R.id.txtRequestStatus));
        assertEquals(RequestStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandIn.click(activity.findViewById(R.id.txtMoreInformation));
        assertEquals(MoreInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callAsksForPermissionShowsRationaleOnDenialAndCallsCityAdminOnGrant() throws Exception {
        HomeActivity activity = open();
        // Stored after open() but before the click, so the admin lookup made on grant uses city 3,
        // whose number the call intent must carry.
        AppPreferences.getInstance().putString("city_id", "3");

        StandIn.click(activity.findViewById(R.id.txtCallForRequest));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drains whatever the click started, so the read after the rationale's positive button
        // gets the settings intent.
        shadowOf(activity).getNextStartedActivity();
        // A denied result shows an AlertDialog with permission_message, and its positive button
        // opens this package's application-details settings.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, CALL_PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_message), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        StandIn.click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Granted in the shadow application first, so it agrees with the granted array passed to
        // the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        activity.onRequestPermissionsResult(activity.permissionRequestCode, CALL_PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The call intent starts only once the admin lookup answers off the main thread, so the
        // test waits for it to appear.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101003", call.getDataString());
    }

    @Test
    public void newsWithoutResultShowsErrorDialogAndRefusedAdminLookupPlacesNoCall() throws Exception {
        HomeActivity activity = open();

        // A status of "0" counts as no news. startsWith is used because more text may follow the
        // technical message.
        activity.onResult(101, "{\"status\":\"0\",\"message\":\"No news\"}");
        assertTrue(StandIn.dialog().startsWith(activity.getString(R.string.error) + "! " + activity.getString(R.string.technical_error_please_contact_admin)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        // Permission is already granted, so the click goes straight to the lookup. City 9 gets a
        // refused answer, and once the progress dialog closes no call intent may have started.
        AppPreferences.getInstance().putString("city_id", "9");
        StandIn.click(activity.findViewById(R.id.txtCallForRequest));
        StandIn.waitFor(() -> !PermissionUtils.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
