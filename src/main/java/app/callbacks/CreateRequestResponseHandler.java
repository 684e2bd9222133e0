package app.callbacks;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.activity.CreateRequestActivity;

import d.b.a.a.b_2;
import d.d.a.b.h.c_2;
import d.d.a.b.h.g_2;
import d.d.b.l.a_2;
import d.d.b.l.e_2;
import app.libversion.PermissionUtils;
import app.net.ApiRequester;
import app.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Continues the create-request flow once the task completes. It either shows an error, goes down
 * the existing-user path or logs in first.
 */
public class CreateRequestResponseHandler implements c_2<a_2> {

    public final CreateRequestActivity activity;
    @Override
    public void a(g_2<a_2> task) {
        // When task.d() is false, the progress dialog is closed before the error dialog appears,
        // and nothing else runs.
        if(!task.d())
        {
            PermissionUtils.dismissProgressDialog();
            String error = activity.getString(R.string.error);
            String message = activity.getString(R.string.technical_error_please_contact_admin);
            PermissionUtils.showCustomDialog(error,message,activity);
            return;
        }
        // The token is saved on the activity before branching, because the login parameters and
        // later steps read it from there.
        activity.deviceToken = ((e_2) task.b()).a;
        String userId = b_2.a().a("user_id","");
        // A non-empty user_id (default "") takes the existing-user path. A typed number that
        // differs from contact_no (default "none") needs confirmation before submitting.
        if(userId.length() > 0)
        {
            String number = b_2.a().a("contact_no","none");
            String inputNumber = activity.edtMobileNumber.getText().toString();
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

            // Otherwise the typed number, the token and device_type "1" are sent to the login URL.
            Map<String, String> params = new HashMap<>();
            String mobileNumber = activity.edtMobileNumber.getText().toString();
            params.put("contact_no", mobileNumber);
            params.put("device_token", activity.deviceToken);
            params.put("device_type", "1");
            String url = "https://service.example/api/" + ApiUrls.loginUrl;
            new ApiRequester(activity,activity).makeRequest(1,url,params, 101);
        }
    }
    public CreateRequestResponseHandler(CreateRequestActivity activity)
    {
        this.activity = activity;
    }
}
