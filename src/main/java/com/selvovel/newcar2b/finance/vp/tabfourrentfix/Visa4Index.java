/*
 * Fixed view-type and position numbers, from 0 to 13, for the rows of this list.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

class Visa4Index {
    /**
     * viewType 类型
     */
    static final int INDEX_INFOS = 0;
    /**
     * Out of sequence: the first photo list uses 12, while the others follow positions 1 to 11.
     * All values must stay distinct for the switch in Holder4Pics to compile.
     */
    static final int INDEX_PIC600 = 12;
    static final int INDEX_PIC601 = 1;
    static final int INDEX_PIC602 = 2;
    static final int INDEX_PIC603 = 3;
    static final int INDEX_PIC604 = 4;
    static final int INDEX_PIC605 = 5;
    static final int INDEX_PIC606 = 6;
    static final int INDEX_PIC607 = 7;
    static final int INDEX_PIC608 = 8;
    static final int INDEX_PIC609 = 9;
    static final int INDEX_PIC610 = 10;
    static final int INDEX_PIC611 = 11;
    static final int INDEX_SUBMIT = 13;
}
