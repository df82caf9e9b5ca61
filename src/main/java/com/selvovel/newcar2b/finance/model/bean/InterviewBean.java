/*
 * Plain data holder for one finance order entry. It carries the order and car identity, the user,
 * workflow codes (rent_type, status, process), and a list of over-limit items. The numeric codes
 * are documented only in the field comments; this class never checks them. Field and accessor
 * names keep the snake_case spelling as-is.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.util.List;

public class InterviewBean {
    /**
     * Has no initializer, so it is null until set. Callers must null-check before iterating.
     */
    private List<OverLimitItemsBean> over_limit_items;

    public List<OverLimitItemsBean> getOver_limit_items() {
        return over_limit_items;
    }

    public void setOver_limit_items(List<OverLimitItemsBean> over_limit_items) {
        this.over_limit_items = over_limit_items;
    }

    /**
     * 1新车卖咖  2认证二手车卖咖   3融资租赁   4视频   5收车  6 车易付    7 卖车易付
     */
    private int rent_type;

    private int car_source;//车源类型:105新车(curlPrice返回0时为新车否则为二手车)

    private int applyid;

    private int car_id;

    private String car_img;

    private String car_name;

    /**
     * Held as int, so any fractional part of a settlement price cannot be stored here.
     */
    private int car_price_settlement;

    /**
     * 0未拍照，1面签中，2面签通过，3面签拒绝,5面签免签,6可再次编辑,7撤销订单,8视频调查中, 9无效订单 ,10审批中,11已过期，12已审批完成, 13发卡,14数据不完整；15客户履约保证金支付完;16客户已补全履约保证金;
     17新通讯录/补录完成;18尽快完成单据; 19尽快提交申请单;20事中贷后料件提交中; 21等待尾款支付; 22审批未通过未放款; 23等待挂靠;   24放款成功; 25放款失败; 26用户填写收款信息; 27车源获取失败;
     28车主确认收款信息; 29已付款; 30已完成; 31无法上牌; 32尽快完成面签; 33收款信息已发送; 34分期付款; 35未分期付款; 36待出库; 37待信访; 38待过户; 39待挂靠; 40待登记. 41车辆已运送到仓库,
     42尾款付款成功,43等待成交证明 44尽快完成挂靠 45查询数据失败，（不可删、暂不对外使用）
     */
    private int status;

    /**
     * Text paired with status. Nothing here keeps the two consistent.
     */
    private String status_msg;

    private int uid;

    /**
     * long rather than int: a value such as 10,000,000,000 (eleven digits) would overflow int's
     * maximum of 2,147,483,647.
     */
    private long user_mobile;

    private String user_name;

    /**
     * This flag and is_over_limit and is_show_reason below are plain ints, not booleans. Callers
     * compare the numbers themselves.
     */
    private int editable;

    private int is_over_limit;

    private String operator_advice;

    private int is_show_reason;

    /**
     * 所在流程 默认展示形式
     1  提交  2 面签  3 审批  4 汇款/放款  5 发卡  { =1 新车显示融资租赁，二手车显示认证二手车； =3 VIP显示全款车；  =4 新-全款车；二手-认证二手车；}
     */
    private int process;

    /**
     * 1  新办理订单  面签和审批都产生拒绝   需要新办理
     */
    private int pull_exist_data;

    /**
     * Also named order_num in Visa2RentBean, as a String there too.
     */
    private String order_num;

    private int saleid;

    /**
     * car_type is separate from car_source above. No accessor here derives one from the other.
     */
    private int car_type;

    private int special_city;
    /**
     * [是否开启滚动文案提示] 0不开启，1开启
     */
    private int  warn_mode;


    public int getRent_type() {
        return rent_type;
    }

    public void setRent_type(int rent_type) {
        this.rent_type = rent_type;
    }

    public int getCar_source() {
        return car_source;
    }

    public void setCar_source(int car_source) {
        this.car_source = car_source;
    }

    public int getApplyid() {
        return applyid;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public int getCar_price_settlement() {
        return car_price_settlement;
    }

    public void setCar_price_settlement(int car_price_settlement) {
        this.car_price_settlement = car_price_settlement;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public int getIs_over_limit() {
        return is_over_limit;
    }

    public void setIs_over_limit(int is_over_limit) {
        this.is_over_limit = is_over_limit;
    }

    public int getIs_show_reason() {
        return is_show_reason;
    }

    public void setIs_show_reason(int is_show_reason) {
        this.is_show_reason = is_show_reason;
    }

    public String getOperator_advice() {
        return operator_advice;
    }

    public void setOperator_advice(String operator_advice) {
        this.operator_advice = operator_advice;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getPull_exist_data() {
        return pull_exist_data;
    }

    public void setPull_exist_data(int pull_exist_data) {
        this.pull_exist_data = pull_exist_data;
    }

    public int getSaleid() {
        return saleid;
    }

    public void setSaleid(int saleid) {
        this.saleid = saleid;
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

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(long user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getWarn_mode() {
        return warn_mode;
    }

    public void setWarn_mode(int warn_mode) {
        this.warn_mode = warn_mode;
    }
}
