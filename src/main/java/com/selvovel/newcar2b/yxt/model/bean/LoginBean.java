/*
 * Holds the result of a login: city, dealer and sales ids, the sales name, a token, the push
 * status, the createAccount number and a nested set of permission flags. Values are stored and
 * returned as given, and a missing permission object leaves the permission field null.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * 登录
 */
public class LoginBean {

    /**
     * city_id : 10
     * createAccount : 43
     * permission : {"clueManage":1,"priceManage":1,"shopManage":1,"userManage":1,"newsManage":1,"serviceSet":1,"saleRange":0,"leadsPurchase":0}
     * pushStatus : 1
     */

    private String city_id;
    /**
     * An int, with sample value 43, that defaults to 0 when never set.
     */
    private int createAccount;
    private String dealer_id;
    /**
     * Can be null, so callers must check it before reading any flag.
     */
    private PermissionBean permission;
    /**
     * A String although the sample value is 1, so it must be compared as text.
     */
    private String pushStatus;
    private String sale_id;
    private String sale_name;
    private String token;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getCreateAccount() {
        return createAccount;
    }

    public void setCreateAccount(int createAccount) {
        this.createAccount = createAccount;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public PermissionBean getPermission() {
        return permission;
    }

    public void setPermission(PermissionBean permission) {
        this.permission = permission;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getSale_id() {
        return sale_id;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Holds one int flag per feature, with sample values of 1 or 0. It declares thirteen flags,
     * while the sample lists only eight keys; buyNewcar, creditQrcode, faceAuth, signPieces and
     * statistCenter are the extras. Any flag not set stays 0, which is the same value the sample
     * uses for a disabled feature.
     */
    public static class PermissionBean {
        /**
         * clueManage : 1
         * priceManage : 1
         * shopManage : 1
         * userManage : 1
         * newsManage : 1
         * serviceSet : 1
         * saleRange : 0
         * leadsPurchase : 0
         */

        private int buyNewcar;
        private int clueManage;
        private int creditQrcode;
        private int faceAuth;
        private int leadsPurchase;
        private int newsManage;
        private int priceManage;
        private int saleRange;
        private int serviceSet;
        private int shopManage;
        private int signPieces;
        private int statistCenter;
        private int userManage;

        public int getBuyNewcar() {
            return buyNewcar;
        }

        public void setBuyNewcar(int buyNewcar) {
            this.buyNewcar = buyNewcar;
        }

        public int getClueManage() {
            return clueManage;
        }

        public void setClueManage(int clueManage) {
            this.clueManage = clueManage;
        }

        public int getFaceAuth() {
            return faceAuth;
        }

        public void setFaceAuth(int faceAuth) {
            this.faceAuth = faceAuth;
        }

        public int getPriceManage() {
            return priceManage;
        }

        public void setPriceManage(int priceManage) {
            this.priceManage = priceManage;
        }

        public int getShopManage() {
            return shopManage;
        }

        public void setShopManage(int shopManage) {
            this.shopManage = shopManage;
        }

        public int getSignPieces() {
            return signPieces;
        }

        public void setSignPieces(int signPieces) {
            this.signPieces = signPieces;
        }

        public int getStatistCenter() {
            return statistCenter;
        }

        public void setStatistCenter(int statistCenter) {
            this.statistCenter = statistCenter;
        }

        public int getUserManage() {
            return userManage;
        }

        public void setUserManage(int userManage) {
            this.userManage = userManage;
        }

        public int getNewsManage() {
            return newsManage;
        }

        public void setNewsManage(int newsManage) {
            this.newsManage = newsManage;
        }

        public int getServiceSet() {
            return serviceSet;
        }

        public void setServiceSet(int serviceSet) {
            this.serviceSet = serviceSet;
        }

        public int getSaleRange() {
            return saleRange;
        }

        public void setSaleRange(int saleRange) {
            this.saleRange = saleRange;
        }

        public int getLeadsPurchase() {
            return leadsPurchase;
        }

        public void setLeadsPurchase(int leadsPurchase) {
            this.leadsPurchase = leadsPurchase;
        }

        /**
         * The creditQrcode accessors come last, after the accessors of fields declared later.
         */
        public int getCreditQrcode() {
            return creditQrcode;
        }

        public void setCreditQrcode(int creditQrcode) {
            this.creditQrcode = creditQrcode;
        }
    }
}
