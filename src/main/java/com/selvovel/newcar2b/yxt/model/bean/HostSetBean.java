/*
 * Holds an int selector, one chosen SpecialListBean and the list of all SpecialListBean options.
 * Each option implements IPickerViewData, so a picker shows it by its connect_name.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * Phone answer mode and seats.
 */
public class HostSetBean {

    /**
     * Defaults to 0 when unset; the class gives it no named values and no range check.
     */
    private int telSetSelected;
    /**
     * Stored apart from specialList and never checked against it, so it need not be one of the
     * list's own objects.
     */
    private SpecialListBean specialMan;
    private List<SpecialListBean> specialList;

    public int getTelSetSelected() {
        return telSetSelected;
    }

    public void setTelSetSelected(int telSetSelected) {
        this.telSetSelected = telSetSelected;
    }

    public SpecialListBean getSpecialMan() {
        return specialMan;
    }

    public void setSpecialMan(SpecialListBean specialMan) {
        this.specialMan = specialMan;
    }

    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialListBean> specialList) {
        this.specialList = specialList;
    }

    public static class SpecialListBean implements IPickerViewData {

        private String id;
        private String connect_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConnect_name() {
            return connect_name;
        }

        public void setConnect_name(String connect_name) {
            this.connect_name = connect_name;
        }

        @Override
        public String getPickerViewText() {
            return connect_name;
        }
    }
}
