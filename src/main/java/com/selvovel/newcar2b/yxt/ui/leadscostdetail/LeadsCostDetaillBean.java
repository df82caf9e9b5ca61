/*
 * Wraps a list of cost entries, each a nested class with five string fields: a customer number, a
 * clue type, a date, a time and a fee amount. The outer list is stored and returned by reference.
 */
package com.selvovel.newcar2b.yxt.ui.leadscostdetail;

import java.util.List;

/**
 * Leads cost log.
 */
public class LeadsCostDetaillBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String customer_number;
        private String clue_type;
        /**
         * Date and time are separate strings, and nothing here joins or parses them.
         */
        private String create_date;
        private String create_time;
        /**
         * The fee is a String, so any sum or comparison must parse it first and handle null or
         * non-numeric text.
         */
        private String fee_amount;

        public String getCustomer_number() {
            return customer_number;
        }

        public void setCustomer_number(String customer_number) {
            this.customer_number = customer_number;
        }

        public String getClue_type() {
            return clue_type;
        }

        public void setClue_type(String clue_type) {
            this.clue_type = clue_type;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getFee_amount() {
            return fee_amount;
        }

        public void setFee_amount(String fee_amount) {
            this.fee_amount = fee_amount;
        }
    }
}
