/*
 * A serializable record for one liveness-check entry: the car's name and picture key, the
 * applicant's name, number and phone, the settlement price, a status code and several time values.
 * The class has no logic. Fields are read and written only through plain getters and setters.
 * Because it is Serializable, the whole object can travel as an Intent extra, which the list
 * adapter does when it opens the loading screen for a row.
 */
package com.selvovel.newcar2b.finance.vp.live;

import java.io.Serializable;

public class CarLivenessBean implements Serializable {
    /**
     * The list adapter passes this to the wait screen under the extra key "applyId".
     */
    private String applyid;
    private String car_name;
    /**
     * The adapter appends this to a fixed image base URL, so it holds a path or key, not a full
     * URL.
     */
    private String car_pic;
    private String carid;
    /**
     * Sent to the wait screen as the "channel" extra, together with applyid and mobile.
     */
    private int channel;
    /**
     * Like updatetime and verify_success_time, this time value is an int, so it is limited to the
     * int range, unlike the long interest_start.
     */
    private int create_time;
    private int dealerid;
    private String file_url;
    private String fileid;
    private String fullname;
    private int id;
    /**
     * Shown in the row's order-number text.
     */
    private String inputted_id;
    /**
     * The adapter treats this as seconds since the epoch and multiplies it by 1000 to get a Date.
     * For example, 1500000000 becomes 1500000000000 ms.
     */
    private long interest_start;
    private String mobile;
    private int operator_id;
    /**
     * Kept as text and shown as it is, between a label and a currency suffix. Nothing here parses
     * it as a number.
     */
    private String price_settlement;
    /**
     * The adapter reads this code. 0, 1, 3 and 4 each select a status text, and 100 shows the
     * recognize button instead. Only 3 makes a tap on the row open the wait screen. Any other
     * value shows no status at all.
     */
    private int status;
    private int type;
    private int updatetime;
    private int userid;
    private int verify_success_time;
    private String verifyno;
    private String xw_user_id;

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public void setCar_pic(String car_pic) {
        this.car_pic = car_pic;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputted_id() {
        return inputted_id;
    }

    public void setInputted_id(String inputted_id) {
        this.inputted_id = inputted_id;
    }

    public long getInterest_start() {
        return interest_start;
    }

    public void setInterest_start(long interest_start) {
        this.interest_start = interest_start;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public String getPrice_settlement() {
        return price_settlement;
    }

    public void setPrice_settlement(String price_settlement) {
        this.price_settlement = price_settlement;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getVerify_success_time() {
        return verify_success_time;
    }

    public void setVerify_success_time(int verify_success_time) {
        this.verify_success_time = verify_success_time;
    }

    public String getVerifyno() {
        return verifyno;
    }

    public void setVerifyno(String verifyno) {
        this.verifyno = verifyno;
    }

    public String getXw_user_id() {
        return xw_user_id;
    }

    public void setXw_user_id(String xw_user_id) {
        this.xw_user_id = xw_user_id;
    }
}
