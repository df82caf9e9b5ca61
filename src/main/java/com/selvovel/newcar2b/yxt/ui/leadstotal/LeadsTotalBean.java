/*
 * Holds two remaining-balance strings and a list of consumption entries, each with name, total
 * price, number and count strings. No field is numeric, and no method adds up the entries or
 * compares them with the remaining values.
 */
package com.selvovel.newcar2b.yxt.ui.leadstotal;

import java.util.List;

/**
 * Leads account summary.
 */
public class LeadsTotalBean {

    /**
     * Both remaining fields are text, so parse them before any arithmetic, and expect null until
     * set.
     */
    private String leads_remaining_price;
    private String leads_remaining_num;
    private List<DealerLeadsConsumeBean> dealer_leads_consume;

    public String getLeads_remaining_price() {
        return leads_remaining_price;
    }

    public void setLeads_remaining_price(String leads_remaining_price) {
        this.leads_remaining_price = leads_remaining_price;
    }

    public String getLeads_remaining_num() {
        return leads_remaining_num;
    }

    public void setLeads_remaining_num(String leads_remaining_num) {
        this.leads_remaining_num = leads_remaining_num;
    }

    public List<DealerLeadsConsumeBean> getDealer_leads_consume() {
        return dealer_leads_consume;
    }

    public void setDealer_leads_consume(List<DealerLeadsConsumeBean> dealer_leads_consume) {
        this.dealer_leads_consume = dealer_leads_consume;
    }

    public static class DealerLeadsConsumeBean {

        private String name;
        private String total_price;
        private String number;
        /**
         * number and count are separate strings, with no relation kept between them or with
         * total_price.
         */
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
