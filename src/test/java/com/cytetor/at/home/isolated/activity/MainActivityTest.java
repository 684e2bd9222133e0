package com.cytetor.at.home.isolated.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.at.home.isolated.MyApplication;
import com.cytetor.at.home.isolated.R;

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
}
