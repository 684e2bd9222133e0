/*
 * Robolectric tests of RequestDetailsActivity for one request id, passed as the "requestID" extra,
 * against the server that ApiUrls.baseUrl names. Every test opens the screen through open(), which
 * returns only once the shared PermissionUtils.progressDialog is hidden, so the assertions see the
 * finished detail call. The cases cover a request with a volunteer, an id the server does not
 * know, and a server that never replies.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.libversion.PermissionUtils;
import app.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class RequestDetailsActivityTest {
    /**
     * Opaque ARGB colour of the volunteer photo at pixel (48, 48); the photo arrives after the
     * text fields, so the test polls for this colour before asserting.
     */
    private static final int VOLUNTEER_PHOTO_ORANGE = 0xffef6c00;

    private static RequestDetailsActivity open(String requestId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestDetailsActivity.class).putExtra("requestID", requestId);
        RequestDetailsActivity activity = Robolectric.buildActivity(RequestDetailsActivity.class, intent).setup().get();
        // The progress dialog is static and shared, so its hiding is read as the server call
        // having ended; without this wait the views could still be empty.
        StandIn.waitFor(() -> !PermissionUtils.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void showsTheVolunteersFirstNameAndPhotoAndCallsOrMessagesThem() throws Exception {
        RequestDetailsActivity activity = open("2");
        StandIn.waitFor(() -> ((BitmapDrawable) activity.profileImage.getDrawable()).getBitmap().getPixel(48, 48) == VOLUNTEER_PHOTO_ORANGE);

        assertEquals("Asha", activity.txtVolunteerName.getText().toString());
        assertEquals(VOLUNTEER_PHOTO_ORANGE, ((BitmapDrawable) activity.profileImage.getDrawable()).getBitmap().getPixel(48, 48));
        StandIn.click(activity.findViewById(R.id.txtBtnWhatsapp));
        assertEquals("https://api.whatsapp.com/send?phone=5550102001", shadowOf(activity).getNextStartedActivity().getDataString());
        StandIn.click(activity.findViewById(R.id.txtBtnCall));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drops whatever the click queued, so that the next read returns only the intent started
        // after the grant.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric never answers a permission request by itself, so the grant is made on the
        // shadow application and the result is delivered by hand with the activity's own request
        // code.
        activity.onRequestPermissionsResult(activity.callPermissionRequestCode, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102001", call.getDataString());
    }

    @Test
    public void unknownRequestShowsTheStandInsMessageCallAndWhatsappDoNothingAndBackCloses() throws Exception {
        RequestDetailsActivity activity = open("99");

        // The dialog text joins R.string.error, "! " and the server's message for id 99.
        assertEquals(activity.getString(R.string.error) + "! Request not found", StandIn.dialog());
        // Granted first, so that a missing permission cannot be the reason the call button starts
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        StandIn.click(activity.findViewById(R.id.txtBtnCall));
        StandIn.click(activity.findViewById(R.id.txtBtnWhatsapp));
        assertNull(shadowOf(activity).getNextStartedActivity());
        StandIn.click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unansweredRequestEndsAfterItsTimeoutAndClosesTheDialog() throws Exception {
        // Port 0 takes any free port, and nothing is ever read from or written to this socket, so
        // the app's request gets no reply and can end only by its own timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            ApiUrls.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            open("2");
            long end = System.currentTimeMillis() + 70000;
            while (PermissionUtils.progressDialog.isShowing() && System.currentTimeMillis() < end) {
                StandIn.waitFor(() -> !PermissionUtils.progressDialog.isShowing());
            }
            // Puts the client back on the address in the api.base.url system property before
            // asserting, because ApiUrls.baseUrl is static and the other tests use it.
            ApiUrls.baseUrl = System.getProperty("api.base.url");
            assertFalse(PermissionUtils.progressDialog.isShowing());
        }
    }
}
