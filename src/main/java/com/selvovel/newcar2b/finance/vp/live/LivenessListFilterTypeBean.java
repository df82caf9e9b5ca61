/*
 * One option of the liveness status filter. Title and id are fixed at construction, and only the
 * selected flag can change afterwards.
 */
package com.selvovel.newcar2b.finance.vp.live;

/**
 * One entry of the liveness status filter.
 */
public class LivenessListFilterTypeBean {

    private String title;
    private int id;
    private boolean selected;

    public LivenessListFilterTypeBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
