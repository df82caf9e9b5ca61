package com.selvovel.support.cameraview;

/**
 * Base of a camera implementation: reports to its callback and draws on its preview.
 */
abstract class CameraViewImpl {
    protected final Callback mCallback;
    protected final PreviewImpl mPreview;

    CameraViewImpl(Callback callback, PreviewImpl preview) {
        mCallback = callback;
        mPreview = preview;
    }

    interface Callback {
    }
}
