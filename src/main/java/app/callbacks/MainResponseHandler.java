package app.callbacks;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.activity.MainActivity;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import app.libversion.PermissionUtils;
import app.net.ApiRequester;
import app.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class MainResponseHandler implements OnCompleteListener<InstanceIdResult> {
    public final MainActivity activity;

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // When task.isSuccessful() is false, the progress dialog is closed before the technical-error dialog
        // appears, and nothing else runs.
        if(!task.isSuccessful())
        {
            PermissionUtils.dismissProgressDialog();
            String error = activity.getResources().getString(R.string.error);
            String technicalErrorMessage = activity.getResources().getString(R.string.technical_error_please_contact_admin);
            PermissionUtils.showCustomDialog(error,technicalErrorMessage,activity);
            return;
        }
        // The task's value is stored in deviceToken and sent as device_token. The typed number
        // goes as contact_no, and unlike the create-request path no device_type is sent.
        activity.deviceToken = task.getResult().getToken();
        String url = ApiUrls.baseUrl + ApiUrls.loginUrl;
        Map<String, String> params = new HashMap<>();
        params.put("contact_no",activity.edtMobileNumber.getText().toString());
        params.put("device_token",activity.deviceToken);
        new ApiRequester(activity,activity).makeRequest(Request.Method.POST,url, params, 101);
    }
    public MainResponseHandler(MainActivity activity)
    {
        this.activity = activity;
    }
}
