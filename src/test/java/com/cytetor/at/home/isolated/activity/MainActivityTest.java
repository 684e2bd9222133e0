package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.at.home.isolated.MyApplication;
import com.cytetor.at.home.isolated.R;
import com.cytetor.at.home.isolated.StandIn;

import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsUnderMyApplicationWithNumberFieldAndVerifyButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        EditText number = activity.findViewById(R.id.edtMobileNumber);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals(activity.getString(R.string.hint_mobile_number), number.getHint().toString());
        TextView verify = activity.findViewById(R.id.txtVerifyOTP);
        assertEquals(activity.getString(R.string.verify), verify.getText().toString());
        assertTrue(verify.hasOnClickListeners());
    }

    @Test
    public void newNumberLogsInAtTheServerAndOpensSelectRegion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText("5550199001");
        activity.findViewById(R.id.txtVerifyOTP).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectRegionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5550199001", AppPreferences.getInstance().getString("contact_no", ""));
        assertNotEquals("1", AppPreferences.getInstance().getString("user_id", "1"));
        assertTrue(activity.isFinishing());
    }
}
