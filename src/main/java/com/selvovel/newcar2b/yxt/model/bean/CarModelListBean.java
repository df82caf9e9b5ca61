/*
 * Holds a list of car models for selection, each entry with id, name, series name, three price
 * texts and a checked flag. Getters and setters only store and return values, with no validation
 * or copying, so null lists and null strings pass through unchanged.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * 车型列表
 */
public class CarModelListBean {

    /**
     * Null until setModeList is called, so callers must check it before iterating.
     */
    private List<ModeListBean> modeList;

    public List<ModeListBean> getModeList() {
        return modeList;
    }

    public void setModeList(List<ModeListBean> modeList) {
        this.modeList = modeList;
    }

    /**
     * One car model row; the sample above shows the text each field is expected to carry.
     */
    public static class ModeListBean {
        /**
         * modeid : 26135       车型id
         * modeName : 1.4T 手动 涛澜勃朗版     车型名称
         * seriesName  : 朗逸Plus        车系名称
         * guidePrice : 8.84万     厂商指导价
         * pubPrice : 7.74      在售价低/高价
         * lowPrice : 9万      我的最低价
         *
         */

        private String modeid;
        private String modeName;
        private String seriesName;
        /**
         * Prices are display strings that include their unit, such as 8.84万 in the sample, so they
         * must be parsed before any comparison or arithmetic.
         */
        private String guidePrice;
        private String pubPrice;
        private String lowPrice;
        /**
         * Not among the sample keys; it starts false and changes only through setChecked.
         */
        private boolean checked;

        public String getModeid() {
            return modeid;
        }

        public void setModeid(String modeid) {
            this.modeid = modeid;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getPubPrice() {
            return pubPrice;
        }

        public void setPubPrice(String pubPrice) {
            this.pubPrice = pubPrice;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
