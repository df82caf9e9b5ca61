package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Credit review QR code image url.
 */
public class QRBean {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
