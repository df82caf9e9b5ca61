package com.selvovel.newcar2b.finance.utils;

/**
 * The finance pictures scale and compress as the yxt ones do.
 */
public class ImageUtils extends com.selvovel.newcar2b.yxt.utils.ImageUtils {
}
