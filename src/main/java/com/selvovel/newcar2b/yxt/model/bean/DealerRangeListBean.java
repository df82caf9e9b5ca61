/*
 * Wraps a list of DealerRangeBean entries, which stays null until setList is called.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

public class DealerRangeListBean {


    private List<DealerRangeBean> list;

    public List<DealerRangeBean> getList() {
        return list;
    }

    public void setList(List<DealerRangeBean> list) {
        this.list = list;
    }

}
