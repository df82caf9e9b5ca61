/*
 * Value type for a width-to-height ratio, reduced by the greatest common divisor so that equal
 * ratios compare equal.
 */
package com.selvovel.support.cameraview;

/**
 * Width:height ratio reduced to lowest terms.
 */
public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int a = x, b = y;
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        // Euclid's loop leaves the gcd in a, so 1920 and 1080 give 120 and the ratio 16:9. For 0
        // and 0 the gcd is 0, and the ratio is kept unreduced.
        return a == 0 ? new AspectRatio(x, y) : new AspectRatio(x / a, y / a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }
}
