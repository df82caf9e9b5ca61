/*
 * Maps the dealer counters reply. code and message are kept as received and are not interpreted
 * here, and data stays null until it is set.
 */
package com.selvovel.newcar2b.finance.model.bean;

/**
 * Dealer counters reply {code, message, data:{apply_num, pass_num, refuse_num}}.
 */
public class FinanceIndexBean {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds the three counters, named exactly as the reply keys. Each is an int, so a counter that
     * is never set reads 0.
     */
    public static class Data {
        private int apply_num;
        private int pass_num;
        private int refuse_num;

        public int getApply_num() {
            return apply_num;
        }

        public void setApply_num(int apply_num) {
            this.apply_num = apply_num;
        }

        public int getPass_num() {
            return pass_num;
        }

        public void setPass_num(int pass_num) {
            this.pass_num = pass_num;
        }

        public int getRefuse_num() {
            return refuse_num;
        }

        public void setRefuse_num(int refuse_num) {
            this.refuse_num = refuse_num;
        }
    }
}
