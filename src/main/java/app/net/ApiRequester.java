/*
 * Sends one Volley string request per call and hands the reply to a ResponseCallback, tagged with
 * the caller's requestId so one callback can tell several requests apart. The constructor must run
 * first because it creates the shared PermissionUtils progress dialog. makeRequest shows that
 * dialog, and both the success and error listeners dismiss it. The retry policy allows one attempt
 * only, and any failure reaches the callback as the error's text rather than as a separate error
 * path.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.libversion.PermissionUtils;

import java.util.Map;

public class ApiRequester {

    public ResponseCallback callback;
    public Context context;

    /**
     * Context must be an Activity, or the cast throws; the progress dialog is created at
     * construction.
     */
    public ApiRequester(Context context, ResponseCallback callback) {
        this.callback = callback;
        this.context = context;
        PermissionUtils.createProgressDialog((Activity) context);
    }

    public void makeRequest(final int method, String url, final Map<String, String> params, final int requestId) {

        // Shows the dialog only when it exists and is not already up, so overlapping requests
        // don't call show twice.
        if (PermissionUtils.progressDialog != null && !PermissionUtils.progressDialog.isShowing()) {
            PermissionUtils.progressDialog.show();
        }

        // A new queue is built on each call; the VolleySingleton queue is not used here.
        RequestQueue queue = Volley.newRequestQueue(context);

        Request<String> request = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The callback runs before the dialog is dismissed, so the dialog stays up
                        // while the result is handled.
                        callback.onResult(requestId, result);
                        PermissionUtils.dismissProgressDialog();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the callback gets the error's text, which its parse turns into
                        // the technical-error dialog.
                        PermissionUtils.dismissProgressDialog();
                        Log.d("=== Volly Error : ", error.toString());
                        callback.onResult(requestId, error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes these into the body for methods that send one; a null or
                // empty map sends no body.
                return params;
            }
        };

        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this in milliseconds, so each attempt may wait up to 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // No retry: the error goes on to the error listener.
                throw error;
            }
        });

        queue.add(request);

    }
}
