/*
 * Callbacks signalling that a photo can be taken and that one is to be taken.
 */
package com.eltavel.fitup.deviceopt.listener;

public interface TakePhotoListener {

    void onCanTakePhoto();

    void onTakePhoto();
}
