/*
 * Value type for a width and height pair. Equality and hash use both fields, but ordering compares
 * only the area, so 2x8 and 4x4 compare as equal yet are not equals.
 */
package com.selvovel.support.cameraview;

/**
 * Immutable width x height, ordered by area.
 */
public class Size implements Comparable<Size> {
    final int width;
    final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public int compareTo(Size another) {
        return width * height - another.width * another.height;
    }
}
