/*
 * Walks MoreInformationActivity's rows in one test: share sends a text intent holding the app's
 * store page, contact opens a chat link built from contact_number, change region opens
 * SelectRegionActivity, news opens NewsActivity, and back finishes the screen. The region screen
 * is driven through to submit against the API server.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreInformationActivityTest {
    @Test
    public void shareContactUsChangeRegionAndNewsOpenTheirTargetsAndBackCloses() throws Exception {
        MoreInformationActivity activity = Robolectric.buildActivity(MoreInformationActivity.class).setup().get();

        StandIn.click(activity.findViewById(R.id.linearShare));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cytetor.at.home.isolated", share.getStringExtra(Intent.EXTRA_TEXT));

        StandIn.click(activity.findViewById(R.id.linearContactUs));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=" + activity.getString(R.string.contact_number), chat.getDataString());

        StandIn.click(activity.findViewById(R.id.linearChangeRegion));
        // Built from the intent that MoreInformationActivity started, so it gets the extras that
        // row sets. Its spinners fill from the server, hence the waits: first for the default
        // neighbourhood, then for the list of the second city.
        SelectRegionActivity region = Robolectric.buildActivity(SelectRegionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> "Annex".equals(region.spinnerNeighbourhood.getSelectedItem()));
        region.spinnerCity.setSelection(1);
        StandIn.waitFor(() -> "Glebe".equals(region.spinnerNeighbourhood.getSelectedItem()));
        StandIn.click(region.findViewById(R.id.txtSubmit));
        // Submit stores the chosen neighbourhood's id and finishes without starting another
        // screen.
        assertEquals("3", AppPreferences.getInstance().getString("neighbourhood_id", ""));
        assertNull(shadowOf(region).getNextStartedActivity());
        assertTrue(region.isFinishing());

        StandIn.click(activity.findViewById(R.id.linearNews));
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandIn.click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }
}
