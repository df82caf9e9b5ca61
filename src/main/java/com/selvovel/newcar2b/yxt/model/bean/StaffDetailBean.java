/*
 * Holds one staff member's name, phone, email, an int selection, and two lists: business lines,
 * each with its own role list, and positions. Every nested class also implements Serializable,
 * because Java serialization throws NotSerializableException on any reachable object that does
 * not. Adding a field of a non-serializable type would therefore break copying the whole tree, and
 * the List fields must hold serializable list implementations.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.io.Serializable;
import java.util.List;

/**
 * Staff account form; Serializable for the deep copy.
 */
public class StaffDetailBean implements Serializable {

    private String name;
    private String phone;
    private String email;
    /**
     * Defaults to 0, and nothing here checks it against the size or ids of businessLine.
     */
    private int blSelected;
    private List<BusinessLineBean> businessLine;
    private List<PositionListBean> positionList;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getBlSelected() {
        return blSelected;
    }

    public void setBlSelected(int blSelected) {
        this.blSelected = blSelected;
    }

    public List<BusinessLineBean> getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(List<BusinessLineBean> businessLine) {
        this.businessLine = businessLine;
    }

    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PositionListBean> positionList) {
        this.positionList = positionList;
    }

    /**
     * Shown in a picker by name. roleidsList holds RoleidsListBean entries, which are
     * PositionListBean with no added members.
     */
    public static class BusinessLineBean implements IPickerViewData, Serializable {

        private int id;
        private String name;
        private List<RoleidsListBean> roleidsList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RoleidsListBean> getRoleidsList() {
            return roleidsList;
        }

        public void setRoleidsList(List<RoleidsListBean> roleidsList) {
            this.roleidsList = roleidsList;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Empty subclass of the outer PositionListBean, so each role entry has id, name and
         * selected and is Serializable through its parent.
         */
        public static class RoleidsListBean extends PositionListBean {
        }
    }

    public static class PositionListBean implements Serializable {

        private int id;
        private String name;
        /**
         * An int flag, not a boolean; it reads 0 until set, and the class gives no meaning to
         * other values.
         */
        private int selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
