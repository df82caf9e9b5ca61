/*
 * Holds six string fields for one dealer record: full and short names, city, address, and two
 * map-related strings. Each has a plain getter and setter, and any field never set reads as null.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Dealer profile.
 */
public class Home1DealerManageBean {

    private String dealerName;
    private String dealerShortName;
    private String cityName;
    private String address;
    /**
     * Both map fields are plain strings; nothing here checks that they hold a valid path or
     * address.
     */
    private String mapImgePath;
    private String mapUrl;

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerShortName() {
        return dealerShortName;
    }

    public void setDealerShortName(String dealerShortName) {
        this.dealerShortName = dealerShortName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMapImgePath() {
        return mapImgePath;
    }

    public void setMapImgePath(String mapImgePath) {
        this.mapImgePath = mapImgePath;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
}
