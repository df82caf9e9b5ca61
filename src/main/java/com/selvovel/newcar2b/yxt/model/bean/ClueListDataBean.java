/*
 * Pairs a list of clue entries with a TotalBean of two counters. Both fields are null until set,
 * and nothing in this class ties the counters to the size of the list.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * 线索列表
 */
public class ClueListDataBean {

    private List<ClueListBean> list;
    private TotalBean total;

    public List<ClueListBean> getList() {
        return list;
    }

    public void setList(List<ClueListBean> list) {
        this.list = list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * has and not are ints that default to 0; the sample shows has 2 and not 0.
     */
    public static class TotalBean {
        /**
         * has : 2
         * not : 0
         */

        private int has;
        private int not;

        public int getHas() {
            return has;
        }

        public void setHas(int has) {
            this.has = has;
        }

        public int getNot() {
            return not;
        }

        public void setNot(int not) {
            this.not = not;
        }
    }
}
