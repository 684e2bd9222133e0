/*
 * Full news list: onCreate sets up a vertical RecyclerView with dividers and posts a news request.
 * onResult parses the reply into NewsItem objects, hands them to NewsAdapter and switches between
 * the list and a no-data label. Unlike the home screen's request, no limit parameter is sent, so
 * the server decides how many items come back. A parse failure shows the no-data label and an
 * error dialog, and the back icon simply finishes.
 */
package com.cytetor.at.home.isolated.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.adapter.NewsAdapter;

import app.libversion.PermissionUtils;
import app.model.NewsItem;
import app.net.ApiRequester;
import app.net.ResponseCallback;
import app.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity implements ResponseCallback {
    public ImageView ivBack;
    public RecyclerView  recyclerView;
    public TextView txtNoData;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Appended to by onResult and passed to NewsAdapter by reference.
     */
    public ArrayList<NewsItem> newsList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Taking the divider's orientation from the layout manager keeps both vertical.
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(divider);
        if (PermissionUtils.isNetworkAvailable(this)) {
            HashMap<String, String> map = new HashMap<>();
            // An empty parameter map is posted; 101 is the request code, though onResult does not
            // look at it.
            new ApiRequester(this, this).makeRequest(Request.Method.POST, ApiUrls.newsUrl, map, 101);
        } else {
            Toast.makeText(this, getString(R.string.alert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(int requestCode, String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            // A missing result, or a missing key in any item, throws and lands in the catch; items
            // parsed before that stay in newsList, but no adapter is set.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // With an empty result array neither branch below runs, so the list and no-data views
            // keep the visibility set by the layout.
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
                if (newsList.size() > 0) {
                    // Shows the list and hides the no-data label, the reverse of the catch branch
                    // below.
                    txtNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    NewsAdapter newsAdapter = new NewsAdapter(NewsActivity.this, newsList);
                    recyclerView.setAdapter(newsAdapter);
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parse error switches to the no-data state before reporting it.
            txtNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            e.printStackTrace();
            PermissionUtils.showCustomDialog(getString(R.string.error), getString(R.string.technical_error_please_contact_admin) + "\n\n" + e.getLocalizedMessage(), NewsActivity.this);

        }
    }

    /**
     * Bound to the back icon only; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
