/*
 * Holds one record as plain mutable state: text identifiers, int codes, a nested InfosBean of text
 * fields, a nested PicsBean of picture lists and a list of OverLimitItemsBean entries. No member
 * computes, checks or converts anything. Every getter hands back the stored value and every setter
 * overwrites it, so callers can fill the object in any order and read it back later. Unset
 * references stay null and unset ints stay 0, so readers must tell "missing" from a real 0
 * themselves. The two public boolean flags sit among the accessor pairs and are read and written
 * directly.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

/**
 * 车辆详情/征信详情/融资信息
 */

public class Visa4RentBean {

    /**
     * Kept as a String, so the value survives exactly as given, including any leading zeros or
     * non-digit characters. It is null until setCarid is called.
     */
    private String carid;
    /**
     * A primitive int, like process, special_city and status. An absent value reads as 0 and never
     * as null, so 0 cannot be told apart from "not set".
     */
    private int cityid;
    /**
     * Null until setInfos is called, so a chained call such as getInfos().getCard_num() needs a
     * null check first.
     */
    private InfosBean infos;
    /**
     * The order number is held as a String and is null when unset. No format is enforced.
     */
    private String order_num;
    /**
     * The holder itself may be null, and each of its twelve lists may be null separately, so
     * callers need two levels of null checks.
     */
    private PicsBean pics;
    private int process;
    private int special_city;
    private int status;
    /**
     * Stored and returned by reference. The List the caller passes in is the same object later
     * handed out by getOver_limit_items.
     */
    private List<OverLimitItemsBean> over_limit_items;

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this bean. The
     * result is null if no list was ever set.
     */
    public List<OverLimitItemsBean> getOver_limit_items() {
        return over_limit_items;
    }

    /**
     * Keeps the caller's list instance without copying, so later changes the caller makes to that
     * list show through this bean. Passing null clears it.
     */
    public void setOver_limit_items(List<OverLimitItemsBean> over_limit_items) {
        this.over_limit_items = over_limit_items;
    }
    /**
     * Public fields with no accessors, unlike the private fields above. Both start false and
     * change only when some code assigns them directly.
     */
    public boolean isInfoBinded;
    public boolean isSubmitBinded;

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public void setInfos(InfosBean infos) {
        this.infos = infos;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public PicsBean getPics() {
        return pics;
    }

    public void setPics(PicsBean pics) {
        this.pics = pics;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getSpecial_city() {
        return special_city;
    }

    public void setSpecial_city(int special_city) {
        this.special_city = special_city;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A separate type from the InfosBean nested in VisaBean1 to VisaBean4, despite the same simple
     * name. It is static, so it can be created without an outer Visa4RentBean. Its eighteen String
     * fields fall into card_ (eight), safe_ (six) and gps_ (three) groups, plus area_des.
     */
    public static class InfosBean {

        /**
         * Every value is a String, including ones whose names suggest dates or amounts, such as
         * card_date and safe_money. No parsing happens here, so any format check belongs to the
         * caller.
         */
        private String card_num;
        private String card_date;
        private String card_unit;
        private String card_addre;
        private String card_time;
        private String card_site;
        private String card_ser;
        private String card_eng;
        private String area_des;
        private String safe_com;
        private String safe_per;
        private String safe_ins;
        private String safe_time;
        private String safe_profit;
        private String safe_money;
        private String gps_status;
        private String gps_des;
        private String gps_time;


        /**
         * Accessors are listed in a different order from the fields. The order has no effect on
         * behaviour.
         */
        public String getArea_des() {
            return area_des;
        }

        public void setArea_des(String area_des) {
            this.area_des = area_des;
        }


        public String getGps_time() {
            return gps_time;
        }

        public void setGps_time(String gps_time) {
            this.gps_time = gps_time;
        }

        public String getGps_status() {
            return gps_status;
        }

        public void setGps_status(String gps_status) {
            this.gps_status = gps_status;
        }

        public String getGps_des() {
            return gps_des;
        }

        public void setGps_des(String gps_des) {
            this.gps_des = gps_des;
        }



        public String getSafe_com() {
            return safe_com;
        }

        public void setSafe_com(String safe_com) {
            this.safe_com = safe_com;
        }

        public String getSafe_per() {
            return safe_per;
        }

        public void setSafe_per(String safe_per) {
            this.safe_per = safe_per;
        }

        public String getSafe_ins() {
            return safe_ins;
        }

        public void setSafe_ins(String safe_ins) {
            this.safe_ins = safe_ins;
        }

        public String getSafe_time() {
            return safe_time;
        }

        public void setSafe_time(String safe_time) {
            this.safe_time = safe_time;
        }

        public String getSafe_profit() {
            return safe_profit;
        }

        public void setSafe_profit(String safe_profit) {
            this.safe_profit = safe_profit;
        }

        public String getSafe_money() {
            return safe_money;
        }

        public void setSafe_money(String safe_money) {
            this.safe_money = safe_money;
        }

        public String getCard_date() {
            return card_date;
        }

        public void setCard_date(String card_date) {
            this.card_date = card_date;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }


        public String getCard_unit() {
            return card_unit;
        }

        public void setCard_unit(String card_unit) {
            this.card_unit = card_unit;
        }

        public String getCard_addre() {
            return card_addre;
        }

        public void setCard_addre(String card_addre) {
            this.card_addre = card_addre;
        }

        public String getCard_time() {
            return card_time;
        }

        public void setCard_time(String card_time) {
            this.card_time = card_time;
        }

        public String getCard_site() {
            return card_site;
        }

        public void setCard_site(String card_site) {
            this.card_site = card_site;
        }

        public String getCard_ser() {
            return card_ser;
        }

        public void setCard_ser(String card_ser) {
            this.card_ser = card_ser;
        }

        public String getCard_eng() {
            return card_eng;
        }

        public void setCard_eng(String card_eng) {
            this.card_eng = card_eng;
        }

    }

    /**
     * Each field is a separate List of PicBean, and a missing list is null rather than empty, so
     * test for null before iterating. This is a static nested type, distinct from the PicsBean
     * types in the other Visa beans.
     */
    public static class PicsBean {
        /**
         * Names run from pic600 to pic611 with no gaps. Each has its own getter and setter pair,
         * so adding a list means adding a field plus both accessors with the same numbering.
         */
        private List<PicBean> pic600;
        private List<PicBean> pic601;
        private List<PicBean> pic602;
        private List<PicBean> pic603;
        private List<PicBean> pic604;
        private List<PicBean> pic605;
        private List<PicBean> pic606;
        private List<PicBean> pic607;
        private List<PicBean> pic608;
        private List<PicBean> pic609;
        private List<PicBean> pic610;
        private List<PicBean> pic611;

        /**
         * Returns the stored list itself, so edits made through the result change this bean.
         */
        public List<PicBean> getPic600() {
            return pic600;
        }

        public void setPic600(List<PicBean> pic600) {
            this.pic600 = pic600;
        }

        public List<PicBean> getPic601() {
            return pic601;
        }

        public void setPic601(List<PicBean> pic601) {
            this.pic601 = pic601;
        }

        public List<PicBean> getPic602() {
            return pic602;
        }

        public void setPic602(List<PicBean> pic602) {
            this.pic602 = pic602;
        }

        public List<PicBean> getPic603() {
            return pic603;
        }

        public void setPic603(List<PicBean> pic603) {
            this.pic603 = pic603;
        }

        public List<PicBean> getPic604() {
            return pic604;
        }

        public void setPic604(List<PicBean> pic604) {
            this.pic604 = pic604;
        }

        public List<PicBean> getPic605() {
            return pic605;
        }

        public void setPic605(List<PicBean> pic605) {
            this.pic605 = pic605;
        }

        public List<PicBean> getPic606() {
            return pic606;
        }

        public void setPic606(List<PicBean> pic606) {
            this.pic606 = pic606;
        }

        public List<PicBean> getPic607() {
            return pic607;
        }

        public void setPic607(List<PicBean> pic607) {
            this.pic607 = pic607;
        }

        public List<PicBean> getPic608() {
            return pic608;
        }

        public void setPic608(List<PicBean> pic608) {
            this.pic608 = pic608;
        }

        public List<PicBean> getPic609() {
            return pic609;
        }

        public void setPic609(List<PicBean> pic609) {
            this.pic609 = pic609;
        }

        public List<PicBean> getPic610() {
            return pic610;
        }

        public void setPic610(List<PicBean> pic610) {
            this.pic610 = pic610;
        }

        public List<PicBean> getPic611() {
            return pic611;
        }

        public void setPic611(List<PicBean> pic611) {
            this.pic611 = pic611;
        }
    }
}
