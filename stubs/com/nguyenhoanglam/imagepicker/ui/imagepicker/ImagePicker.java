/*
 * Stand-in for the image picker's ImagePicker (the picker is not served): a Builder holding the
 * activity that opens the picker and the picker's Config.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;

import com.nguyenhoanglam.imagepicker.model.Config;

public class ImagePicker {
    public static class Builder {
        public final Activity activity;
        public final Config config = new Config();

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
