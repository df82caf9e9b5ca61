/*
 * Holds profile and service details for the signed-in user: brand picture, login and contact
 * names, dealer and business line names, remaining leads, a VIP end value and a finance VIP status
 * text. Every field is a String that is stored and returned unchanged.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * 我
 */
public class MyBean {

    /**
     * businesslineName : 荣威
     * leadsRemainingNum : 3
     * vipRemainingDay  : 2020-06-01
     * financeVipStatus : 金融VIP服务已到期
     */

    private String brandPic;
    private String loginName;
    private String connectName;
    private String dealerName;
    private String businesslineName;
    /**
     * A String although the sample value is 3, so it must be parsed before any counting.
     */
    private String leadsRemainingNum;
    /**
     * Despite the name, the sample value is a calendar date rather than a number of days.
     */
    private String vipRemainingDay;

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getBusinesslineName() {
        return businesslineName;
    }

    public void setBusinesslineName(String businesslineName) {
        this.businesslineName = businesslineName;
    }

    public String getLeadsRemainingNum() {
        return leadsRemainingNum;
    }

    public void setLeadsRemainingNum(String leadsRemainingNum) {
        this.leadsRemainingNum = leadsRemainingNum;
    }

    public String getVipRemainingDay() {
        return vipRemainingDay;
    }

    public void setVipRemainingDay(String vipRemainingDay) {
        this.vipRemainingDay = vipRemainingDay;
    }
    /**
     * Declared after the other accessors; the sample value is a full status sentence, not a code.
     */
    private String financeVipStatus;

    public String getFinanceVipStatus() {
        return financeVipStatus;
    }

    public void setFinanceVipStatus(String financeVipStatus) {
        this.financeVipStatus = financeVipStatus;
    }
}
