/*
 * Static helpers used across the app for runtime permissions, dialogs and a few device checks.
 * Permission checks treat devices below API 23 as holding every permission. requestPermission
 * combines the granted state, the platform's rationale flag and a per-permission boolean kept in
 * the "ImagePicker" preferences to choose one of four callbacks. A single static progress dialog
 * is shared: createProgressDialog builds it and dismissProgressDialog closes it if it is showing,
 * as the token callbacks do on failure. It also wraps library versions as Firebase set components.
 */
package app.libversion;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.ApiUrls;
import app.util.DialogDismissListener;
import app.util.PermissionOkListener;

import com.cytetor.at.home.isolated.R;

import com.google.firebase.components.Component;
import com.nguyenhoanglam.imagepicker.helper.PermissionAnswerListener;

import java.io.ByteArrayOutputStream;

import kotlin.KotlinVersion;

public final class PermissionUtils
{
    /**
     * Shared by createProgressDialog and dismissProgressDialog. Creating a new dialog replaces this
     * reference without dismissing the old one.
     */
    public static ProgressDialog progressDialog;
    /**
     * Returns the argument unchanged so it can be used inline; a null throws NullPointerException
     * with no message.
     */
    public static <T> T requireNonNull(final T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
    public static <T> T requireNonNullWithMessage(final T obj, final String message)
    {
        if(obj == null)
        {
            throw new NullPointerException(message);
        }
        return obj;
    }
    /**
     * Exactly one callback fires. onHeld() fires when the permission is held. Otherwise
     * onShowRationale() fires if shouldShowRequestPermissionRationale returns true, then
     * onFirstRefusal() while the saved flag is still true (its default), and onRefusedForGood()
     * after that.
     */
    public static void requestPermission(Activity context, String permission, PermissionAnswerListener permissionResult)
    {
        if(!hasPermission(context,permission))
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(context, permission))
            {
                permissionResult.onShowRationale();
            }
            else if(getBooleanPreference(context,permission))
            {
                // Only the first refusal is reported through onFirstRefusal(); the flag is cleared afterwards.
                saveBoolean(context,permission,false);
                permissionResult.onFirstRefusal();
            }
            else
            {
                permissionResult.onRefusedForGood();
            }
        }
        else
        {
            permissionResult.onHeld();
        }
    }
    public static void showPermissionRationale(Activity context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = context.getString(R.string.permission_message);
        builder.setMessage(message);
        // The Ok button's handler is a PermissionOkListener built on the same activity.
        PermissionOkListener okListener = new PermissionOkListener(context);
        builder.setPositiveButton("Ok", okListener);
        builder.create().show();
    }
    public static boolean isMarshmallowOrLater()
    {
        // VERSION_CODES.M is API 23, from which dangerous permissions are granted at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGranted(int permissionResult)
    {
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean hasPermission(Context context, String permission)
    {
        // Below API 23 permissions are granted at install time, so this returns true without
        // checking.
        return !isMarshmallowOrLater() || isGranted(context.checkSelfPermission(permission));

    }

    public static boolean hasPermissions(Context context, String[] permissions)
    {
        // Below API 23, and for an empty array, the result is true; otherwise the first missing
        // permission makes it false.
        if(isMarshmallowOrLater())
        {
            for(String permission : permissions)
            {
                if(!isGranted(context.checkSelfPermission(permission)))
                {
                    return false;
                }
            }
        }
        return true;
    }

    public static void requestPermissions(Activity context, String[] permissions, int code)
    {
        // Does nothing below API 23, and the null check runs only on newer versions.
        if(isMarshmallowOrLater())
        {
            if(context == null)
            {
                throw new IllegalArgumentException("Given activity is null.");
            }
            // The user's answer arrives later in the activity's onRequestPermissionsResult, tagged
            // with the same code.
            context.requestPermissions(permissions,code);
        }
    }
    public static boolean allGranted(int[] results)
    {
        // An empty array returns true, because no entry fails the check.
        for(int result : results)
        {
            if(!isGranted(result))
            {
                return false;
            }
        }
        return true;
    }
    public static String getKotlinVersion()
    {
        try
        {
            // NoClassDefFoundError is caught so that the method returns null when the Kotlin
            // runtime class is not present.
            return KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError error) {
            return null;
        }
    }
    public static Component<?> createVersionComponent(String title, String version)
    {
        LibraryVersion libraryVersion = new LibraryVersion(title, version);
        // Registers the pair as a set-contributed component keyed by LibraryVersionBase, which
        // LibraryVersionRegistrar collects through setOf.
        return Component.intoSet(libraryVersion, LibraryVersionBase.class);

    }
    public static byte[] drawableToBytes(Drawable drawable)
    {
        // The cast accepts only BitmapDrawable; any other drawable type throws ClassCastException.
        // The bitmap is encoded in memory as JPEG at quality 80 on the 0 to 100 scale.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }
    public static void openAppSettings(Activity activity)
    {
        // Targets this app's system details page through a package URI built from its package
        // name. The flags start it in a new task and keep it out of history and recents.
        Intent myAppSettings =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(myAppSettings);
    }
    public static boolean checkCameraAvailable(Context context)
    {
        boolean isAvailable = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Available only when some app can handle an image-capture intent; otherwise a long toast
        // reports the missing camera through the application context.
        if(intent.resolveActivity(context.getPackageManager()) != null)
        {
            isAvailable = true;
        }
        if(!isAvailable)
        {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, applicationContext.getString(R.string.imagepicker_error_no_camera), Toast.LENGTH_LONG).show();
        }
        return isAvailable;
    }
    public static void saveBoolean(Context context, String key, boolean value)
    {
        final String PREF_NAME = "ImagePicker";
        // Uses the same "ImagePicker" file as getBooleanPreference.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
    public static boolean getBooleanPreference(Context context, String key)
    {
        final String PREF_NAME = "ImagePicker";
        // A key never saved reads as true, which sends the first refusal in requestPermission to
        // onFirstRefusal().
        return context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).getBoolean(key,true);
    }
    public static boolean hasCallPermission(Activity activity)
    {
        // A null activity returns false.
        return activity != null && ContextCompat.checkSelfPermission(activity,"android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isNetworkAvailable(Activity activity)
    {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null and the result is false; otherwise it is true
        // while connected or still connecting.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }
    // Only creates the shared progress dialog; it is not shown here.
    public static void createProgressDialog(Activity context)
    {
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        // Not cancelable, so the back key cannot close it and it stays up until
        // dismissProgressDialog runs.
        progressDialog.setCancelable(false);
    }
    public static void showCustomDialog(String heading, String body, Activity activity)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        TextView tvHeading = dialog.findViewById(R.id.tvTitle);
        TextView tvBody = dialog.findViewById(R.id.tvMessage);
        // The heading gets "!" appended, so "Error" shows as "Error!". Because the dialog is not
        // cancelable, only the tvOk view closes it.
        tvHeading.setText(heading + "!");
        tvBody.setText(body);
        dialog.findViewById(R.id.tvOk).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();

    }
    public static void dismissProgressDialog()
    {
        // Does nothing when no dialog has been created or it is already hidden, so failure paths
        // can call it unconditionally.
        if(progressDialog != null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }
    public static void openLink(Activity activity, String phoneNumber)
    {
        // The number is appended as given to the ApiUrls prefix, and the resulting URI is opened
        // with ACTION_VIEW by whichever app handles it.
        String url = ApiUrls.whatsappUrl + phoneNumber;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
