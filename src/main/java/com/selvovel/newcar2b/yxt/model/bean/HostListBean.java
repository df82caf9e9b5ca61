/*
 * Groups two lists, positions and users. Each position implements ISpnnerText so a spinner widget
 * can show it by name. Each user carries an optional nested PSelectBean plus a local checked flag
 * that a list screen can toggle. The outer bean only stores and returns both lists by reference,
 * and none of the classes link a user to a position by id.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import com.selvovel.newcar2b.yxt.widget.spnner.ISpnnerText;
import java.util.List;

/**
 * Seats and positions.
 */
public class HostListBean {

    private List<PositionListBean> positionList;
    private List<UserlistBean> userlist;

    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PositionListBean> positionList) {
        this.positionList = positionList;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Exposes its name only through getSpnnerText. There is no getName, so code outside the
     * spinner also reads the label through that method.
     */
    public static class PositionListBean implements ISpnnerText {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getSpnnerText() {
            return name;
        }
    }

    /**
     * id is a String while PositionListBean.id and PSelectBean.pid are ints, so any comparison
     * across them needs a conversion.
     */
    public static class UserlistBean {

        private String id;
        private String connect_name;
        private String phone;
        private int status;
        private int connect;
        /**
         * Stays null if never set, so check it before reading pid or pname.
         */
        private PSelectBean pSelect;
        /**
         * Starts false and changes only through setChecked; no other member reads or sets it.
         */
        private boolean checked;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getConnect() {
            return connect;
        }

        public void setConnect(int connect) {
            this.connect = connect;
        }

        public PSelectBean getPSelect() {
            return pSelect;
        }

        public void setPSelect(PSelectBean pSelect) {
            this.pSelect = pSelect;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class PSelectBean {

        private int pid;
        private String pname;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }
}
