package com.selvovel.support.cameraview;

/**
 * Surface the camera preview is drawn on.
 */
abstract class PreviewImpl {
}
