package com.selvovel.newcar2b.finance.model.bean;

/**
 * Picture result handed to the submit page as JSON {imagePre, picturePath, code, position}.
 */
public class FinanceSubmitPictureBean {

    private String imagePre;
    private String picturePath;
    private int code;
    private String position;

    public String getImagePre() {
        return imagePre;
    }

    public void setImagePre(String imagePre) {
        this.imagePre = imagePre;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
