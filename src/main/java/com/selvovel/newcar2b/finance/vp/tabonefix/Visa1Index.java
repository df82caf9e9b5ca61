package com.selvovel.newcar2b.finance.vp.tabonefix;

/**
 * Positions of the two form sections: info at 0, submit at 1.
 */
class Visa1Index {
    static final int INDEX_INFOS = 0;
    static final int INDEX_SUBMIT = 1;
}
