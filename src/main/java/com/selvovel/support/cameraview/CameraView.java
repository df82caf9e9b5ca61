package com.selvovel.support.cameraview;

/**
 * Camera view; only its callback type is used in this package.
 */
public class CameraView {
    public abstract static class Callback {
    }
}
