package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Stand-in: certification status.
 */
public class IdentificationStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
