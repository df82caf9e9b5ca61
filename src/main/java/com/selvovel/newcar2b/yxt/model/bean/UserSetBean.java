/*
 * Holds a single int opcode, with sample value 1, that defaults to 0 when never set.
 */
package com.selvovel.newcar2b.yxt.model.bean;

public class UserSetBean {

    /**
     * opcode : 1
     */

    private int opcode;

    public int getOpcode() {
        return opcode;
    }

    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }
}
