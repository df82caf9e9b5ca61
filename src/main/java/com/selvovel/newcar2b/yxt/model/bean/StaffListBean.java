/*
 * Holds one staff row: string id, name and phone, a list of PositionBean entries that each carry
 * only a pname string, three int fields, and a checked flag. The ints and the flag have plain
 * getters and setters with no checks.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * One staff account row.
 */
public class StaffListBean {

    private String id;
    private String name;
    private String phone;
    /**
     * Returned by reference and null until set, so callers joining the pnames should handle both
     * null and empty lists.
     */
    private List<PositionBean> position;
    private int isCreate;
    private int status;
    private int isEdit;
    /**
     * Defaults to false and is not tied to status, isCreate or isEdit; only setChecked changes it.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<PositionBean> getPosition() {
        return position;
    }

    public void setPosition(List<PositionBean> position) {
        this.position = position;
    }

    public int getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(int isCreate) {
        this.isCreate = isCreate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class PositionBean {

        private String pname;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }
}
