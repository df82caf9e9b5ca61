/*
 * Carries the status code of a face query. An unset status reads 0.
 */
package com.selvovel.newcar2b.finance.model.bean;

/**
 * Face_query reply data {status}.
 */
public class FaceQueryStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
