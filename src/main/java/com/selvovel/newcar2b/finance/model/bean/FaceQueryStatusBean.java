package com.selvovel.newcar2b.finance.model.bean;

/**
 * Stand-in: face_query reply data {status}.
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
