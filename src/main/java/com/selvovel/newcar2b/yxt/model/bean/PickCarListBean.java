/*
 * Wraps a list of PickCarBean entries, which stays null until setList is called.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

public class PickCarListBean {


    private List<PickCarBean> list;

    public List<PickCarBean> getList() {
        return list;
    }

    public void setList(List<PickCarBean> list) {
        this.list = list;
    }
}
