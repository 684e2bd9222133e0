/*
 * Stand-in for the image picker's Config (the picker is not served). It carries what the stand-in
 * picker uses; the colour and mode setters are accepted and not used by this plain picker.
 */
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Config implements Parcelable {
    public boolean cameraOnly;
    public String imageTitle;
    public String doneTitle;
    public String limitMessage;
    public int maxSize;
    public int requestCode;
    public ArrayList<Image> selectedImages = new ArrayList<>();

    public Config() {
    }

    /**
     * This stub has an empty body, so the colour string is dropped, whereas the library's Config
     * keeps it for its picker's toolbar.
     */
    public void setToolbarColor(String color) {
    }

    public void setStatusBarColor(String color) {
    }

    public void setToolbarTextColor(String color) {
    }

    public void setToolbarIconColor(String color) {
    }

    public void setProgressBarColor(String color) {
    }

    public void setBackgroundColor(String color) {
    }

    public void setFolderMode(boolean folderMode) {
    }

    public void setMultipleMode(boolean multipleMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
    }

    /** True opens the camera screen alone. */
    public void setCamera(boolean cameraOnly) {
        this.cameraOnly = cameraOnly;
    }

    public boolean isCameraOnly() {
        return cameraOnly;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraOnly ? 1 : 0);
        dest.writeString(imageTitle);
        dest.writeString(doneTitle);
        dest.writeString(limitMessage);
        dest.writeInt(maxSize);
        dest.writeInt(requestCode);
        dest.writeTypedList(selectedImages);
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            Config config = new Config();
            config.cameraOnly = source.readInt() == 1;
            config.imageTitle = source.readString();
            config.doneTitle = source.readString();
            config.limitMessage = source.readString();
            config.maxSize = source.readInt();
            config.requestCode = source.readInt();
            config.selectedImages = source.createTypedArrayList(Image.CREATOR);
            return config;
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
