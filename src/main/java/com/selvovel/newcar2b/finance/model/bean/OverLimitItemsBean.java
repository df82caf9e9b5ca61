/*
 * Serializable row describing one field that went over a limit, with its display text, title, new
 * value and default value.
 */
package com.selvovel.newcar2b.finance.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OverLimitItemsBean implements Serializable{

    /**
     * With a Gson built using excludeFieldsWithoutExposeAnnotation, only field_text and value_new
     * are read or written. item_title and value_default are then skipped.
     */
    @Expose
    private String field_text;

    private String item_title;

    @Expose
    private String value_new;

    private String value_default;

    public String getField_text() {
        return field_text;
    }

    public void setField_text(String field_text) {
        this.field_text = field_text;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getValue_default() {
        return value_default;
    }

    public void setValue_default(String value_default) {
        this.value_default = value_default;
    }

    public String getValue_new() {
        return value_new;
    }

    public void setValue_new(String value_new) {
        this.value_new = value_new;
    }
}
