/*
 * A picker item holding an id and a name. The name is shown through getPickerViewText and has no
 * getter of its own.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Picker item {id, name}.
 */
public class PickCarBean implements IPickerViewData {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves both fields null.
     */
    public PickCarBean() {
    }

    public PickCarBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
