/*
 * Holds the finance base URLs and the mutable endpoint strings built from them, and changeBanchJR
 * repoints those endpoints at one of three environments.
 */
package com.selvovel.newcar2b.finance.model.remote;

public class URL_jinrong {
    /**
     * Also the initial value of SenderFinance.base_url; the endpoint fields below are concatenated
     * from it at class initialization, so they start on the release values.
     */
    public static final String API_FINANCE_BASEURL_RELEASE = "http://api.fin.lender.example/";

    public static final String API_FINANCE_BASEURL_DEBUG =
            "http://feature-v1.api.fin.ceshi.lender.example/";
    //接口地址
    public static String API_JINGRONG_LIST = API_FINANCE_BASEURL_RELEASE + "interviewsign/new_car_baby_index";
    public static String API_JINGRONG_CARIN_UP = API_FINANCE_BASEURL_RELEASE + "interviewsign/into_pieces";
    public static String API_JINGRONG_CARIN_DOWN = API_FINANCE_BASEURL_RELEASE + "interviewsign/return_into_pieces_info";

    //金融H5地址
    public static String API_JINGRONG_H5_BUY = "http://m.lender.example/login/";

    public static String API_JINGRONG_H5_BUY_DEBUG = "http://fe.test.lender.example:5011/login/";
    //判断是否符合购车条件
    public static String API_JINGRONG_H5_QUALIFIED = "http://api.lender.example/user/buy_car_qualified?submit_entry=XCB";

    /**
     * Type 0 restores the release values, 1 switches to the debug base, and 2 uses a third fixed
     * host with the test login and qualification pages; any other value leaves every field
     * unchanged. It only rewrites these static strings: SenderFinance's base URL changes
     * separately through changeBaseUrl, and code that copied a field earlier keeps the old value.
     */
    public static void changeBanchJR(int type) {
        switch (type) {

            case 0:
                //正式
                API_JINGRONG_LIST = API_FINANCE_BASEURL_RELEASE + "interviewsign/new_car_baby_index";
                API_JINGRONG_CARIN_UP = API_FINANCE_BASEURL_RELEASE + "interviewsign/into_pieces";
                API_JINGRONG_CARIN_DOWN = API_FINANCE_BASEURL_RELEASE + "interviewsign/return_into_pieces_info";
                API_JINGRONG_H5_BUY = "http://m.lender.example/login/";
                API_JINGRONG_H5_QUALIFIED = "http://api.lender.example/user/buy_car_qualified?submit_entry=XCB";
                break;
            case 1:
                //测试
                API_JINGRONG_LIST = API_FINANCE_BASEURL_DEBUG + "interviewsign/new_car_baby_index";
                API_JINGRONG_CARIN_UP = API_FINANCE_BASEURL_DEBUG + "interviewsign/into_pieces";
                API_JINGRONG_CARIN_DOWN = API_FINANCE_BASEURL_DEBUG + "interviewsign/return_into_pieces_info";
                API_JINGRONG_H5_BUY = "http://fe.test.lender.example:5011/login/";
                API_JINGRONG_H5_QUALIFIED = "http://api.ceshi.lender.example/user/buy_car_qualified?submit_entry=XCB";
                break;
            // Unlike type 1, full addresses are written out here rather than built from a base
            // constant, so they do not follow API_FINANCE_BASEURL_DEBUG.
            case 2:
                API_JINGRONG_LIST = "http://branch2.api.fin.ceshi.lender.example/interviewsign/new_car_baby_index";
                API_JINGRONG_CARIN_UP = "http://branch2.api.fin.ceshi.lender.example/interviewsign/into_pieces";
                API_JINGRONG_CARIN_DOWN = "http://branch2.api.fin.ceshi.lender.example/interviewsign/return_into_pieces_info";
                API_JINGRONG_H5_BUY = "http://fe.test.lender.example:5011/login/";
                API_JINGRONG_H5_QUALIFIED = "http://api.ceshi.lender.example/user/buy_car_qualified?submit_entry=XCB";
                break;
        }
    }
}
