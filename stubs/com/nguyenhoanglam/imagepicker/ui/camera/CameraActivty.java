/*
 * Stand-in for the image picker's camera screen (the picker is not served; the app never asks
 * for camera-only). It takes no photo and closes with RESULT_CANCELED.
 */
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivty extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
