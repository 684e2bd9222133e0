package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import app.prefs.AppPreferences;
import app.util.ApiUrls;
import app.util.MultipartRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreateRequestActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the form for a user whose region is stored, logged in at the stand-in when number is given. */
    private static CreateRequestActivity open(String number) throws Exception {
        AppPreferences.getInstance().putString("country_id", "2");
        AppPreferences.getInstance().putString("city_id", "3");
        AppPreferences.getInstance().putString("neighbourhood_id", "4");
        if (number != null) {
            AppPreferences.getInstance().putString("user_id", StandIn.post("isolated/login", "contact_no=" + number).getString("user_id"));
            AppPreferences.getInstance().putString("contact_no", number);
        }
        CreateRequestActivity activity = Robolectric.buildActivity(CreateRequestActivity.class).setup().get();
        activity.edtFullname.setText("Ravi Kumar");
        activity.edtLocation.setText("4 Hill Road");
        activity.edtRequestDetails.setText("Rice and milk");
        return activity;
    }

    /** Ticks the given rows of the picker stand-in that the form opened, over two pictures, and hands back its answer. */
    private static void pick(CreateRequestActivity activity, int... rows) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        for (int row : rows) {
            picker.listView.performItemClick(null, row, row);
        }
        picker.onClick(null);
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static boolean picked(ImageView slot) {
        Drawable drawable = slot.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 2 * ((BitmapDrawable) drawable).getBitmap().getHeight();
    }

    private static JSONArray requestsOf(String userId) throws Exception {
        return StandIn.post("isolated/getrequestlistbyuserid", "user_id=" + userId).optJSONArray("data");
    }

    private static void send(CreateRequestActivity activity) throws Exception {
        StandIn.click(activity.findViewById(R.id.txtSendRequest));
        StandIn.waitFor(() -> StandIn.dialog() != null);
    }

    @Test
    public void fieldsAreCheckedInOrderEachWithItsOwnMessageAndNothingIsSent() throws Exception {
        CreateRequestActivity activity = Robolectric.buildActivity(CreateRequestActivity.class).setup().get();
        Object[][] steps = {{activity.edtFullname, "Ravi", R.string.full_name_required}, {activity.edtLocation, "none", R.string.location_required},
                {activity.edtMobileNumber, "5550177000", R.string.mobile_number_required}, {activity.edtRequestDetails, "Rice", R.string.enter_your_requirements_details},
                {activity.edtLocation, "4 Hill Road", R.string.location_cannot_none}};
        for (Object[] step : steps) {
            StandIn.click(activity.findViewById(R.id.txtSendRequest));
            assertEquals(activity.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
            ((EditText) step[0]).setText((String) step[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void knownUserWithSameNumberSendsEveryFieldAndBothPhotosAndOkCloses() throws Exception {
        CreateRequestActivity activity = open("5550177001");
        String userId = AppPreferences.getInstance().getString("user_id", "");

        StandIn.click(activity.ivUpload1);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(activity.permissionRequestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pick(activity, 0, 1);
        StandIn.waitFor(() -> picked(activity.ivUpload1) && picked(activity.ivUpload2));
        assertTrue(picked(activity.ivUpload1) && picked(activity.ivUpload2));

        send(activity);
        assertEquals(activity.getString(R.string.success) + "! " + activity.getString(R.string.request_submitted_successfully_msg), StandIn.dialog());
        JSONObject request = requestsOf(userId).getJSONObject(0);
        assertEquals("Ravi Kumar|5550177001|4 Hill Road|Rice and milk|2|3|4", request.getString("name") + "|" + request.getString("contact_no") + "|"
                + request.getString("address") + "|" + request.getString("description") + "|" + request.getString("country_id") + "|"
                + request.getString("city_id") + "|" + request.getString("neighbourhood_id"));
        for (String image : new String[]{"image1", "image2"}) {
            byte[] jpeg = new URL(request.getString(image)).openStream().readAllBytes();
            assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        }
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedNumberAsksFirstNoSendsNothingYesStoresTheNumberAndSends() throws Exception {
        CreateRequestActivity activity = open("5550177002");
        String userId = AppPreferences.getInstance().getString("user_id", "");
        activity.edtMobileNumber.setText("5550177003");

        StandIn.click(activity.findViewById(R.id.txtSendRequest));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(requestsOf(userId));

        StandIn.click(activity.findViewById(R.id.txtSendRequest));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        StandIn.waitFor(() -> StandIn.dialog() != null);
        assertEquals("5550177003 5550177003 1", AppPreferences.getInstance().getString("contact_no", "") + " "
                + requestsOf(userId).getJSONObject(0).getString("contact_no") + " " + requestsOf(userId).length());
    }

    @Test
    public void unknownUserLogsInUpdatesLocationThenSendsOnePhotoPickedInTheTappedSlot() throws Exception {
        CreateRequestActivity activity = open(null);
        activity.edtMobileNumber.setText("5550177004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Drawable first = activity.ivUpload1.getDrawable();
        StandIn.click(activity.ivUpload2);
        pick(activity, 1);
        StandIn.waitFor(() -> picked(activity.ivUpload2));
        assertSame(first, activity.ivUpload1.getDrawable());

        send(activity);
        String userId = AppPreferences.getInstance().getString("user_id", "");
        assertEquals("5550177004", AppPreferences.getInstance().getString("contact_no", ""));
        JSONObject request = requestsOf(userId).getJSONObject(0);
        assertEquals("Rice and milk 3", request.getString("description") + " " + request.getString("city_id"));
        assertTrue(request.getString("image1").endsWith("-image1.jpg"));
        assertTrue(request.isNull("image2"));
    }

    @Test
    public void refusedRequestRefusedLoginAndFailedSubmitShowTheirMessages() throws Exception {
        CreateRequestActivity activity = open(null);
        AppPreferences.getInstance().putString("user_id", "99");
        AppPreferences.getInstance().putString("contact_no", "5550177005");
        activity.edtMobileNumber.setText("5550177005");
        send(activity);
        assertEquals("0! Unknown user", StandIn.dialog());
        ShadowDialog.getLatestDialog().dismiss();

        activity.onResult(101, "{\"status\":\"0\",\"message\":\"Mobile number is required\"}");
        assertEquals(activity.getString(R.string.error) + "! Mobile number is required", StandIn.dialog());
        assertEquals("99", AppPreferences.getInstance().getString("user_id", ""));
        ShadowDialog.getLatestDialog().dismiss();

        ApiUrls.baseUrl = "http://127.0.0.1:1/";
        activity.submitRequest();
        StandIn.waitFor(() -> StandIn.dialog() != null);
        ApiUrls.baseUrl = System.getProperty("api.base.url");
        assertEquals(activity.getString(R.string.error) + "! " + activity.getString(R.string.technical_error_please_contact_admin), StandIn.dialog());
    }

    @Test
    public void multipartBodyHoldsEachFieldThenEachFilePart() throws Exception {
        MultipartRequest request = new MultipartRequest(1, "http://127.0.0.1/", null, null) {
            @Override
            public Map<String, String> getParams() {
                return Collections.singletonMap("name", "Ravi");
            }

            @Override
            public Map<String, FilePart> getFileParts() {
                return Collections.singletonMap("image1", new FilePart("file_avatar.jpg", new byte[]{1, 2}, "image/jpeg"));
            }
        };
        String dash = "--" + request.boundary;
        assertEquals("multipart/form-data; boundary=" + request.boundary, request.getBodyContentType());
        assertEquals(dash + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nRavi\r\n" + dash
                        + "\r\nContent-Disposition: form-data; name=\"image1\"; filename=\"file_avatar.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n\u0001\u0002\r\n"
                        + dash + "--\r\n", new String(request.getBody(), StandardCharsets.UTF_8));
        MultipartRequest empty = new MultipartRequest(1, "http://127.0.0.1/", null, null);
        assertEquals("--" + empty.boundary + "--\r\n", new String(empty.getBody(), StandardCharsets.UTF_8));
    }
}
