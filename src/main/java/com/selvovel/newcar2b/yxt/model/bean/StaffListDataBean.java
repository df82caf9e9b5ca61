/*
 * Wraps the list of StaffListBean entries offered for assigning sales staff; the list stays null
 * until setList is called.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * 分配销售列表
 */
public class StaffListDataBean {


    private List<StaffListBean> list;

    public List<StaffListBean> getList() {
        return list;
    }

    public void setList(List<StaffListBean> list) {
        this.list = list;
    }


}
