/*
 * Holds seven string fields for one row of a clue list, each with a plain getter and setter and no
 * validation.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * One clue list row.
 */
public class ClueListBean {

    /**
     * A String, not a number, so id comparisons must use equals rather than ==.
     */
    private String cid;
    private String type;
    private String name;
    private String area;
    private String date;
    private String clueName;
    /**
     * Status is text here, unlike the int status fields elsewhere in this package, so callers
     * compare it as a string.
     */
    private String status;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClueName() {
        return clueName;
    }

    public void setClueName(String clueName) {
        this.clueName = clueName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
