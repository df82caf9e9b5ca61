/*
 * Holds one record of ids, int codes and two public flags, plus an InfosBean of eleven String
 * fields (info300 to info310) and a PicsBean of five picture lists (pic300 to pic304). All methods
 * are accessors with no logic, so unset references read as null, unset ints as 0 and the flags as
 * false. Its outer fields match VisaBean2 field for field, with the two flags added.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

/**
 * 工作信息
 */

public class VisaBean3 {

    private String carid;
    private int cityid;
    /**
     * Null until setInfos is called. Each String inside is null until its own setter runs.
     */
    private InfosBean infos;
    private String order_num;
    /**
     * Null until setPics is called, and each of its five lists can be null on its own.
     */
    private PicsBean pics;
    /**
     * The same int codes as in the sibling beans, each 0 until set and never null.
     */
    private int process;
    private int special_city;
    private int status;
    /**
     * Public with no accessors, starting false. Read and write them directly on the instance.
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
     * A static nested type, separate from the other beans' InfosBean despite the shared name. Its
     * eleven fields, info300 to info310, hold any value as text without parsing.
     */
    public static class InfosBean {

        private String info300;
        private String info301;
        private String info302;
        private String info303;
        private String info304;
        private String info305;
        private String info306;
        private String info307;
        private String info308;
        private String info309;
        private String info310;

        /**
         * Each getter returns the field as stored, with no trimming or default value, so null
         * comes back for anything never set.
         */
        public String getInfo300() {
            return info300;
        }

        public void setInfo300(String info300) {
            this.info300 = info300;
        }

        public String getInfo301() {
            return info301;
        }

        public void setInfo301(String info301) {
            this.info301 = info301;
        }

        public String getInfo302() {
            return info302;
        }

        public void setInfo302(String info302) {
            this.info302 = info302;
        }

        public String getInfo303() {
            return info303;
        }

        public void setInfo303(String info303) {
            this.info303 = info303;
        }

        public String getInfo304() {
            return info304;
        }

        public void setInfo304(String info304) {
            this.info304 = info304;
        }

        public String getInfo305() {
            return info305;
        }

        public void setInfo305(String info305) {
            this.info305 = info305;
        }

        public String getInfo306() {
            return info306;
        }

        public void setInfo306(String info306) {
            this.info306 = info306;
        }

        public String getInfo307() {
            return info307;
        }

        public void setInfo307(String info307) {
            this.info307 = info307;
        }

        public String getInfo308() {
            return info308;
        }

        public void setInfo308(String info308) {
            this.info308 = info308;
        }

        public String getInfo309() {
            return info309;
        }

        public void setInfo309(String info309) {
            this.info309 = info309;
        }

        public String getInfo310() {
            return info310;
        }

        public void setInfo310(String info310) {
            this.info310 = info310;
        }
    }

    /**
     * Five lists, pic300 to pic304. Each is null until its setter runs, and after that it shares
     * its reference with the caller.
     */
    public static class PicsBean {
        private List<PicBean> pic300;
        private List<PicBean> pic301;
        private List<PicBean> pic302;
        private List<PicBean> pic303;
        private List<PicBean> pic304;

        /**
         * Returns the live list, so changes made through the result are visible in this bean.
         */
        public List<PicBean> getPic300() {
            return pic300;
        }

        public void setPic300(List<PicBean> pic300) {
            this.pic300 = pic300;
        }

        public List<PicBean> getPic301() {
            return pic301;
        }

        public void setPic301(List<PicBean> pic301) {
            this.pic301 = pic301;
        }

        public List<PicBean> getPic302() {
            return pic302;
        }

        public void setPic302(List<PicBean> pic302) {
            this.pic302 = pic302;
        }

        public List<PicBean> getPic303() {
            return pic303;
        }

        public void setPic303(List<PicBean> pic303) {
            this.pic303 = pic303;
        }

        public List<PicBean> getPic304() {
            return pic304;
        }

        /**
         * Replaces the reference. Passing null leaves no list at all rather than an empty one.
         */
        public void setPic304(List<PicBean> pic304) {
            this.pic304 = pic304;
        }
    }
}
