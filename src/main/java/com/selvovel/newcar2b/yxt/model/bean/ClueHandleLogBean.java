/*
 * Wraps a list of log entries, each a nested class with eight string fields for the person, date,
 * phone, status and car details of one handling step. The outer bean stores and returns the list
 * by reference, so changes made through the getter show in the bean; nothing sorts, filters or
 * checks the entries.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * Clue handling history.
 */
public class ClueHandleLogBean {

    /**
     * Null until set, so callers should handle a null list as well as an empty one.
     */
    private List<ClueOpLogBean> clue_op_log;

    public List<ClueOpLogBean> getClue_op_log() {
        return clue_op_log;
    }

    public void setClue_op_log(List<ClueOpLogBean> clue_op_log) {
        this.clue_op_log = clue_op_log;
    }

    /**
     * Static nested, so entries can be built without an outer instance. Every field is a String,
     * including date, price and time, so no parsing or formatting happens here.
     */
    public static class ClueOpLogBean {

        private String username;
        private String date;
        private String tel;
        private String status;
        private String like_mode;
        private String mode_price;
        private String buy_time;
        private String remark;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLike_mode() {
            return like_mode;
        }

        public void setLike_mode(String like_mode) {
            this.like_mode = like_mode;
        }

        public String getMode_price() {
            return mode_price;
        }

        public void setMode_price(String mode_price) {
            this.mode_price = mode_price;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
