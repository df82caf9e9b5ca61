/*
 * Groups sizes by the AspectRatio.of(width, height) of each one. Within a ratio they sit in a
 * TreeSet ordered by area, so iteration runs from the smallest area to the largest.
 */
package com.selvovel.support.cameraview;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Sizes grouped by their aspect ratio.
 */
class SizeMap {
    private final Map<AspectRatio, SortedSet<Size>> mRatios = new HashMap<>();

    void add(Size size) {
        AspectRatio ratio = AspectRatio.of(size.width, size.height);
        SortedSet<Size> sizes = mRatios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            mRatios.put(ratio, sizes);
        }
        sizes.add(size);
    }

    boolean isEmpty() {
        return mRatios.isEmpty();
    }

    SortedSet<Size> sizes(AspectRatio ratio) {
        SortedSet<Size> sizes = mRatios.get(ratio);
        // A known ratio returns the stored set itself. An unknown ratio returns a new empty set
        // that is not kept, so adding to it leaves the map unchanged.
        return sizes == null ? new TreeSet<Size>() : sizes;
    }
}
