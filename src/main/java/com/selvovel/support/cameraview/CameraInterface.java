/*
 * The contract a camera implementation offers the view: opening and closing, facing, aspect ratios
 * and sizes, focus, flash, capture, zoom, callbacks and a default focus view.
 */
package com.selvovel.support.cameraview;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;
import java.util.SortedSet;

interface CameraInterface {

    /**
     * Source-retained, so only lint and the IDE check that facing arguments are FACING_BACK or
     * FACING_FRONT. Nothing enforces this at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FACING_BACK, FACING_FRONT})
    public @interface Facing {
    }

    int FACING_BACK = 0;

    int FACING_FRONT = 1;

    /**
     * Flash modes. These plain ints are not covered by an IntDef.
     */
    int FLASH_OFF = 0;

    int FLASH_ON = 1;

    int FLASH_AUTO = 3;

    boolean start();

    void stop();

    boolean isCameraOpened();

    void setFacing(@Facing int facing);

    int getFacing();

    Set<AspectRatio> getSupportedAspectRatios();

    SortedSet<Size> getSupportedPreviewSizes(AspectRatio mAspectRatio);

    SortedSet<Size> getSupportedPictureSizes(AspectRatio mAspectRatio);

    void setAspectRatio(@NonNull AspectRatio ratio);

    void setAspectRatio(@NonNull AspectRatio ratio, Size size);

    AspectRatio getAspectRatio();

    void setAutoFocus(boolean autoFocus);

    boolean getAutoFocus();

    int setFlash(int flash);

    int getFlash();

    void takePicture();

    void setZoom(float zoom);

    void increaseZoom();

    void decreaseZoom();

    Float getMaxZoom();

    void addCallback(CameraView.Callback callback);

    void removeCallback(CameraView.Callback callback);

    void addDefaultFocusView();

    void removeDefaultFocusView();
}
