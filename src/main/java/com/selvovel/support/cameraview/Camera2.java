/*
 * Camera2-based subclass of CameraViewImpl whose behaviour is listing the camera's JPEG output
 * sizes.
 */
package com.selvovel.support.cameraview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.params.StreamConfigurationMap;

/**
 * Camera2 API implementation; only picture size collection is kept.
 */
@TargetApi(21)
class Camera2 extends CameraViewImpl {
    private final Context mContext;

    Camera2(Callback callback, PreviewImpl preview, Context context) {
        super(callback, preview);
        mContext = context;
    }

    protected void collectPictureSizes(SizeMap result, StreamConfigurationMap map) {
        // Each android.util.Size from the stream map is copied into this package's Size type and
        // added to the SizeMap.
        for (android.util.Size size : map.getOutputSizes(ImageFormat.JPEG)) {
            result.add(new Size(size.getWidth(), size.getHeight()));
        }
    }
}
