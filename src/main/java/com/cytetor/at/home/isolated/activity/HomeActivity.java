/*
 * Home screen that loads up to five news items into a swipeable pager with tab dots and offers
 * navigation to the request screens plus a call to the selected city's admin. Both network calls
 * go through ApiRequester with this activity as the ResponseCallback, and onResult tells them
 * apart by request code. Code 101 fills newsList and builds HomePagerAdapter over it, while code
 * 102 reads an admin number and dials it. Calling needs CALL_PHONE; when it is missing, the result
 * of the permission prompt re-enters dialContact, so the lookup and call resume after a grant.
 */
package com.cytetor.at.home.isolated.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.cytetor.at.home.isolated.R;

import app.callbacks.NewsClickListener;
import app.libversion.PermissionUtils;
import app.model.NewsItem;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.util.ApiUrls;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements ResponseCallback {
    public ViewPager viewPager;
    public TabLayout    tabLayout;
    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult acts only when the result
     * carries this same value.
     */
    public int             permissionRequestCode = 1111;
    /**
     * Filled by the news response and handed by reference to HomePagerAdapter, so the pages read
     * this same list; entries are appended here and never cleared.
     */
    public ArrayList<NewsItem> newsList     = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The news request asks the server for at most five items; 101 is the code onResult
        // matches to parse news.
        if (PermissionUtils.isNetworkAvailable(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("limit", "5");
            new ApiRequester(this, this).makeRequest(Request.Method.POST, ApiUrls.newsUrl, map, 101);
        } else {
            Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click target for the four home buttons wired in HomeActivity_ViewBinding. The first three
     * open screens, and the last starts the admin-call flow with no number, which triggers the
     * city lookup.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtCreateRequest:
                startActivity(new Intent(HomeActivity.this, CreateRequestActivity.class));
                break;
            case R.id.txtRequestStatus:
                startActivity(new Intent(HomeActivity.this, RequestStatusActivity.class));
                break;
            case R.id.txtMoreInformation:
                startActivity(new Intent(HomeActivity.this, MoreInformationActivity.class));
                break;
            case R.id.txtCallForRequest:
                dialContact(false, "");
                break;
        }
    }

    /**
     * Calls the given number, or first looks up the admin contact of the selected city.
     */
    public final void dialContact(boolean isDialForContact, String phoneNumber) {
        // The permission check comes first in both modes, so the lookup is not even sent without
        // CALL_PHONE. After the lookup, onResult calls back here with true and the number, and
        // permission is checked again.
        if (PermissionUtils.hasCallPermission(HomeActivity.this)) {
            if (isDialForContact) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            } else {
                if (PermissionUtils.isNetworkAvailable(this)) {
                    HashMap<String, String> map = new HashMap<>();
                    // If no city_id has been stored, the literal "none" is sent as the city id.
                    String              selected_city_id=AppPreferences.getInstance().getString("city_id","none");
                    map.put("city_id", selected_city_id);
                    // Code 102 routes the reply to the admin-contact branch of onResult.
                    new ApiRequester(this, this).makeRequest(Request.Method.POST, ApiUrls.adminByCityUrl, map, 102);
                } else {
                    Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            requestCallPermission();
        }
    }

    public void requestCallPermission() {
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CALL_PHONE},permissionRequestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only one permission is requested, so its result is grantResults[0]; an empty array,
            // as when the prompt is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Restarts at the lookup step with an empty number, since no number was fetched
                // while permission was missing.
                dialContact(false, "");
            } else {
                PermissionUtils.showPermissionRationale(HomeActivity.this);

            }
        }
    }

    @Override
    public void onResult(int requestCode, String response) {
        switch (requestCode) {
            case 101:
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getJSONArray and each getString below throw if the key is absent, which
                    // sends the whole parse to the error dialog; items added before the failure
                    // stay in newsList.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOneItem = jsonArray.getJSONObject(i);
                            NewsItem newsBean = new NewsItem();
                            jsonOneItem.getString("id");
                            newsBean.name = jsonOneItem.getString("name");
                            newsBean.websiteUrl = jsonOneItem.getString("website_url");
                            newsBean.videoUrl=jsonOneItem.getString("video");
                            newsBean.description = jsonOneItem.getString("description");
                            newsBean.imageUrl = jsonOneItem.getString("image");
                            newsBean.createdAt = jsonOneItem.getString("createdAt");
                            newsList.add(newsBean);
                        }
                        // The adapter keeps the newsList reference itself. A response with three
                        // items yields three pages, and setupWithViewPager with autoRefresh true
                        // makes one tab per page.
                        if(newsList.size()>0) {
                            HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, newsList);
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), HomeActivity.this);

                }
                break;
            case 102:
                try {
                    JSONObject jsonObjectForAdmin = new JSONObject(response);
                    String     status               = jsonObjectForAdmin.getString("status");
                    String     message              = jsonObjectForAdmin.getString("message");
                    String admin_contact="";
                    // Only status "1" with a non-empty result array leads to a call; any other
                    // reply ends with no dialog.
                    if (status.equals("1")) {
                        if (jsonObjectForAdmin.has("result")) {
                            JSONArray jsonArrayForAdmin = jsonObjectForAdmin.getJSONArray("result");
                            if (jsonArrayForAdmin.length() > 0) {

                                // Each pass overwrites admin_contact, so the last entry wins: with
                                // two admins listed, the second one's number is dialed.
                                for (int i = 0; i < jsonArrayForAdmin.length(); i++) {
                                    JSONObject adminContactObj = jsonArrayForAdmin.getJSONObject(i);
                                    admin_contact=adminContactObj.getString("admin_contact_no");

                                }
                                // Re-enters dialContact in direct mode, which checks the call
                                // permission once more before dialing.
                                dialContact(true,admin_contact);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionUtils.showCustomDialog(getResources().getString(R.string.error), getResources().getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(),HomeActivity.this);

                }
                break;
        }
    }

    /**
     * Pager adapter that makes one page per NewsItem. It holds the list it is given rather than a
     * copy, so getCount follows changes to that list.
     */
    public static class HomePagerAdapter extends PagerAdapter {

        public Context                   context;
        public ArrayList<NewsItem> newsItems;

        public HomePagerAdapter(Context context, ArrayList<NewsItem> arrayList) {
            this.context = context;
            this.newsItems=arrayList;
        }

        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // only when they are the same object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            parent.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One page: the item's image and title; a tap opens its detail.
            View page = LayoutInflater.from(context).inflate(R.layout.item_home_pager, container, false);
            Glide.with(context).load(newsItems.get(position).imageUrl).into((ImageView) page.findViewById(R.id.ivNews));
            ((TextView) page.findViewById(R.id.tvNewsTittle)).setText(newsItems.get(position).name);
            // The listener is given this adapter and the page's position, not the NewsItem itself.
            page.setOnClickListener(new NewsClickListener(this, position));
            // The page was inflated with attachToRoot false, so it is added to the pager here
            // before being returned as its key.
            container.addView(page);
            return page;
        }
    }
}
