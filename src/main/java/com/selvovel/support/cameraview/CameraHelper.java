/*
 * Static camera helpers for choosing a default aspect ratio and a picture size from what a device
 * supports. They also check whether the cameras support the Camera2 API beyond the legacy level,
 * and read the maximum digital zoom. choosePictureSize tries preferred sizes and falls back to
 * getMiddleSize.
 */
package com.selvovel.support.cameraview;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public class CameraHelper {
    /**
     * get default aspect ratio
     */
    static AspectRatio getDefaultAspectRatio(Set<AspectRatio> supportedAspectRatios) {
        // A null set gives DEFAULT_ASPECT_RATIO. Otherwise the order of preference is DEFAULT,
        // then SECOND, then the set's first element, and an empty set gives SECOND_ASPECT_RATIO.
        if (supportedAspectRatios != null) {
            if (supportedAspectRatios.contains(Constants.DEFAULT_ASPECT_RATIO)) {
                return Constants.DEFAULT_ASPECT_RATIO;
            } else if (supportedAspectRatios.contains(Constants.SECOND_ASPECT_RATIO)) {
                return Constants.SECOND_ASPECT_RATIO;
            } else {
                Iterator<AspectRatio> ratios = supportedAspectRatios.iterator();
                if (ratios.hasNext()) {
                    return ratios.next();
                }
                return Constants.SECOND_ASPECT_RATIO;
            }
        }
        return Constants.DEFAULT_ASPECT_RATIO;
    }

    /**
     * determine if the mobile phone supports camera2 api
     */
    static boolean hasCamera2(Context context) {
        if (context == null)
            return false;
        // The Camera2 classes need API 21, so older devices report false before CameraManager is
        // touched.
        if (Build.VERSION.SDK_INT < 21)
            return false;
        boolean hasCamera2 = false;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] idList = manager.getCameraIdList();
            // Returns true only when at least one camera exists and every id is non-blank and not
            // at LEGACY hardware level. A single blank or legacy camera makes the whole device
            // report false.
            if (idList.length != 0) {
                for (String id : idList) {
                    if (id == null || id.trim().isEmpty())
                        return false;
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    // If this characteristic is absent, unboxing it throws, and the catch below
                    // turns that into false.
                    int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        return false;
                    }
                }
                hasCamera2 = true;
            }
            return hasCamera2;
        } catch (Throwable e) {
            // treat any camera access failure as no camera2 support
        }
        return false;
    }

    /**
     * get camera max zoom value
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static Float getMaxZoom(CameraCharacteristics characteristics) {
        try {
            Object obj = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            return (Float) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get proper picture size according to AspectRatio
     *
     * @return best match picture size
     */
    static Size choosePictureSize(AspectRatio ratio, SizeMap sizeMap) {
        Size size = null;
        if (ratio.equals(Constants.DEFAULT_ASPECT_RATIO)) {
            SortedSet<Size> supportSizes = sizeMap.sizes(ratio);
            Size[] targets = new Size[]{new Size(1920, 1080),new Size(1280, 720)};
            for (Size target : targets) {
                if (supportSizes.contains(target)) {
                    size = target;
                    break;
                }
            }
            if (size == null) {
                size = getMiddleSize(supportSizes);
            }
        } else if (ratio.equals(Constants.SECOND_ASPECT_RATIO)) {
            SortedSet<Size> supportSizes = sizeMap.sizes(ratio);
            Size[] targets = new Size[]{new Size(1440, 1080),new Size(1280, 960),new Size(1024, 768),
                                        new Size(800, 600)};
            for (Size target : targets) {
                if (supportSizes.contains(target)) {
                    size = target;
                    break;
                }
            }
            if (size == null) {
                size = getMiddleSize(supportSizes);
            }
        } else {
            size = getMiddleSize(sizeMap.sizes(ratio));
        }
        return size;
    }

    /**
     * Returns the element at index size/2 in the set's own order: with 5 sizes that is index 2,
     * and with 4 sizes it is also index 2. The loop returns for every non-empty set, so the last
     * line is reached only for an empty set, where last() throws NoSuchElementException.
     */
    static Size getMiddleSize(SortedSet<Size> supportSizes) {
        int size = supportSizes.size();
        int middle = size / 2;
        int index = 0;
        for (Size supportSize : supportSizes) {
            if (index == middle) {
                return supportSize;
            }
            index++;
        }
        return supportSizes.last();
    }
}
