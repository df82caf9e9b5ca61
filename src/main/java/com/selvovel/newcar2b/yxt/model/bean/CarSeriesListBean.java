/*
 * Holds a list of car series together with two totals. Each series carries its id, brand and name,
 * plus a checked flag that can be changed after the reply is read.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * Car series list with quoted / not quoted totals.
 */
public class CarSeriesListBean {

    /**
     * Both fields stay null until they are set, so callers must check them before iterating or
     * reading counts.
     */
    private List<SeriesListBean> seriesList;
    private TotalBean total;

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesListBean> seriesList) {
        this.seriesList = seriesList;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * The series id is kept as a String, so ids are compared as text.
     */
    public static class SeriesListBean {

        private String seriesid;
        private String brandName;
        private String seriesName;
        private boolean checked;

        public String getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(String seriesid) {
            this.seriesid = seriesid;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * has and not are separate ints that read 0 when unset. Nothing here ties them to the length
     * of seriesList.
     */
    public static class TotalBean {

        private int has;
        private int not;

        public int getHas() {
            return has;
        }

        public void setHas(int has) {
            this.has = has;
        }

        public int getNot() {
            return not;
        }

        public void setNot(int not) {
            this.not = not;
        }
    }
}
