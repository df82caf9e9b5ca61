/*
 * A Camera2 variant for API 23 and above that prefers the JPEG high-resolution output sizes when
 * collecting picture sizes.
 */
package com.selvovel.support.cameraview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.params.StreamConfigurationMap;

@TargetApi(23)
class Camera2Api23 extends Camera2 {

    Camera2Api23(CameraViewImpl.Callback callback, PreviewImpl preview, Context context) {
        super(callback, preview, context);
    }

    /**
     * collect support picture size
     */
    @Override
    protected void collectPictureSizes(SizeMap result, StreamConfigurationMap map) {
        // Try to get hi-res output sizes
        if (map.getHighResolutionOutputSizes(ImageFormat.JPEG) != null) {
            for (android.util.Size size : map.getHighResolutionOutputSizes(ImageFormat.JPEG)) {
                result.add(new Size(size.getWidth(), size.getHeight()));
            }
        }
        // Falls back to the base class's size collection only when result is still empty after the
        // high-resolution pass.
        if (result.isEmpty()) {
            super.collectPictureSizes(result, map);
        }
    }
}
