/*
 * Stand-in for the image picker's permission-answer listener (the picker is not served): the four
 * answers that PermissionUtils.requestPermission gives.
 */
package com.nguyenhoanglam.imagepicker.helper;

public interface PermissionAnswerListener {
    /** The permission is held. */
    void onHeld();

    /** Refused before: the rationale should be shown. */
    void onShowRationale();

    /** Not held and not asked before: reported only once. */
    void onFirstRefusal();

    /** Refused for good: only the app's settings can grant it now. */
    void onRefusedForGood();
}
