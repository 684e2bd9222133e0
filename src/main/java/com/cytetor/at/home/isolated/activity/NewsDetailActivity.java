/*
 * Detail screen for one news item: it fills the image, title, description and a tappable website
 * text from the NewsItem. It then shows and plays the item's video only when videoUrl is not the
 * literal "NULL". Playback opens a progress dialog, attaches a MediaController, and starts the
 * video once the VideoView reports it is prepared. On a playback error the dialog is dismissed and
 * the video view is hidden.
 */
package com.cytetor.at.home.isolated.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cytetor.at.home.isolated.R;

import app.libversion.PermissionUtils;
import app.model.NewsItem;

import com.bumptech.glide.Glide;

/**
 * Shows one news item, passed in as a serialized NewsItem under the "newsBean" extra.
 */
public class NewsDetailActivity extends AppCompatActivity {
    public ImageView ivNews;
    public TextView  tvNewsTittle;
    public TextView  tvNewsDesc;
    public TextView  tvNewsWebsite;
    public VideoView videoView;
    public NewsItem newsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // A missing extra leads to a null dereference on the next line, and an extra of another
        // type fails the cast here.
        newsBean = (NewsItem) getIntent().getSerializableExtra("newsBean");
        Glide.with(this).load( newsBean.imageUrl).into( ivNews);
        tvNewsTittle.setText(newsBean.name);
        tvNewsDesc.setText(newsBean.description);
        tvNewsWebsite.setText(newsBean.websiteUrl);
        // LinkMovementMethod lets any link spans in the text respond to taps.
        tvNewsWebsite.setMovementMethod(LinkMovementMethod.getInstance());
        // The literal "NULL" marks an item without a video. videoUrl must not be null for this
        // check.
        if(!newsBean.videoUrl.equals("NULL")){
            videoView.setVisibility(View.VISIBLE);
            playVideo(newsBean.videoUrl);
        }else{
            videoView.setVisibility(View.GONE);
        }
    }
    public void playVideo(String url){
        // Opened before playback is set up and dismissed in the error listener below.
        PermissionUtils.createProgressDialog(this);
        try{
            // Create media controller
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            // Reset the VM policy to an empty one
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
            // Set the media controller in the VideoView
            Uri video = Uri.parse(url);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    PermissionUtils.dismissProgressDialog();
                    videoView.setVisibility(View.GONE);
                    // Returning false lets VideoView continue with its own error handling after
                    // the view is hidden.
                    return false;
                }
            });
        }catch(Exception e){
            videoView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Set outside the try, so it is attached even when setup above throws.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                videoView.requestFocus();

                // The video plays once and stops at the end.
                mp.setLooping(false);
            }
        });


    }
    /**
     * Handles the back icon wired in NewsDetailActivity_ViewBinding; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
