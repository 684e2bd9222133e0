/*
 * Stand-in for the image picker's screen (the picker is not served). It lists the image files in
 * the device's Pictures folder, lets the user tick up to the Config's maximum (one more shows the
 * limit message) and returns the ticked ones under "ImagePickerImages" with RESULT_OK.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public Config config;
    public ArrayList<Image> images = new ArrayList<>();
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra("ImagePickerConfig");
        setTitle(config.imageTitle);
        ArrayList<String> names = new ArrayList<>();
        // Only files sitting directly in the public Pictures folder are listed, chosen by their
        // file extension, whereas the library's picker queries the device's media store for images
        // in every folder.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    images.add(new Image(file.getName(), file.getAbsolutePath()));
                    names.add(file.getName());
                }
            }
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Images appear as a plain checkable list of file names here, with no thumbnails, unlike
        // the library's image grid.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(this);
        // The Config's selected images start ticked.
        for (int i = 0; i < images.size(); i++) {
            for (Image selected : config.selectedImages) {
                if (images.get(i).path.equals(selected.path)) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        Button done = new Button(this);
        done.setText(config.doneTitle);
        done.setOnClickListener(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listView.getCheckedItemCount() > config.maxSize) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, config.limitMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        ArrayList<Image> picked = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(images.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        finish();
    }
}
