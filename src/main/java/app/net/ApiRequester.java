package app.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import b.u.x;

import d.a.b.o;
import d.a.b.p;
import d.a.b.q;
import d.a.b.s;
import d.a.b.v;
import d.a.b.x.j;
import app.libversion.PermissionUtils;

import java.util.Map;

public class ApiRequester {

    public ResponseCallback callback;
    public Context context;

    /**
     * Context must be an Activity, or the cast throws; the progress dialog appears at
     * construction.
     */
    public ApiRequester(Context context, ResponseCallback callback) {
        this.callback = callback;
        this.context = context;
        PermissionUtils.showProgressDialog((Activity) context);
    }

    public void makeRequest(final int method, String url, final Map<String, String> params, final int requestId) {

        // Reshows the dialog when this requester is reused after an earlier response dismissed it.
        if (PermissionUtils.progressDialog != null && !PermissionUtils.progressDialog.isShowing()) {
            PermissionUtils.progressDialog.show();
        }

        p queue = x.c(context);

        o request = new j(method, url,
                new q.b_2() {
                    @Override
                    public void a(Object result) {
                        String response = (String) result;
                        // The callback runs before the dialog is dismissed, so an exception there
                        // leaves it showing.
                        callback.onResult(requestId, response);
                        PermissionUtils.dismissProgressDialog();

                    }
                },
                new q.a_2() {
                    @Override
                    public void a(v error) {
                        // On error the callback is never called; the failure is only logged.
                        PermissionUtils.dismissProgressDialog();
                        Log.d("=== Volly Error : ", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> e() {
                // Supplies the caller's map unchanged as this request's parameters.
                return params;
            }
        };

        request.n = new s() {
            @Override
            public int a() {
                return 50000;
            }

            @Override
            public int b() {
                return 50000;
            }

            @Override
            public void a(v error) {

            }
        };

        queue.a(request);

    }
}
