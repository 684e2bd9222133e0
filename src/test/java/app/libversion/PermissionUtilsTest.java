/*
 * Runs PermissionUtils under Robolectric against a real activity, steering its answers by changing
 * shadowed package-manager and application state between calls: permission checks and requests,
 * the four-way requestPermission answer, camera-app and network detection, drawable-to-JPEG
 * conversion and the custom error dialog.
 */
package app.libversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;
import com.cytetor.at.home.isolated.activity.MoreInformationActivity;
import com.nguyenhoanglam.imagepicker.helper.PermissionAnswerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * setup takes the activity through create, start and resume, so it is fully shown before each
     * test uses it.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(MoreInformationActivity.class).setup().get();
    }

    /** The one answer that requestPermission gives now. */
    private static String answer(Activity activity) {
        // Each callback appends its word and a space; trimming leaves one word when exactly one
        // callback fires, while two would show as, for example, "first held".
        StringBuilder answers = new StringBuilder();
        PermissionUtils.requestPermission(activity, CAMERA, new PermissionAnswerListener() {
            public void onHeld() { answers.append("held "); }
            public void onShowRationale() { answers.append("rationale "); }
            public void onFirstRefusal() { answers.append("first "); }
            public void onRefusedForGood() { answers.append("forGood "); }
        });
        return answers.toString().trim();
    }

    @Test
    public void requestPermissionGivesFirstRefusalOnceThenRefusedForGoodRationaleOrHeld() {
        Activity activity = activity();

        // The same denied permission answers first-refusal once and refused-for-good on the next
        // call, so the first request is remembered between calls.
        assertEquals("first", answer(activity));
        assertEquals("forGood", answer(activity));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertEquals("rationale", answer(activity));
        // Once granted, the answer is held even though the rationale flag is still set, so the
        // grant is checked first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertEquals("held", answer(activity));
    }

    @Test
    public void permissionChecksAndRequestsTellHeldFromRefused() {
        Activity activity = activity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);

        assertTrue(PermissionUtils.hasPermission(activity, CAMERA));
        assertFalse(PermissionUtils.hasPermission(activity, Manifest.permission.CALL_PHONE));
        assertTrue(PermissionUtils.hasPermissions(activity, new String[]{CAMERA}));
        // One missing permission makes the whole array fail; allGranted below applies the same
        // all-or-nothing rule to result codes.
        assertFalse(PermissionUtils.hasPermissions(activity, new String[]{CAMERA, Manifest.permission.CALL_PHONE}));
        assertTrue(PermissionUtils.allGranted(new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionUtils.allGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));

        // The shadow records the last request, showing the code and array are passed on unchanged.
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertThrows(IllegalArgumentException.class, () -> PermissionUtils.requestPermissions(null, new String[]{CAMERA}, 7));
    }

    @Test
    public void cameraAppNetworkAndJpegBytesAreFound() {
        Activity activity = activity();

        // With no app that handles ACTION_IMAGE_CAPTURE the check fails and shows the picker's
        // no-camera toast; registering one below makes it pass.
        assertFalse(PermissionUtils.checkCameraAvailable(activity));
        assertEquals(activity.getString(R.string.imagepicker_error_no_camera), ShadowToast.getTextOfLatestToast());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        assertTrue(PermissionUtils.checkCameraAvailable(activity));

        assertTrue(PermissionUtils.isNetworkAvailable(activity));
        // Robolectric starts with a connected active network; clearing it makes the check fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(PermissionUtils.isNetworkAvailable(activity));

        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        byte[] bytes = PermissionUtils.drawableToBytes(new BitmapDrawable(activity.getResources(), bitmap));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the drawable was compressed as JPEG.
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xD8, bytes[1] & 0xFF);
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, decoded.getWidth());
        int pixel = decoded.getPixel(20, 15);
        // JPEG is lossy, so the centre pixel of the 40x30 blue image is only checked to be near
        // pure blue.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
    }

    @Test
    public void customDialogTitlesWithBangAndOnlyOkClosesIt() {
        Activity activity = activity();

        PermissionUtils.showCustomDialog("Error", "Something failed", activity);
        // Title "Error" and message "Something failed" are shown as "Error! Something failed".
        assertEquals("Error! Something failed", StandIn.dialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not close the dialog; only the tvOk view does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        StandIn.click(dialog.findViewById(R.id.tvOk));
        assertFalse(dialog.isShowing());
    }
}
