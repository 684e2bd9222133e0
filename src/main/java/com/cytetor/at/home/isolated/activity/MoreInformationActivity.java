/*
 * A menu screen: onViewClicked switches on the tapped view's id to close the screen, send a share
 * intent, open the contact number, reopen region selection or show news; ids outside the switch do
 * nothing.
 */
package com.cytetor.at.home.isolated.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cytetor.at.home.isolated.R;

import app.libversion.PermissionUtils;
import app.util.ApiUrls;

/**
 * Share the app, contact us, change the region or read the news.
 */
public class MoreInformationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_information);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.linearShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the store URL prefix with this app's package name appended.
                shareIntent.putExtra(Intent.EXTRA_TEXT, ApiUrls.playStoreUrl + getPackageName());
                // ACTION_SEND with plain text lets the user pick any app that accepts shared text.
                startActivity(shareIntent);
                break;
            case R.id.linearContactUs:
                PermissionUtils.openLink(this, getString(R.string.contact_number));
                break;
            case R.id.linearChangeRegion:
                // With this flag set, SelectRegionActivity returns here after submit instead of
                // opening HomeActivity.
                startActivity(new Intent(this, SelectRegionActivity.class).putExtra("isFromMoreInformation", true));
                break;
            case R.id.linearNews:
                startActivity(new Intent(this, NewsActivity.class));
                break;
        }
    }
}
