/*
 * Detail screen for one help request, identified by the "requestID" extra. onCreate posts its id
 * to the request-detail endpoint, and onResult fills a RequestInfo from the reply's data object
 * and shows the volunteer's photo and first name. The call button dials the volunteer, and the
 * WhatsApp button hands the same number to PermissionUtils.openLink. Calling needs CALL_PHONE, and
 * when it is granted from the prompt the call goes through without another tap.
 */
package com.cytetor.at.home.isolated.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.cytetor.at.home.isolated.R;

import app.libversion.PermissionUtils;
import app.model.RequestInfo;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.util.ApiUrls;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends the platform Activity rather than AppCompatActivity; ActivityCompat still handles the
 * permission prompt.
 */
public class RequestDetailsActivity extends Activity implements ResponseCallback {
    /**
     * Holds the parsed reply; callVolunteer reads its volunteerContactNo.
     */
    public RequestInfo requestDetails;
    public CircleImageView profileImage;
    public TextView        txtVolunteerName;
    public String requestId;
    /**
     * Shares the value 101 with the detail request code, but the two travel through different
     * callbacks, so they never mix.
     */
    public int            callPermissionRequestCode=101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_details_activity);
        ButterKnife.bind(this);
        // If the extra is missing, requestId is null, and that null goes into the params map.
        requestId = getIntent().getStringExtra("requestID");
        if (PermissionUtils.isNetworkAvailable(RequestDetailsActivity.this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("request_id", requestId);
            // Unlike the news URLs elsewhere, this one is built from baseUrl plus the detail path.
            new ApiRequester(RequestDetailsActivity.this, RequestDetailsActivity.this).makeRequest(Request.Method.POST,   ApiUrls.baseUrl + ApiUrls.requestDetailUrl , params, 101);
        } else {
            Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from the call button only once requestDetails is set, and from the permission
     * result. The permission is requested only from here, so requestDetails is non-null on that
     * path too.
     */
    public final void callVolunteer() {
        if (PermissionUtils.hasCallPermission(RequestDetailsActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number goes into the tel: URI exactly as the server sent it.
            intent.setData(Uri.parse("tel:" + requestDetails.volunteerContactNo));
            startActivity(intent);
        } else {
            requestCallPermission();
        }
    }
    /**
     * The call and WhatsApp buttons read requestDetails, which is set only after a successful
     * response; until then they do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txtBtnCall:
                if (requestDetails != null) callVolunteer();
                break;
            case R.id.txtBtnWhatsapp:
                if (requestDetails != null) PermissionUtils.openLink(this,requestDetails.volunteerContactNo);
                break;
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        // The progress dialog is dismissed before parsing, so it closes on success and on failure
        // alike.
        PermissionUtils.dismissProgressDialog();
        try {
            // status and message are both required; a reply lacking either throws into the catch
            // branch.
            JSONObject jsonObject = new JSONObject(result);
            String     status     = jsonObject.getString("status");
            String     message    = jsonObject.getString("message");
            if (status.equals("1")) {
                // Every key read below must be present in data, or getString throws and the catch
                // shows the technical-error dialog.
                JSONObject requestDetailsObj = jsonObject.getJSONObject("data");
                requestDetails = new RequestInfo();

                requestDetails.requestId = requestDetailsObj.getString("request_id");
                requestDetails.userId = requestDetailsObj.getString("user_id");
                requestDetails.name = requestDetailsObj.getString("name");
                requestDetails.contactNo = requestDetailsObj.getString("contact_no");
                requestDetails.address = requestDetailsObj.getString("address");
                requestDetails.countryId = requestDetailsObj.getString("country_id");
                requestDetails.countryName = requestDetailsObj.getString("country_name");
                requestDetails.cityId = requestDetailsObj.getString("city_id");
                requestDetails.cityName = requestDetailsObj.getString("city_name");
                requestDetails.neighbourhoodId = requestDetailsObj.getString("neighbourhood_id");
                requestDetails.neighbourhoodName = requestDetailsObj.getString("neighbourhood_name");
                requestDetails.description = requestDetailsObj.getString("description");
                requestDetails.requestStatus = requestDetailsObj.getString("request_status");
                requestDetails.createdAt = requestDetailsObj.getString("createdAt");
                requestDetails.image1 = requestDetailsObj.getString("image1");
                requestDetails.image2 = requestDetailsObj.getString("image2");
                requestDetails.volunteerId = requestDetailsObj.getString("volunteer_id");
                requestDetails.volunteerFirstName = requestDetailsObj.getString("volunteer_first_name");
                requestDetails.volunteerLastName = requestDetailsObj.getString("volunteer_last_name");
                requestDetails.volunteerContactNo = requestDetailsObj.getString("volunteer_contact_no");
                requestDetails.volunteerImage = requestDetailsObj.getString("volunteer_image");
                // Glide shows the default profile drawable until the volunteer image loads, and
                // dontAnimate skips the fade when the image swaps in.
                Glide.with(RequestDetailsActivity.this).load(requestDetails.volunteerImage).dontAnimate().placeholder( R.drawable.ic_user_profile).into(profileImage);
                txtVolunteerName.setText(requestDetails.volunteerFirstName);
            } else {
                // Server-side failure: the server's message is shown under the generic error
                // title.
                PermissionUtils.showCustomDialog(getResources().getString(R.string.error), message, RequestDetailsActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), RequestDetailsActivity.this);
        }
    }

    public void requestCallPermission()
    {
        // The prompt's answer comes back through onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(RequestDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE},callPermissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==callPermissionRequestCode){
            // A single permission was requested, so grantResults[0] is its result; an empty array
            // counts as denied.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // Retries the call right away after the user grants access.
                callVolunteer();
            }else{
                PermissionUtils.showPermissionRationale(RequestDetailsActivity.this);
            }
        }
    }
}
