/*
 * Holds the two preset aspect ratios for the camera package: 16:9 and 4:3.
 */
package com.selvovel.support.cameraview;

interface Constants {
    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(16, 9);

    AspectRatio SECOND_ASPECT_RATIO = AspectRatio.of(4, 3);
}
