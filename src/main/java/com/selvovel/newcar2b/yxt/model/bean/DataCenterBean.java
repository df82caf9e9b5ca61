/*
 * Collects statistics for a period: a count and a change percentage for each of asking,
 * recommended viewing, booked viewing, phone calls and orders, plus a per-day series. Each count
 * and percentage is stored separately, and nothing here derives a percentage from a count.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * 数据中心
 */
public class DataCenterBean {

    /**
     * askCount : 0     立即咨询人数
     * askPercent : -100.0%  立即咨询环比百分比
     * impCount : 0       推荐看车人数
     * impPercent : -100.0%  推荐看车环比百分比
     * subCount : 0         预约看车人数
     * subPercent : -100.0%     预约看车环比百分比
     * telCount : 4        电话人数
     * telPercent : -94.7%      电话环比百分比
     * orderCount: 3  订单数
     * orderPercent :  -25%  订单数环比
     * statistData : [{"date":"05-19","count":0},{"date":"05-20","count":0},{"date":"05-21","count":0},{"date":"05-22","count":0},{"date":"05-23","count":0},{"date":"05-24","count":0},{"date":"05-25","count":4}]
     */

    private int askCount;
    /**
     * Each percentage is preformatted text carrying its sign and percent mark, such as -100.0% or
     * -94.7% in the sample, so it must be parsed before any arithmetic.
     */
    private String askPercent;
    /**
     * Counts are ints that default to 0 when never set.
     */
    private int impCount;
    private String impPercent;
    private int subCount;
    private String subPercent;
    private int telCount;
    private String telPercent;
    /**
     * The sample holds seven entries, one per day, each with a date text and a count; the list
     * stays null until setStatistData is called.
     */
    private List<ClueDataBean> statistData;
    /**
     * orderCount and orderPercent follow the same count-and-text-percentage pairing, so the sample
     * value -25% is also plain text.
     */
    private int orderCount;
    private String orderPercent;

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public String getAskPercent() {
        return askPercent;
    }

    public void setAskPercent(String askPercent) {
        this.askPercent = askPercent;
    }

    public int getImpCount() {
        return impCount;
    }

    public void setImpCount(int impCount) {
        this.impCount = impCount;
    }

    public String getImpPercent() {
        return impPercent;
    }

    public void setImpPercent(String impPercent) {
        this.impPercent = impPercent;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public String getSubPercent() {
        return subPercent;
    }

    public void setSubPercent(String subPercent) {
        this.subPercent = subPercent;
    }

    public int getTelCount() {
        return telCount;
    }

    public void setTelCount(int telCount) {
        this.telCount = telCount;
    }

    public String getTelPercent() {
        return telPercent;
    }

    public void setTelPercent(String telPercent) {
        this.telPercent = telPercent;
    }


    public List<ClueDataBean> getStatistData() {
        return statistData;
    }

    public void setStatistData(List<ClueDataBean> statistData) {
        this.statistData = statistData;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderPercent() {
        return orderPercent;
    }

    public void setOrderPercent(String orderPercent) {
        this.orderPercent = orderPercent;
    }

}
