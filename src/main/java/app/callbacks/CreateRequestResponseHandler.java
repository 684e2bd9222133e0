/*
 * Handles the result of fetching the Firebase instance-ID token for the create-request screen. On
 * failure it closes the shared progress dialog and shows an error. On success it stores the token
 * on the activity, then branches on whether a user id is saved in preferences. With a saved user
 * it either asks to confirm a changed mobile number or submits the request directly. With no saved
 * user it first posts a login call carrying the typed number and the token.
 */
package app.callbacks;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.activity.CreateRequestActivity;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import app.libversion.PermissionUtils;
import app.net.ApiRequester;
import app.prefs.AppPreferences;
import app.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class CreateRequestResponseHandler implements OnCompleteListener<InstanceIdResult> {

    /**
     * The screen whose token field, number input and dialogs this callback reads and drives.
     */
    public final CreateRequestActivity activity;
    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // When task.isSuccessful() is false, the progress dialog is closed before the error dialog appears,
        // and nothing else runs.
        if(!task.isSuccessful())
        {
            PermissionUtils.dismissProgressDialog();
            String error = activity.getString(R.string.error);
            String message = activity.getString(R.string.technical_error_please_contact_admin);
            PermissionUtils.showCustomDialog(error,message,activity);
            return;
        }
        // Set before branching, so the token is on the activity whichever path runs; the login
        // request sends it as device_token.
        activity.deviceToken = task.getResult().getToken();
        String userId = AppPreferences.getInstance().getString("user_id","");
        // An empty user_id, which is also the default when none is stored, sends control to the
        // login branch.
        if(userId.length() > 0)
        {
            String number = AppPreferences.getInstance().getString("contact_no","none");
            String inputNumber = activity.edtMobileNumber.getText().toString();
            // Exact string comparison; with no saved number the default "none" differs from
            // ordinary input, so the confirm dialog appears.
            if(!number.equals(inputNumber))
            {
                activity.showNumberConfirmDialog();
            }
            else
            {
                activity.submitRequest();
            }

        }
        else {

            Map<String, String> params = new HashMap<>();
            String mobileNumber = activity.edtMobileNumber.getText().toString();
            params.put("contact_no", mobileNumber);
            params.put("device_token", activity.deviceToken);
            // Unlike MainResponseHandler, this login request also sends device_type.
            params.put("device_type", "1");
            String url = ApiUrls.baseUrl + ApiUrls.loginUrl;
            new ApiRequester(activity,activity).makeRequest(Request.Method.POST,url,params, 101);
        }
    }
    public CreateRequestResponseHandler(CreateRequestActivity activity)
    {
        this.activity = activity;
    }
}
