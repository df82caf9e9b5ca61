/*
 * Holds one record of identifiers and int codes plus two nested holders: an InfosBean with two
 * String fields and a PicsBean with nineteen picture lists. Every method is a plain getter or
 * setter, so the bean stores whatever the caller puts in, with no validation, copying or defaults
 * beyond Java's null and 0. It shares the carid, cityid, order_num, process, special_city and
 * status fields with Visa4RentBean, VisaBean3 and VisaBean4. It has neither the two public boolean
 * flags nor an over_limit_items list.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

/**
 * 多维判定信息
 */

public class VisaBean2 {

    /**
     * Text identifier, null until set.
     */
    private String carid;
    /**
     * cityid, process, special_city and status are ints, so each reads 0 when never set. A genuine
     * 0 looks the same.
     */
    private int cityid;
    /**
     * Null until setInfos is called, so check it before reading info200 or info201 through it.
     */
    private InfosBean infos;
    private String order_num;
    /**
     * Null until setPics is called. The lists inside are null independently of the holder.
     */
    private PicsBean pics;
    private int process;
    private int special_city;
    private int status;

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
     * Static nested type holding only info200 and info201. The accessors appear in the reverse
     * order of the fields, which has no effect.
     */
    public static class InfosBean {

        /**
         * Both values are plain Strings with no parsing. Whatever text is set is returned
         * unchanged.
         */
        private String info200;
        private String info201;

        public String getInfo201() {
            return info201;
        }

        public void setInfo201(String info201) {
            this.info201 = info201;
        }

        public String getInfo200() {
            return info200;
        }

        public void setInfo200(String info200) {
            this.info200 = info200;
        }
    }

    /**
     * Nineteen lists, pic200 through pic218, each with its own accessors. There is no shared
     * accessor or collection, so a caller reading every list must call all nineteen getters.
     */
    public static class PicsBean {
        /**
         * An unset list is null, not empty.
         */
        private List<PicBean> pic200;
        private List<PicBean> pic201;
        private List<PicBean> pic202;
        private List<PicBean> pic203;
        private List<PicBean> pic204;
        private List<PicBean> pic205;
        private List<PicBean> pic206;
        private List<PicBean> pic207;
        private List<PicBean> pic208;
        private List<PicBean> pic209;
        private List<PicBean> pic210;
        private List<PicBean> pic211;
        private List<PicBean> pic212;
        private List<PicBean> pic213;
        private List<PicBean> pic214;
        private List<PicBean> pic215;
        private List<PicBean> pic216;
        private List<PicBean> pic217;
        private List<PicBean> pic218;

        /**
         * Returns the stored list reference, so the caller and the bean then share one List.
         */
        public List<PicBean> getPic200() {
            return pic200;
        }

        /**
         * Stores the given reference without copying. Passing null removes the list.
         */
        public void setPic200(List<PicBean> pic200) {
            this.pic200 = pic200;
        }

        public List<PicBean> getPic201() {
            return pic201;
        }

        public void setPic201(List<PicBean> pic201) {
            this.pic201 = pic201;
        }

        public List<PicBean> getPic202() {
            return pic202;
        }

        public void setPic202(List<PicBean> pic202) {
            this.pic202 = pic202;
        }

        public List<PicBean> getPic203() {
            return pic203;
        }

        public void setPic203(List<PicBean> pic203) {
            this.pic203 = pic203;
        }

        public List<PicBean> getPic204() {
            return pic204;
        }

        public void setPic204(List<PicBean> pic204) {
            this.pic204 = pic204;
        }

        public List<PicBean> getPic205() {
            return pic205;
        }

        public void setPic205(List<PicBean> pic205) {
            this.pic205 = pic205;
        }

        public List<PicBean> getPic206() {
            return pic206;
        }

        public void setPic206(List<PicBean> pic206) {
            this.pic206 = pic206;
        }

        public List<PicBean> getPic207() {
            return pic207;
        }

        public void setPic207(List<PicBean> pic207) {
            this.pic207 = pic207;
        }

        public List<PicBean> getPic208() {
            return pic208;
        }

        public void setPic208(List<PicBean> pic208) {
            this.pic208 = pic208;
        }

        public List<PicBean> getPic209() {
            return pic209;
        }

        public void setPic209(List<PicBean> pic209) {
            this.pic209 = pic209;
        }

        public List<PicBean> getPic210() {
            return pic210;
        }

        public void setPic210(List<PicBean> pic210) {
            this.pic210 = pic210;
        }

        public List<PicBean> getPic211() {
            return pic211;
        }

        public void setPic211(List<PicBean> pic211) {
            this.pic211 = pic211;
        }

        public List<PicBean> getPic212() {
            return pic212;
        }

        public void setPic212(List<PicBean> pic212) {
            this.pic212 = pic212;
        }

        public List<PicBean> getPic213() {
            return pic213;
        }

        public void setPic213(List<PicBean> pic213) {
            this.pic213 = pic213;
        }

        public List<PicBean> getPic214() {
            return pic214;
        }

        public void setPic214(List<PicBean> pic214) {
            this.pic214 = pic214;
        }

        public List<PicBean> getPic215() {
            return pic215;
        }

        public void setPic215(List<PicBean> pic215) {
            this.pic215 = pic215;
        }

        public List<PicBean> getPic216() {
            return pic216;
        }

        public void setPic216(List<PicBean> pic216) {
            this.pic216 = pic216;
        }

        public List<PicBean> getPic217() {
            return pic217;
        }

        public void setPic217(List<PicBean> pic217) {
            this.pic217 = pic217;
        }

        public List<PicBean> getPic218() {
            return pic218;
        }

        /**
         * Last of the nineteen setters. A new pic219 would need its own field and accessor pair in
         * the same pattern.
         */
        public void setPic218(List<PicBean> pic218) {
            this.pic218 = pic218;
        }


    }
}
