/*
 * Login screen: a stored is_login flag skips straight to region selection. Otherwise the user
 * enters a mobile number, and the verify button starts a Firebase instance-id fetch handled by
 * MainResponseHandler. The server's login reply arrives in onResult. On status "1" it stores the
 * login flag, contact number and user id in AppPreferences and moves on to SelectRegionActivity,
 * the same target the early skip uses.
 */
package com.cytetor.at.home.isolated.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.cytetor.at.home.isolated.R;

import app.libversion.PermissionUtils;
import app.callbacks.MainResponseHandler;
import app.net.ResponseCallback;

import app.prefs.AppPreferences;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ResponseCallback {
    public EditText     edtMobileNumber;
    public EditText     edtOTP;
    public String deviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contains guards the read, so a missing key and a stored false both fall through to the
        // login form.
        if(AppPreferences.getInstance().contains("is_login")){
            boolean is_login=AppPreferences.preferences.getBoolean("is_login", false);
            if(is_login){
                startActivity(new Intent(this, SelectRegionActivity.class).putExtra("isFromMoreInformation",false));
                // finish does not return from onCreate, so the layout below is still set and bound
                // before the activity closes.
                finish();
            }
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        // Only emptiness is checked; the number's format is not validated here.
        if (edtMobileNumber.getText().length() == 0) {
            PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.mobile_number_required),MainActivity.this);
        } else {
            if (PermissionUtils.isNetworkAvailable(MainActivity.this)) {
            // Nothing is sent from here directly; the completion listener takes over with this
            // activity.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new MainResponseHandler(MainActivity.this));
            } else {
                Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onResult(int requestCode, String result) {
        PermissionUtils.dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String     status     = jsonObject.getString("status");
            String     message    = jsonObject.getString("message");
            if (status.equals("1")) {
                AppPreferences.getInstance().putBoolean("is_login",true);
                AppPreferences.getInstance().putString("contact_no",jsonObject.getString("contact_no"));
                AppPreferences.getInstance().putString("user_id",jsonObject.getString("user_id"));
                startActivity(new Intent(MainActivity.this, SelectRegionActivity.class).putExtra("isFromMoreInformation",false));
                finish();
            } else {
                // On failure the server's status string becomes the dialog title and its message
                // the body.
                PermissionUtils.showCustomDialog(status, message, MainActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), MainActivity.this);
        }
    }
}
