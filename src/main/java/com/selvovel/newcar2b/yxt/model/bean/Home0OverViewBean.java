/*
 * Carries the numbers for a dealer overview: counts for asking, clues, new clues, pending clues,
 * recommended and booked viewings, phone calls and orders, plus a leads message, a user name and a
 * per-day clue series. All counts are ints that default to 0 when never set, so a 0 can mean
 * either none or not provided.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import java.util.List;

/**
 * 经销商概览
 */
public class Home0OverViewBean {


    /**
     * askCount : 0                    立即咨询
     * clueCount : 0                   销售线索 >
     * clueData : [{"count":"0","date":"02-01"},{"count":"0","date":"02-02"},{"count":"0","date":"02-03"},{"count":"0","date":"02-04"},{"count":"3","date":"02-05"},{"count":"0","date":"02-06"},{"count":"4","date":"02-07"}]  一周销售线索量环比趋势数据
     * impCount : 0                 推荐看车
     * newclueCount : 0             新增销售线索
     * orderCount : 0               定价单
     * showLeadsMsg : 资料待完善，完善才有线索哦！    贷款线索开关提示
     * subCount : 0                   预约看车
     * telCount : 7                    电话人数
     * unclueCount : 0                等待处理的销售线索
     * unmpCount : 0
     */

    private int askCount;
    private int clueCount;
    private int impCount;
    private int newclueCount;
    private int orderCount;
    /**
     * Stored and returned as given; the sample is a full sentence, so it holds display text rather
     * than a code.
     */
    private String showLeadsMsg;
    private int subCount;
    private int telCount;
    private int unclueCount;
    /**
     * The sample shows 0 for it and gives no further meaning.
     */
    private int unmpCount;
    /**
     * validNews and userName are not in the sample above and keep their defaults, 0 and null,
     * until set.
     */
    private int validNews;
    private String userName;
    /**
     * The sample holds seven day entries and writes each count as quoted text, while the sample in
     * DataCenterBean writes it as a number; both fields use ClueDataBean. Null until setClueData
     * is called.
     */
    private List<ClueDataBean> clueData;

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public int getImpCount() {
        return impCount;
    }

    public void setImpCount(int impCount) {
        this.impCount = impCount;
    }

    public int getNewclueCount() {
        return newclueCount;
    }

    public void setNewclueCount(int newclueCount) {
        this.newclueCount = newclueCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getTelCount() {
        return telCount;
    }

    public void setTelCount(int telCount) {
        this.telCount = telCount;
    }

    public int getUnclueCount() {
        return unclueCount;
    }

    public void setUnclueCount(int unclueCount) {
        this.unclueCount = unclueCount;
    }

    public int getUnmpCount() {
        return unmpCount;
    }

    public void setUnmpCount(int unmpCount) {
        this.unmpCount = unmpCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ClueDataBean> getClueData() {
        return clueData;
    }

    public void setClueData(List<ClueDataBean> clueData) {
        this.clueData = clueData;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getShowLeadsMsg() {
        return showLeadsMsg;
    }

    public void setShowLeadsMsg(String showLeadsMsg) {
        this.showLeadsMsg = showLeadsMsg;
    }

    public int getClueCount() {
        return clueCount;
    }

    public void setClueCount(int clueCount) {
        this.clueCount = clueCount;
    }

    public int getValidNews() {
        return validNews;
    }

    public void setValidNews(int validNews) {
        this.validNews = validNews;
    }

}
