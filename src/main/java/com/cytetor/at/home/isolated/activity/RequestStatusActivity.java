/*
 * Lists the current user's requests, split into pending, active and completed tabs, and lets the
 * user phone the volunteer on a request. onCreate posts the user id to the request list endpoint,
 * and the reply comes back through onResult. onResult parses every entry into allRequests and then
 * shows the pending tab through filterByStatus. filterByStatus copies the matching entries into
 * filteredRequests and gives that list to a new adapter. A row selection arrives through
 * onPositionSelected and indexes into filteredRequests to place a phone call, asking for the call
 * permission first if needed. The tab labels and back button reach onClick through the generated
 * view binding.
 */
package com.cytetor.at.home.isolated.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PositionCallback;
import app.libversion.PermissionUtils;
import app.model.RequestItem;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.prefs.AppPreferences;
import app.util.ApiUrls;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.adapter.RequestStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestStatusActivity extends AppCompatActivity implements ResponseCallback, PositionCallback {

    public RecyclerView recyclerView;
    public TextView txtPending;
    public CardView cardViewPending;
    public TextView txtActive;
    public CardView cardViewActive;
    public TextView txtCompleted;
    public CardView cardViewCompleted;
    public TextView txtNoData;
    
    public RequestStatusAdapter adapter;

    /**
     * allRequests keeps every parsed request. filteredRequests is the subset for the selected tab
     * and is the exact list the adapter shows, so adapter positions index into it.
     */
    public ArrayList<RequestItem> allRequests = new ArrayList<>();
    public ArrayList<RequestItem> filteredRequests = new ArrayList<>();
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the call-permission reply.
     */
    public int permissionRequestCode = 101;
    /**
     * Remembered so the call can be retried with the same row once the permission is granted.
     */
    public int selectedPosition;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_status);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter starts with the empty list; filterByStatus later replaces both the list and
        // the adapter.
        adapter = new RequestStatusAdapter(this, this, filteredRequests);
        recyclerView.setAdapter(adapter);

        // Without a network the request is never sent, so the list stays empty and only the toast
        // is shown.
        if (PermissionUtils.isNetworkAvailable(this)) {
            HashMap<String, String> params = new HashMap<>();
            // If no user id is stored, the literal "none" is sent.
            params.put("user_id", AppPreferences.getInstance().getString("user_id", "none"));
            ApiRequester apiRequester = new ApiRequester(this, this);
            // Passing this as the callback routes the server reply to onResult below.
            apiRequester.makeRequest(Request.Method.POST, ApiUrls.baseUrl + ApiUrls.requestListUrl, params, 101);
        } else {
            Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws if a key is absent, so a reply without status or message goes
            // straight to the catch block.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // With status "1" and an empty data array nothing is changed, and the views keep
                // whatever state they had.
                if (dataArray.length() > 0) {
                    // Entries are appended without clearing allRequests, so each reply adds to
                    // what is already there.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);

                        RequestItem requestItem = new RequestItem();

                        requestItem.requestId = dataObj.getString("request_id");
                        // These values are read but not kept. Each read still throws if its key is
                        // absent, so one entry lacking any of these keys ends the loop in the
                        // catch block. Entries added before it stay in allRequests, but
                        // filterByStatus is never called.
                        dataObj.getString("user_id");
                        dataObj.getString("name");
                        dataObj.getString("contact_no");
                        dataObj.getString("address");
                        dataObj.getString("country_id");
                        dataObj.getString("country_name");
                        dataObj.getString("city_id");
                        dataObj.getString("city_name");
                        dataObj.getString("neighbourhood_id");
                        dataObj.getString("neighbourhood_name");
                        dataObj.getString("description");
                        requestItem.requestStatus = dataObj.getString("request_status");
                        dataObj.getString("createdAt");
                        dataObj.getString("image1");
                        dataObj.getString("image2");
                        dataObj.getString("volunteer_id");
                        requestItem.volunteerFirstName = dataObj.getString("volunteer_first_name");
                        requestItem.volunteerLastName = dataObj.getString("volunteer_last_name");
                        requestItem.volunteerContactNo = dataObj.getString("volunteer_contact_no");
                        requestItem.volunteerImage = dataObj.getString("volunteer_image");

                        allRequests.add(requestItem);
                    }
                    filterByStatus("0");
                }
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtNoData.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            txtNoData.setText(getString(R.string.no_data_found));
            PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), this);
        }
    }

    /**
     * @param status :
     *               = 1 : active
     *               = 2 : completed
     *               = 0 : pending
     */
    public final void filterByStatus(String status) {
        // The match is an exact string comparison on requestStatus. For example, statuses "0",
        // "1", "0" with status "0" keep the first and third entries, so adapter position 1 refers
        // to the third request.
        if (allRequests.size() > 0) {
            // A fresh list is built each time, and the old adapter still holds the previous one.
            // That is why a new adapter is set below rather than notifying the old one.
            filteredRequests = new ArrayList<>();
            for (int i = 0; i < allRequests.size(); i++) {
                if (allRequests.get(i).requestStatus.equals(status)) {
                    filteredRequests.add(allRequests.get(i));
                }
            }

            if (filteredRequests.size() > 0) {
                txtNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                adapter = new RequestStatusAdapter(this, this, filteredRequests);
                recyclerView.setAdapter(adapter);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Any status other than "1" or "2" falls through to the pending message.
                if (status.equals("1")) {
                    txtNoData.setText(getString(R.string.no_any_active_request));
                } else if (status.equals("2")) {
                    txtNoData.setText(getString(R.string.did_not_completed_any_request));
                } else {
                    txtNoData.setText(getString(R.string.did_not_pandding_any_request));
                }
            }
        } else {
            // Reached when no requests were parsed at all, whatever tab was chosen.
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            txtNoData.setText(getString(R.string.no_data_found));
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Stored first so that onRequestPermissionsResult can retry the same row after a
        // permission prompt.
        this.selectedPosition = position;

        callVolunteer(position);
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission. position must be
     * valid for the current filteredRequests, since the number is read from that list.
     */
    public final void callVolunteer(int position) {
        if (PermissionUtils.hasCallPermission(this)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + filteredRequests.get(position).volunteerContactNo));
            startActivity(intent);
        } else {
            requestCallPermission();
        }
    }

    public void requestCallPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, which Android sends when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callVolunteer(selectedPosition);
            } else {
                PermissionUtils.showPermissionRationale(this);
            }
        }
    }

    /**
     * Each tab case highlights its own card in green with white text, resets the other two to
     * light grey with black text, and then filters by the tab's status code: "0" pending, "1"
     * active, "2" completed. The back button closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.txtPending:
                cardViewPending.setCardBackgroundColor(getResources().getColor(R.color.green));
                txtPending.setTextColor(getResources().getColor(android.R.color.white));

                cardViewActive.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtActive.setTextColor(getResources().getColor(android.R.color.black));

                cardViewCompleted.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtCompleted.setTextColor(getResources().getColor(android.R.color.black));

                filterByStatus("0");
                break;

            case R.id.txtActive:
                cardViewPending.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtPending.setTextColor(getResources().getColor(android.R.color.black));

                cardViewActive.setCardBackgroundColor(getResources().getColor(R.color.green));
                txtActive.setTextColor(getResources().getColor(android.R.color.white));

                cardViewCompleted.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtCompleted.setTextColor(getResources().getColor(android.R.color.black));

                filterByStatus("1");
                break;

            case R.id.txtCompleted:
                cardViewPending.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtPending.setTextColor(getResources().getColor(android.R.color.black));

                cardViewActive.setCardBackgroundColor(getResources().getColor(R.color.light_grey));
                txtActive.setTextColor(getResources().getColor(android.R.color.black));

                cardViewCompleted.setCardBackgroundColor(getResources().getColor(R.color.green));
                txtCompleted.setTextColor(getResources().getColor(android.R.color.white));

                filterByStatus("2");
                break;
        }
    }
}
