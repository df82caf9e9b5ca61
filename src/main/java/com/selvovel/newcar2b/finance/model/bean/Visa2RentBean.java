/*
 * Data holder for an order's visa-to-rent details: status, city, car id, order number, process,
 * and two nested beans. InfosBean carries two text fields. PicsBean carries sixteen picture lists,
 * pic500 through pic515. Two public boolean flags sit outside the accessor pattern, and no method
 * here reads or writes them.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

public class Visa2RentBean {

    private int status;
    /**
     * cityid is an int here while FinanceUserConfig keeps cityId as a String, so comparing them
     * needs a conversion.
     */
    private int cityid;
    /**
     * carid is a String here while InterviewBean's car_id is an int.
     */
    private String carid;
    private String order_num;
    /**
     * infos and pics have no initializers and stay null unless set.
     */
    private InfosBean infos;
    private PicsBean pics;
    private int process;
    private int special_city;

    /**
     * Public and mutable with no accessors; both default to false. Callers set and read them
     * directly.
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
     * Nested holder for two strings. It does no parsing or validation.
     */
    public static class InfosBean {

        private String put_type;
        private String area_des;

        public String getArea_des() {
            return area_des;
        }

        public void setArea_des(String area_des) {
            this.area_des = area_des;
        }

        public String getPut_type() {
            return put_type;
        }

        public void setPut_type(String put_type) {
            this.put_type = put_type;
        }
    }

    /**
     * Sixteen separate list fields rather than a map. A new picture code needs its own field plus
     * getter and setter. Every list is null until set.
     */
    public static class PicsBean {
        private List<PicBean> pic500;
        private List<PicBean> pic501;
        private List<PicBean> pic502;
        private List<PicBean> pic503;
        private List<PicBean> pic504;
        private List<PicBean> pic505;
        private List<PicBean> pic506;
        private List<PicBean> pic507;
        private List<PicBean> pic508;
        private List<PicBean> pic509;
        private List<PicBean> pic510;
        private List<PicBean> pic511;
        private List<PicBean> pic512;
        private List<PicBean> pic513;
        private List<PicBean> pic514;
        private List<PicBean> pic515;

        /**
         * Each getter returns the stored list itself, so edits through it change this bean. Each
         * setter keeps the caller's list by reference.
         */
        public List<PicBean> getPic500() {
            return pic500;
        }

        public void setPic500(List<PicBean> pic500) {
            this.pic500 = pic500;
        }

        public List<PicBean> getPic501() {
            return pic501;
        }

        public void setPic501(List<PicBean> pic501) {
            this.pic501 = pic501;
        }

        public List<PicBean> getPic502() {
            return pic502;
        }

        public void setPic502(List<PicBean> pic502) {
            this.pic502 = pic502;
        }

        public List<PicBean> getPic503() {
            return pic503;
        }

        public void setPic503(List<PicBean> pic503) {
            this.pic503 = pic503;
        }

        public List<PicBean> getPic504() {
            return pic504;
        }

        public void setPic504(List<PicBean> pic504) {
            this.pic504 = pic504;
        }

        public List<PicBean> getPic505() {
            return pic505;
        }

        public void setPic505(List<PicBean> pic505) {
            this.pic505 = pic505;
        }

        public List<PicBean> getPic506() {
            return pic506;
        }

        public void setPic506(List<PicBean> pic506) {
            this.pic506 = pic506;
        }

        public List<PicBean> getPic507() {
            return pic507;
        }

        public void setPic507(List<PicBean> pic507) {
            this.pic507 = pic507;
        }

        public List<PicBean> getPic508() {
            return pic508;
        }

        public void setPic508(List<PicBean> pic508) {
            this.pic508 = pic508;
        }

        public List<PicBean> getPic509() {
            return pic509;
        }

        public void setPic509(List<PicBean> pic509) {
            this.pic509 = pic509;
        }

        public List<PicBean> getPic510() {
            return pic510;
        }

        public void setPic510(List<PicBean> pic510) {
            this.pic510 = pic510;
        }

        public List<PicBean> getPic511() {
            return pic511;
        }

        public void setPic511(List<PicBean> pic511) {
            this.pic511 = pic511;
        }

        public List<PicBean> getPic512() {
            return pic512;
        }

        public void setPic512(List<PicBean> pic512) {
            this.pic512 = pic512;
        }

        public List<PicBean> getPic513() {
            return pic513;
        }

        public void setPic513(List<PicBean> pic513) {
            this.pic513 = pic513;
        }

        public List<PicBean> getPic514() {
            return pic514;
        }

        public void setPic514(List<PicBean> pic514) {
            this.pic514 = pic514;
        }

        /**
         * Last of the sixteen code slots. Codes outside 500 to 515 have no field in this class.
         */
        public List<PicBean> getPic515() {
            return pic515;
        }

        public void setPic515(List<PicBean> pic515) {
            this.pic515 = pic515;
        }
    }
}
