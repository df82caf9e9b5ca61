/*
 * Holds one picture's status, its mode and two paths.
 */
package com.selvovel.newcar2b.yxt.ui.identification;

/**
 * One certification picture slot.
 */
public class PicHolderBean {

    private int handleStatus;
    private int mode;
    private String path;
    private String local_path;

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getImgPath() {
        return mode == 1 ? "file://" + local_path : path;
    }
}
