/*
 * Robolectric tests of SelectRegionActivity, whose country, city and neighbourhood spinners are
 * filled from the server; choose() waits until a spinner's adapter holds a name and then selects
 * it. After Submit the chosen ids are read back from AppPreferences. The "isFromMoreInformation"
 * extra decides whether HomeActivity is started or the screen only closes, and the last case
 * removes the network first.
 */
package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectRegionActivityTest {
    private static SelectRegionActivity open(boolean fromMoreInformation) {
        // The bare ACTION_MAIN intent only carries the extra; buildActivity fills in the
        // component.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isFromMoreInformation", fromMoreInformation);
        return Robolectric.buildActivity(SelectRegionActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static int position(Spinner spinner, String name) {
        // Gives -1 while no adapter is set, the same value ArrayAdapter.getPosition gives for a
        // missing name, so callers test >= 0 in both cases.
        return spinner.getAdapter() == null ? -1 : ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(name);
    }

    private static void choose(Spinner spinner, String name) throws InterruptedException {
        // The spinner's list may not have loaded yet, so the test waits until the name is in it.
        StandIn.waitFor(() -> position(spinner, name) >= 0);
        spinner.setSelection(position(spinner, name));
    }

    @Test
    public void countryThenCityThenNeighbourhoodAreStoredAndHomeOpens() throws Exception {
        SelectRegionActivity activity = open(false);

        choose(activity.spinnerCountry, "India");
        choose(activity.spinnerCity, "Pune");
        // The neighbourhood is not chosen here; the test waits for Kothrud to become the selection
        // on its own once Pune's list is in.
        StandIn.waitFor(() -> "Kothrud".equals(activity.spinnerNeighbourhood.getSelectedItem()));
        StandIn.click(activity.findViewById(R.id.txtSubmit));

        // 2, 4 and 6 are the ids stored for India, Pune and Kothrud.
        assertEquals("2", AppPreferences.getInstance().getString("country_id", ""));
        assertEquals("4", AppPreferences.getInstance().getString("city_id", ""));
        assertEquals("6", AppPreferences.getInstance().getString("neighbourhood_id", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromMoreInformationSubmitOnlyCloses() throws Exception {
        SelectRegionActivity activity = open(true);

        // Nothing is chosen here, so the saved neighbourhood id "1" is that of the spinner's own
        // selection, Annex.
        StandIn.waitFor(() -> "Annex".equals(activity.spinnerNeighbourhood.getSelectedItem()));
        StandIn.click(activity.findViewById(R.id.txtSubmit));

        assertEquals("1", AppPreferences.getInstance().getString("neighbourhood_id", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkNothingLoadsAndSubmitShowsErrorDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the activity sees no connection, so no list loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SelectRegionActivity activity = open(false);

        assertEquals(activity.getString(R.string.alert_internet), ShadowToast.getTextOfLatestToast());
        StandIn.click(activity.findViewById(R.id.txtSubmit));

        // Submit with nothing selected shows this error dialog instead of saving.
        assertEquals(activity.getString(R.string.error) + "! " + activity.getString(R.string.select_region_required), StandIn.dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // country_id was never written, so the default "" comes back.
        assertEquals("", AppPreferences.getInstance().getString("country_id", ""));
    }
}
