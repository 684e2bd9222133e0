/*
 * Checks NewsActivity's list and NewsDetailActivity against the news from the API server. open()
 * waits for the adapter and then lays the RecyclerView out by hand, because rows exist as child
 * views only after layout; without it getChildAt returns null. detail(position) clicks a row and
 * builds the detail screen from the intent it started, so the detail is read with the extras the
 * list passed.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    private static NewsActivity open() throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        StandIn.waitFor(() -> activity.recyclerView.getAdapter() != null);
        // Zero is an unspecified measure spec. The fixed 1000 by 2000 layout gives room for the
        // rows read below.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        return activity;
    }

    /** The detail screen as the list's row at position opens it. */
    private static NewsDetailActivity detail(int position) throws InterruptedException {
        NewsActivity list = open();
        list.recyclerView.getChildAt(position).performClick();
        return Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsEveryNewsItemRowOpensItsDetailAndBackCloses() throws Exception {
        NewsActivity activity = open();

        // Six rows are bound in that layout, and the no-data text stays gone.
        assertEquals(6, activity.recyclerView.getChildCount());
        assertEquals(View.GONE, activity.txtNoData.getVisibility());
        // Index 5 is the last bound row; its title and date are checked as the adapter writes
        // them.
        View row = activity.recyclerView.getChildAt(5);
        assertEquals("Stay at home", ((TextView) row.findViewById(R.id.tvNewsTittle)).getText());
        assertEquals("2026-03-01 09:00:00", ((TextView) row.findViewById(R.id.tvNewsDate)).getText());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());

        StandIn.click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsTitleTextWebsiteAndVideoUnlessNull() throws Exception {
        // Row 4's item has a video, so the VideoView is visible and the shadow reports the URI it
        // was given.
        NewsDetailActivity withVideo = detail(4);
        assertEquals("Wash your hands", withVideo.tvNewsTittle.getText().toString());
        assertEquals("Twenty seconds with soap, many times a day.", withVideo.tvNewsDesc.getText().toString());
        assertEquals("https://news.example/wash-hands", withVideo.tvNewsWebsite.getText().toString());
        assertEquals(View.VISIBLE, withVideo.videoView.getVisibility());
        assertEquals("https://news.example/video/wash-hands.mp4", shadowOf(withVideo.videoView).getVideoURIString());
        StandIn.click(withVideo.findViewById(R.id.ivBack));
        assertTrue(withVideo.isFinishing());

        // Row 0's item has a null video, so the VideoView is hidden.
        NewsDetailActivity withoutVideo = detail(0);
        assertEquals("Keep your distance", withoutVideo.tvNewsTittle.getText().toString());
        assertEquals(View.GONE, withoutVideo.videoView.getVisibility());
    }
}
