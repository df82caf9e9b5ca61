/*
 * Holds one record with the same outer fields as VisaBean2 plus an over_limit_items list. It has a
 * nested InfosBean of ten Strings (info400 to info409) and a PicsBean of eight lists (pic400 to
 * pic407). Each method just returns or replaces a field, so lists are shared with callers rather
 * than copied, and nothing is checked on the way in. Unlike VisaBean1 and VisaBean3 it carries no
 * public boolean flags, and unlike Visa4RentBean its InfosBean uses numbered field names.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

/**
 * Same outer fields as Visa4RentBean except for the two public flags. Its nested InfosBean and
 * PicsBean are different types with different fields.
 */
public class VisaBean4 {

    private String carid;
    private int cityid;
    /**
     * Null until setInfos is called, so reading any info4xx value needs a null check on this
     * holder first.
     */
    private InfosBean infos;
    private String order_num;
    private PicsBean pics;
    private int process;
    private int special_city;
    /**
     * status, like cityid, process and special_city, reads 0 if never set.
     */
    private int status;
    /**
     * Null until set. The same List object is stored and returned, so a caller that adds to the
     * returned list changes this bean.
     */
    private List<OverLimitItemsBean> over_limit_items;

    /**
     * No copy is made, and null is not converted to an empty list.
     */
    public List<OverLimitItemsBean> getOver_limit_items() {
        return over_limit_items;
    }

    /**
     * Keeps the caller's list. Later edits to it by the caller show through this bean.
     */
    public void setOver_limit_items(List<OverLimitItemsBean> over_limit_items) {
        this.over_limit_items = over_limit_items;
    }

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
     * Ten String fields, info400 to info409, with no parsing. This is a separate type from the
     * other beans' InfosBean despite the name.
     */
    public static class InfosBean {

        private String info400;
        private String info401;
        private String info402;
        private String info403;
        private String info404;
        private String info405;
        private String info406;
        private String info407;
        private String info408;
        private String info409;

        /**
         * Returns exactly what was set, or null.
         */
        public String getInfo400() {
            return info400;
        }

        public void setInfo400(String info400) {
            this.info400 = info400;
        }

        public String getInfo401() {
            return info401;
        }

        public void setInfo401(String info401) {
            this.info401 = info401;
        }

        public String getInfo402() {
            return info402;
        }

        public void setInfo402(String info402) {
            this.info402 = info402;
        }

        public String getInfo403() {
            return info403;
        }

        public void setInfo403(String info403) {
            this.info403 = info403;
        }

        public String getInfo404() {
            return info404;
        }

        public void setInfo404(String info404) {
            this.info404 = info404;
        }

        public String getInfo405() {
            return info405;
        }

        public void setInfo405(String info405) {
            this.info405 = info405;
        }

        public String getInfo406() {
            return info406;
        }

        public void setInfo406(String info406) {
            this.info406 = info406;
        }

        public String getInfo407() {
            return info407;
        }

        public void setInfo407(String info407) {
            this.info407 = info407;
        }

        public String getInfo408() {
            return info408;
        }

        public void setInfo408(String info408) {
            this.info408 = info408;
        }

        public String getInfo409() {
            return info409;
        }

        public void setInfo409(String info409) {
            this.info409 = info409;
        }
    }

    /**
     * Eight lists, pic400 to pic407. A missing list is null, so test before iterating.
     */
    public static class PicsBean {
        private List<PicBean> pic400;
        private List<PicBean> pic401;
        private List<PicBean> pic402;
        private List<PicBean> pic403;
        private List<PicBean> pic404;
        private List<PicBean> pic405;
        private List<PicBean> pic406;
        private List<PicBean> pic407;

        /**
         * Returns the live list rather than a copy.
         */
        public List<PicBean> getPic400() {
            return pic400;
        }

        public void setPic400(List<PicBean> pic400) {
            this.pic400 = pic400;
        }

        public List<PicBean> getPic401() {
            return pic401;
        }

        public void setPic401(List<PicBean> pic401) {
            this.pic401 = pic401;
        }

        public List<PicBean> getPic402() {
            return pic402;
        }

        public void setPic402(List<PicBean> pic402) {
            this.pic402 = pic402;
        }

        public List<PicBean> getPic403() {
            return pic403;
        }

        public void setPic403(List<PicBean> pic403) {
            this.pic403 = pic403;
        }

        public List<PicBean> getPic404() {
            return pic404;
        }

        public void setPic404(List<PicBean> pic404) {
            this.pic404 = pic404;
        }

        public List<PicBean> getPic405() {
            return pic405;
        }

        public void setPic405(List<PicBean> pic405) {
            this.pic405 = pic405;
        }

        public List<PicBean> getPic406() {
            return pic406;
        }

        public void setPic406(List<PicBean> pic406) {
            this.pic406 = pic406;
        }

        public List<PicBean> getPic407() {
            return pic407;
        }

        /**
         * Last setter. Passing null removes the list entirely rather than emptying it.
         */
        public void setPic407(List<PicBean> pic407) {
            this.pic407 = pic407;
        }
    }
}
