/*
 * Carries the details of one sales clue: the buyer's area, purchase timing and method, preferred
 * model, lowest price, contact fields and handling status. It is a plain holder whose accessors
 * store and return values unchanged, with no checks on null or format.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * 线索详情
 */
public class ClueDetailBean {


    /**
     * area : 上海
     * buydate : 2-3个月内
     * buyway : 贷款购车
     * content : 较好，6000
     * date : 02-06
     * getTime : 02-06
     * handleState : 4
     * haslog : 0
     * isFinaceNeeds : 0
     * likeMode : 全部车型
     * lowPrice : 5万
     * sendSms : 3
     * talkTime : 2016-02-06 10:19
     * tape : 3
     * type : 1
     */

    private String area;
    private String buydate;
    private String buyway;
    /**
     * callNumber, customerName and tel do not appear in the sample above; they are plain strings
     * that stay null until their setters are called.
     */
    private String callNumber;
    private String content;
    private String customerName;
    private String date;
    private String getTime;
    /**
     * handleState, haslog and tape are ints that default to 0 when never set, so a 0 here cannot
     * be told apart from a missing value; the sample shows handleState 4, haslog 0 and tape 3.
     */
    private int handleState;
    private int haslog;
    /**
     * Held as a String although the sample value is 0, so it must be compared as text, not as a
     * number.
     */
    private String isFinaceNeeds;
    private String likeMode;
    private String lowPrice;
    /**
     * sendSms is also a String even though the sample shows a number.
     */
    private String sendSms;
    /**
     * talkTime holds a full date and time as text, while date and getTime hold only a shorter
     * month-day text; none of them is parsed here.
     */
    private String talkTime;
    private int tape;
    private String tel;
    /**
     * type is a String although the sample value is 1, unlike tape and handleState, which are
     * ints.
     */
    private String type;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getBuyway() {
        return buyway;
    }

    public void setBuyway(String buyway) {
        this.buyway = buyway;
    }

    public String getIsFinaceNeeds() {
        return isFinaceNeeds;
    }

    public void setIsFinaceNeeds(String isFinaceNeeds) {
        this.isFinaceNeeds = isFinaceNeeds;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public int getHandleState() {
        return handleState;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    public int getHaslog() {
        return haslog;
    }

    public void setHaslog(int haslog) {
        this.haslog = haslog;
    }

    public String getLikeMode() {
        return likeMode;
    }

    public void setLikeMode(String likeMode) {
        this.likeMode = likeMode;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getSendSms() {
        return sendSms;
    }

    public void setSendSms(String sendSms) {
        this.sendSms = sendSms;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public int getTape() {
        return tape;
    }

    public void setTape(int tape) {
        this.tape = tape;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
