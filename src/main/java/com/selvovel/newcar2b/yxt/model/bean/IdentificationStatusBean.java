/*
 * Holds one int status with a getter and setter; it reads 0 until set.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Certification status.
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
