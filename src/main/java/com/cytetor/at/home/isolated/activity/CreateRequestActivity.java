/*
 * Collects a service request from a form and uploads it with up to two photos. onCreate binds the
 * views and prefills address and mobile number from stored preferences; onViewClicked validates
 * the form and starts a Firebase instance-id lookup, while results tagged 101 and 102 arrive in
 * onResult, which stores the returned user data, posts a location update and, when that succeeds,
 * calls submitRequest to send the multipart POST. Image taps go through a storage permission check
 * to the picker, whose result lands in onActivityResult; selectedImageSlot and selectedImages
 * carry the choice from there to getFileParts.
 */
package com.cytetor.at.home.isolated.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.CreateRequestResponseHandler;
import app.libversion.PermissionUtils;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.prefs.AppPreferences;
import app.util.ApiUrls;
import app.util.MultipartRequest;
import app.util.VolleySingleton;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cytetor.at.home.isolated.R;
import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateRequestActivity extends Activity implements ResponseCallback {


    /**
     * Set by the generated binding when ButterKnife.bind runs in onCreate; they are null before
     * that call.
     */
    public EditText edtFullname;
    public EditText edtLocation;
    public EditText edtMobileNumber;
    public EditText edtRequestDetails;
    public ImageView ivUpload1;
    public ImageView ivUpload2;


    /**
     * Matched in onRequestPermissionsResult to tell this activity's storage request apart.
     */
    public int permissionRequestCode = 1111;
    /**
     * Last tapped image view, 1 or 2, and -1 before any tap; it decides which view a single picked
     * image fills and which drawable is uploaded.
     */
    public int selectedImageSlot = -1;

    /**
     * Its size chooses the upload branch in getFileParts. Example: one image picked for slot 1
     * then one for slot 2 leaves two entries, so both views are uploaded.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public String deviceToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiity_create_request);
        // Binding must come before the field reads below, which would otherwise fail on null
        // views.
        ButterKnife.bind(this);

        // setRawInputType changes only the content type, leaving the view's other text state as
        // is, and with IME_ACTION_DONE the keyboard offers Done on these fields.
        edtLocation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtLocation.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtRequestDetails.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtRequestDetails.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The length check treats a missing and an empty saved address alike and shows only the
        // hint; the mobile number below follows the same rule.
        if(AppPreferences.getInstance().getString("address", "").length() > 0)
            edtLocation.setText(AppPreferences.getInstance().getString("address", "none"));
        else edtLocation.setHint(getString(R.string.hint_location));
        if(AppPreferences.getInstance().getString("contact_no", "").length() > 0)
            edtMobileNumber.setText(AppPreferences.getInstance().getString("contact_no", "none"));
        else edtMobileNumber.setHint(getString(R.string.hint_mobile_number));
    }

    /**
     * Every clickable view attached by the binding class calls here; the view id selects the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivUpload1:
                // The slot is recorded before the permission check because the picker's result
                // comes back later in onActivityResult, which reads it.
                selectedImageSlot = 1;
                checkPermissionsThenPick();
                break;
            case R.id.ivUpload2:
                selectedImageSlot = 2;
                checkPermissionsThenPick();
                break;
            case R.id.txtSendRequest:
                // Checks run in a fixed order, name, location, mobile, details, the literal "none"
                // location and then network, and the first failure sets the message. Example:
                // every field filled but location reads "none" gives a short toast with
                // location_cannot_none, while an empty name gives a long one.
                String message = "";
                int duration = Toast.LENGTH_LONG;
                if(edtFullname.getText().length()>0){
                    if(edtLocation.getText().length()>0){
                        if(edtMobileNumber.getText().length()>0){
                            if(edtRequestDetails.getText().length()>0){
                                duration = Toast.LENGTH_SHORT;
                                if(!edtLocation.getText().toString().equals("none")){
                                    if(PermissionUtils.isNetworkAvailable(this)){
                                        // This repeats the outer network check, so its else branch
                                        // runs only if connectivity changes between the two calls.
                                        if(PermissionUtils.isNetworkAvailable(this)) {
                                            // The lookup finishes asynchronously and its task goes
                                            // to CreateRequestResponseHandler; nothing is uploaded
                                            // from this method.
                                            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new CreateRequestResponseHandler(this));
                                        }else Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                                        // Returning skips the toast below, which is reached only
                                        // after a failed check.
                                        return;
                                    }else message = getString(R.string.alert_internet);
                                }else message = getString(R.string.location_cannot_none);
                            }else message =  getString(R.string.enter_your_requirements_details);
                        }else message = getString(R.string.mobile_number_required);
                    }else message = getString(R.string.location_required);
                }else message = getString(R.string.full_name_required);
                Toast.makeText(this, message, duration).show();
                break;
        }
    }

    public final void checkPermissionsThenPick() {
        // Both read and write storage must already be granted to open the picker directly;
        // otherwise both are requested and onRequestPermissionsResult opens it on a grant.
        int storageCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storageCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPermission = storageCheck1 == PackageManager.PERMISSION_GRANTED
                && storageCheck2 == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            openImagePicker();
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Configures the picker for up to two images in multiple, folder mode, starting with no
     * preselected images, and launches it with request code 100, which onActivityResult checks.
     */
    public final void openImagePicker() {
        ImagePicker.Builder imagePicker = new ImagePicker.Builder(this);
        Config config = imagePicker.config;
        config.setToolbarColor("#ffffff");
        config.setStatusBarColor("#ffffff");
        config.setToolbarTextColor("#000000");
        config.setToolbarIconColor("#000000");
        config.setProgressBarColor("#4CAF50");
        config.setBackgroundColor("#ffffff");
        config.setCamera(false);
        config.setFolderMode(true);
        config.setMultipleMode(true);
        config.setShowCamera(true);
        config.setImageTitle(getResources().getString(R.string.selecte_images));
        config.setDoneTitle(getResources().getString(R.string.done));
        config.setLimitMessage(getResources().getString(R.string.you_have_reached_limit));
        config.setMaxSize(2);
        config.setSelectedImages(new ArrayList<Image>());
        config.setAlwaysShowDoneButton(true);
        int requestCode = 100;
        config.setRequestCode(requestCode);
        config.setKeepScreenOn(true);

        // camera-only mode opens the camera screen directly, without a transition
        Intent intent;
        if (!config.isCameraOnly()) {
            intent = new Intent(imagePicker.activity, ImagePickerActivity.class);
            intent.putExtra("ImagePickerConfig", config);
        } else {
            intent = new Intent(imagePicker.activity, CameraActivty.class);
            intent.putExtra("ImagePickerConfig", config);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        // The code was set to 100 just above, so this keeps 100; a zero code would fall back to
        // the local value.
        if (config.getRequestCode() != 0) {
            requestCode = config.getRequestCode();
        }
        // In camera-only mode the launch transition is turned off as well, matching the
        // no-animation flag added above.
        if (config.isCameraOnly()) {
            imagePicker.activity.overridePendingTransition(0, 0);
        }
        imagePicker.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result with data is handled; everything else goes straight to
        // the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // If the extra is missing the list is null, and the exception from size() is caught
            // below and only printed.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            try {
                // Two images replace the list and fill both views in picked order. One image goes
                // to the tapped view and is prepended to the existing list. Example: tap slot 2,
                // pick one image, and ivUpload2 shows it while the list grows by one.
                if (images.size() == 2) {
                    selectedImages = new ArrayList<>();
                    selectedImages.addAll(images);
                    // Glide shows the earth drawable while loading and the launcher icon if the
                    // file fails to load.
                    Glide.with(CreateRequestActivity.this).load(images.get(0).getPath()).apply(new RequestOptions().
                            error(R.mipmap.ic_launcher).placeholder(R.drawable.ic_earth)).into(ivUpload1);
                    Glide.with(CreateRequestActivity.this).load(images.get(1).getPath()).apply(new RequestOptions().
                            error(R.mipmap.ic_launcher).placeholder(R.drawable.ic_earth)).into(ivUpload2);
                } else if (selectedImageSlot == 1) {
                    selectedImages.addAll(0, images);
                    Glide.with(CreateRequestActivity.this).load(images.get(0).getPath()).apply(new RequestOptions().
                            error(R.mipmap.ic_launcher).placeholder(R.drawable.ic_earth)).into(ivUpload1);
                } else if (selectedImageSlot == 2) {
                    selectedImages.addAll(0, images);
                    Glide.with(CreateRequestActivity.this).load(images.get(0).getPath()).apply(new RequestOptions().
                            error(R.mipmap.ic_launcher).placeholder(R.drawable.ic_earth)).into(ivUpload2);
                }
            }catch (Exception e){e.printStackTrace();}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the shared progress dialog, then queues a multipart POST; both the response and error
     * listeners dismiss that dialog before showing any result.
     */
    public final void submitRequest(){
        PermissionUtils.createProgressDialog(this);
        if (null != PermissionUtils.progressDialog && !PermissionUtils.progressDialog.isShowing()) {
            PermissionUtils.progressDialog.show();
        }
        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST,
                ApiUrls.baseUrl + ApiUrls.createRequestUrl, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                PermissionUtils.dismissProgressDialog();
                // The body bytes are decoded with the platform default charset before JSON
                // parsing.
                String resultResponse = new String(response.data);
                Log.d("===", "onResponse  :::    " + resultResponse);
                try {
                    JSONObject object = new JSONObject(resultResponse);
                    String code = object.getString("status");
                    String message = object.getString("message");
                    // Status "1" shows the success dialog, whose OK closes this activity; any
                    // other status passes the status code where the other calls pass the error
                    // title, with the server message. A body that isn't JSON or lacks status or
                    // message falls to the catch and shows the technical error with the exception
                    // text.
                    if(code.equals("1")) showResultDialog(getString(R.string.success), getString(R.string.request_submitted_successfully_msg));
                    else PermissionUtils.showCustomDialog(code, message, CreateRequestActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                    PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().
                            getString(R.string.technical_error_please_contact_admin)+"\n\n"+e.getLocalizedMessage(), CreateRequestActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors close the dialog, log and show the technical-error dialog.
                PermissionUtils.dismissProgressDialog();
                Log.d("===", "error  :::    " + error.getLocalizedMessage());
                PermissionUtils.showCustomDialog(getString(R.string.error), getString(R.string.technical_error_please_contact_admin), CreateRequestActivity.this);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Stored ids that are missing are sent as the literal "none"; device_type is
                // always "1" and the text fields are sent as typed.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", AppPreferences.getInstance().getString("user_id", "none"));
                params.put("name", edtFullname.getText().toString());
                params.put("contact_no", edtMobileNumber.getText().toString());
                params.put("address", edtLocation.getText().toString());
                params.put("city_id", AppPreferences.getInstance().getString("city_id", "none"));
                params.put("description", edtRequestDetails.getText().toString());
                params.put("device_token", deviceToken);
                params.put("device_type", "1");
                params.put("country_id", AppPreferences.getInstance().getString("country_id", "none"));
                params.put("neighbourhood_id", AppPreferences.getInstance().getString("neighbourhood_id", "none"));
                return params;
            }

            @Override
            public Map<String, MultipartRequest.FilePart> getFileParts() {
                // File bytes come from the drawables currently shown in the image views, not from
                // the picked files' paths. Two selected images send image1 and image2; one sends
                // the tapped view's drawable as image1; an empty list or one with more than two
                // entries sends no file.
                Map<String, MultipartRequest.FilePart> imageMapper = new HashMap<>();
                if(selectedImages.size() == 2) {
                    imageMapper.put("image1", new MultipartRequest.FilePart("file_avatar" + ".jpg", PermissionUtils.drawableToBytes(ivUpload1.getDrawable()), "image/jpeg"));
                    imageMapper.put("image2", new MultipartRequest.FilePart("file_cover" + ".jpg", PermissionUtils.drawableToBytes(ivUpload2.getDrawable()), "image/jpeg"));
                }else if(selectedImages.size() == 1){
                    if(selectedImageSlot == 1)
                        imageMapper.put("image1", new MultipartRequest.FilePart("file_avatar" + ".jpg", PermissionUtils.drawableToBytes(ivUpload1.getDrawable()), "image/jpeg"));
                    else if(selectedImageSlot == 2)
                        imageMapper.put("image1", new MultipartRequest.FilePart("file_avatar" + ".jpg", PermissionUtils.drawableToBytes(ivUpload2.getDrawable()), "image/jpeg"));
                }
                return imageMapper;
            }
        };
        // Volley runs the request off the main thread and delivers the listeners above back on it.
        VolleySingleton.getInstance(getBaseContext()).getRequestQueue().add(multipartRequest);
    }

    @Override
    public void onResult(int from, String result) {
        PermissionUtils.dismissProgressDialog();
        switch (from){
            case 102:
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    String message = object.getString("message");
                    // Status "1" on the location update moves on to the upload; otherwise the
                    // server message is shown.
                    if(code.equals("1")) submitRequest();
                    else PermissionUtils.showCustomDialog(getString(R.string.error), message, this);
                }catch (Exception e){
                    e.printStackTrace();
                    PermissionUtils.showCustomDialog(getString(R.string.error), getString(R.string.technical_error_please_contact_admin)+
                            "\n\n"+e.getLocalizedMessage(), this);
                }
                break;
            case 101:
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    String message = object.getString("message");
                    if(code.equals("1")) {
                        // contact_no and user_id from the response are saved first, since the
                        // location update below reads user_id back from preferences.
                        AppPreferences.getInstance().putString("contact_no", object.getString("contact_no"));
                        AppPreferences.getInstance().putString("user_id", object.getString("user_id"));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_id", AppPreferences.getInstance().getString("user_id", ""));
                        params.put("country_id", AppPreferences.getInstance().getString("country_id", ""));
                        params.put("city_id", AppPreferences.getInstance().getString("city_id", ""));
                        params.put("neighbourhood_id", AppPreferences.getInstance().getString("neighbourhood_id", ""));
                        ApiRequester requester = new ApiRequester(this, this);
                        // The tag 102 matches the case above that continues to submitRequest.
                        requester.makeRequest(Request.Method.POST, ApiUrls.baseUrl+ApiUrls.updateLocationUrl, params,
                                102);
                    }else PermissionUtils.showCustomDialog(getResources().getString(R.string.error), message, this);
                }catch (Exception e){
                    e.printStackTrace();
                    PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().
                            getString(R.string.technical_error_please_contact_admin)+"\n\n"+e.getLocalizedMessage(), this);
                }
                break;
        }
    }

    /**
     * Asks for both storage permissions under permissionRequestCode; the answer comes back in
     * onRequestPermissionsResult.
     */
    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }


    /**
     * Non-cancelable result dialog with "!" appended to the title; its OK button finishes this
     * activity and then dismisses the dialog.
     */
    public void showResultDialog(String title, String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvTitle.setText(title+"!");
        tvMessage.setText(message);
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Yes saves the typed mobile number to preferences and submits the request; No only closes the
     * dialog, which can't be cancelled any other way.
     */
    public void showNumberConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.number_alert_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                AppPreferences.getInstance().putString("contact_no", edtMobileNumber.getText().toString());
                dialog.dismiss();
                submitRequest();
            }
        });
        dialog.findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first result, the read permission, is checked; an empty array, as when the
            // request is interrupted, shows the prompt toast instead.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_to_continue), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
