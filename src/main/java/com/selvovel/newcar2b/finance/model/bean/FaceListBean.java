/*
 * Holds the people from a face list reply. The list stays null until it is set, so callers must
 * check it before use.
 */
package com.selvovel.newcar2b.finance.model.bean;

import com.selvovel.newcar2b.finance.vp.live.CarLivenessBean;

import java.util.List;

/**
 * Face_list reply data {list:[CarLivenessBean]}.
 */
public class FaceListBean {

    private List<CarLivenessBean> list;

    public List<CarLivenessBean> getList() {
        return list;
    }

    public void setList(List<CarLivenessBean> list) {
        this.list = list;
    }
}
