/*
 * Serializable image contract. It supplies the Glide load path and the page title.
 */
package com.selvovel.newcar2b.commom.function.bigimage;

import java.io.Serializable;

public interface IBigImage extends Serializable {

     String getImgPath();

     String getTitle();
}
