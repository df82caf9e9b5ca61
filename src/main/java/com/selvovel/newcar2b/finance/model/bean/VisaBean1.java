/*
 * Holds one record: a car id, an order number, a process code, two public flags and a nested
 * InfosBean of fourteen String fields. Getters return the stored values and setters overwrite them
 * with no checks, so any reference may be null and process may be 0 until set. Unlike
 * Visa4RentBean and VisaBean2 to VisaBean4, it has no cityid, special_city, status or pics field.
 */
package com.selvovel.newcar2b.finance.model.bean;

/**
 * 资质审核-基本信息
 */

public class VisaBean1 {

    /**
     * Text identifier, null until setCarid is called.
     */
    private String carid;
    private InfosBean infos;
    private String order_num;
    /**
     * A primitive int that reads 0 before setProcess is called, with no separate null state.
     */
    private int process;
    /**
     * Public, default false, with no accessors. Any code holding the bean may set them directly.
     */
    public boolean isInfoBinded;
    public boolean isSubmitBinded;

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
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

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    /**
     * A static nested type, separate from the other beans' InfosBean. All fields are Strings,
     * including vinNum and the phone numbers, so no length or format rule is enforced here.
     */
    public static class InfosBean {

        /**
         * Field names mix snake_case (car_license, color_name) with camelCase. Accessor names copy
         * each field name exactly (getCar_license, getCommonAddr), so renaming a field means
         * renaming both of its accessors.
         */
        private String car_license;
        private String color_name;
        private String commonAddr;
        private String companyAddr;
        private String companyName;
        private String contractNum;
        private String info100;
        private String phoneNum1;
        private String phoneNum2;
        /**
         * phoneNum, relation and urgentContactsName each come in a 1 and a 2 variant. They are
         * independent fields, and nothing in the class links a phone number to its name or
         * relation.
         */
        private String relation1;
        private String relation2;
        private String urgentContactsName1;
        private String urgentContactsName2;
        private String vinNum;


        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public String getCommonAddr() {
            return commonAddr;
        }

        public void setCommonAddr(String commonAddr) {
            this.commonAddr = commonAddr;
        }

        public String getCompanyAddr() {
            return companyAddr;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContractNum() {
            return contractNum;
        }

        public void setContractNum(String contractNum) {
            this.contractNum = contractNum;
        }

        public String getInfo100() {
            return info100;
        }

        public void setInfo100(String info100) {
            this.info100 = info100;
        }

        public String getPhoneNum1() {
            return phoneNum1;
        }

        public void setPhoneNum1(String phoneNum1) {
            this.phoneNum1 = phoneNum1;
        }

        public String getPhoneNum2() {
            return phoneNum2;
        }

        public void setPhoneNum2(String phoneNum2) {
            this.phoneNum2 = phoneNum2;
        }

        public String getRelation1() {
            return relation1;
        }

        public void setRelation1(String relation1) {
            this.relation1 = relation1;
        }

        public String getRelation2() {
            return relation2;
        }

        public void setRelation2(String relation2) {
            this.relation2 = relation2;
        }

        public String getUrgentContactsName1() {
            return urgentContactsName1;
        }

        public void setUrgentContactsName1(String urgentContactsName1) {
            this.urgentContactsName1 = urgentContactsName1;
        }

        public String getUrgentContactsName2() {
            return urgentContactsName2;
        }

        public void setUrgentContactsName2(String urgentContactsName2) {
            this.urgentContactsName2 = urgentContactsName2;
        }

        public String getVinNum() {
            return vinNum;
        }

        public void setVinNum(String vinNum) {
            this.vinNum = vinNum;
        }

        /**
         * Placed last although its field is declared first. Accessor order does not matter.
         */
        public String getCar_license() {
            return car_license;
        }

        public void setCar_license(String car_license) {
            this.car_license = car_license;
        }

    }

}
