/*
 * Pairs an int count with a date string through plain getters and setters; being Serializable, it
 * can be written out or passed whole.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.io.Serializable;

/**
 * One chart point {date, count}.
 */
public class ClueDataBean implements Serializable {

    /**
     * Reads 0 until set.
     */
    private int count;
    private String date;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
