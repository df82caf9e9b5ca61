/*
 * Holds six strings as three id-and-name pairs, each read and written through its own getter and
 * setter with no checks, so any field left unset reads as null.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Last saved car choice of a clue.
 */
public class ClueHandleBean {

    /**
     * Each id sits beside its matching name, but setting one never updates the other, so callers
     * set both halves of a pair together.
     */
    private String makeid;
    private String makename;
    private String seriesid;
    private String seriesname;
    private String modeid;
    private String modename;

    public String getMakeid() {
        return makeid;
    }

    public void setMakeid(String makeid) {
        this.makeid = makeid;
    }

    public String getMakename() {
        return makename;
    }

    public void setMakename(String makename) {
        this.makename = makename;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getModeid() {
        return modeid;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    public String getModename() {
        return modename;
    }

    public void setModename(String modename) {
        this.modename = modename;
    }
}
