/*
 * Declares the network operations the app's screens call; DataHelper.getInstance().api() returns
 * the shared implementation. Nearly every method takes an Object tag, a map of request parameters
 * and a JsonCallback. Each method returns void, so results reach the caller only through that
 * callback. The callback's type argument is the bean type declared for that call; calls declared
 * with JsonCallback<Object> name no specific bean. api_tag_lanunch differs because it takes only a
 * parameter map and no callback. net_uploadpic_async also differs, taking a file name instead of a
 * map. changeBaseUrl and getBaseUrl let the server address be switched and read at runtime.
 */
package com.selvovel.newcar2b.yxt.model;

import com.selvovel.newcar2b.yxt.model.bean.CarModelListBean;
import com.selvovel.newcar2b.yxt.model.bean.CarSeriesListBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueDetailBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueHandleLogBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueListDataBean;
import com.selvovel.newcar2b.yxt.model.bean.ClueTapeBean;
import com.selvovel.newcar2b.yxt.model.bean.DataCenterBean;
import com.selvovel.newcar2b.yxt.model.bean.DealerRangeListBean;
import com.selvovel.newcar2b.yxt.model.bean.Home0OverViewBean;
import com.selvovel.newcar2b.yxt.model.bean.Home1DealerManageBean;
import com.selvovel.newcar2b.yxt.model.bean.HostListBean;
import com.selvovel.newcar2b.yxt.model.bean.HostSetBean;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationResultBean;
import com.selvovel.newcar2b.yxt.model.bean.IdentificationStatusBean;
import com.selvovel.newcar2b.yxt.model.bean.LoginBean;
import com.selvovel.newcar2b.yxt.model.bean.MyBean;
import com.selvovel.newcar2b.yxt.model.bean.PickCarListBean;
import com.selvovel.newcar2b.yxt.model.bean.QRBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffDetailBean;
import com.selvovel.newcar2b.yxt.model.bean.StaffListDataBean;
import com.selvovel.newcar2b.yxt.model.bean.UserSetBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.ui.leadscostdetail.LeadsCostDetaillBean;
import com.selvovel.newcar2b.yxt.ui.leadstotal.LeadsTotalBean;
import com.selvovel.newcar2b.yxt.ui.newsmanagenormal.NewsNormalBean;
import com.selvovel.newcar2b.yxt.ui.newssale.NewsSaleBean;

import java.util.Map;

/**
 * 网络交互接口
 */
public interface IApi {

    /**
     * 输入要修改的url。
     * (为了动态服务器切换用)
     */
    void changeBaseUrl(String baseUrl);
    /**
     * Pairs with changeBaseUrl; callers read it to learn which server address is currently set.
     */
    String getBaseUrl();


    /**
     * 标签和广播的登录和注销
     */
    void api_tag_lanunch(Map<String, Object> extParams);
    /**
     * The callback is declared with LoginBean as its type argument, and the parameter map carries
     * the login request fields.
     */
    void net_login(Object tag, Map<String, Object> mapParams, JsonCallback<LoginBean> callback);//登录
    /**
     * The callback is declared with plain Object, so no specific response bean is named for
     * logout.
     */
    void net_logout(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);//注销

    /**
     *首页_数据概览统计
     */
    void net_home_overView(Object tag, Map<String, Object> mapParams, JsonCallback<Home0OverViewBean> callback);

    /**
     *首页_经纪人管理统计
     */
    void net_home_dealer(Object tag, Map<String, Object> mapParams, JsonCallback<Home1DealerManageBean> callback);

    /**
     * 门店管理-按经销商和区域
     */
    void net_dealer_range(Object tag, Map<String, Object> mapParams, JsonCallback<DealerRangeListBean> callback);

    /**
     * 我
     */
    void apipull_my(Object tag, Map<String, Object> mapParams, JsonCallback<MyBean> callback);


    /**
     * 设置——设置推送
     */
    void apipush_setpush(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 设置——主持管理
     */
    void netget_host_manage(Object tag, Map<String, Object> mapParams, JsonCallback<HostListBean> callback);

    /**
     * 设置——主持管理——用户管理
     */
    void apipush_host_manage(Object tag, Map<String, Object> mapParams, JsonCallback<UserSetBean> callback);

    /**
     * 设置——主持管理——用户管理——修改密码
     */
    void apipush_host_manage_modify(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 设置——主持管理——接单设置
     */
    void net_host_order(Object tag, Map<String, Object> mapParams, JsonCallback<HostSetBean> callback);

    /**
     * 设置——主持管理——接单设置权限设置
     */
    void net_host_order_set(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——新闻管理
     */
    void apipull_news_manage_normal(Object tag, Map<String, Object> mapParams, JsonCallback<NewsNormalBean> callback);

    /**
     * 首页——新闻管理——直播车
     */
    void apipull_news_manage_sale(Object tag, Map<String, Object> mapParams, JsonCallback<NewsSaleBean> callback);

    /**
     * 首页——个人二维码
     */
    void apipull_qrcode(Object tag, Map<String, Object> mapParams, JsonCallback<QRBean> callback);

    /**
     * 首页——刷新二维码
     */
    void apipull_flush_qrcode(Object tag, Map<String, Object> mapParams, JsonCallback<QRBean> callback);

    /**
     * 首页——客户线索管理
     */
    void apipull_cule_list(Object tag, Map<String, Object> mapParams, JsonCallback<ClueListDataBean> callback);

    /**
     * 首页——新建客户线索管理
     */
    void apipush_cule_detail(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——客户线索管理——站内搜索
     */
    void apipull_cule_detail(Object tag, Map<String, Object> mapParams, JsonCallback<ClueDetailBean> callback);

    /**
     * 首页——客户线索管理——跟进记录
     */
    void apipull_clue_handle_log(Object tag, Map<String, Object> mapParams, JsonCallback<ClueHandleLogBean> callback);

    /**
     * 首页——客户线索管理——跟进登记
     */
    void apipull_clue_handle(Object tag, Map<String, Object> mapParams, JsonCallback<ClueHandleBean> callback);
    

    /**
     * 首页——客户线索管理——跟进登记——保存服务器
     */
    void apipush_clue_saveopclue(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置
     */
    void apipull_user_list(Object tag, Map<String, Object> mapParams, JsonCallback<StaffListDataBean> callback);

    /**
     * 首页——账户设置——员工账户
     */
    void apipull_user_detail(Object tag, Map<String, Object> mapParams, JsonCallback<StaffDetailBean> callback);

    /**
     * 首页——账户设置——员工账户——新增员工
     */
    void apipush_user_detail(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);
    /**
     * 首页——账户设置——员工账户——被设为主持方
     */
    void apipush_user_list_set(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置——刷新认证
     */
    void apipush_identification_commit(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置——刷新认证——结果
     */
    void apipull_identification_result(Object tag, Map<String, Object> mapParams, JsonCallback<IdentificationResultBean> callback);

    /**
     * 首页——账户设置——刷新认证
     */
    void apipull_identification_status(Object tag, Map<String, Object> mapParams, JsonCallback<IdentificationStatusBean> callback);

    /**
     * 首页——账户设置——修改密码——感应码
     */
    void apipush_send_voicecode(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);


    /**
     * 首页——账户设置——修改密码——感应码验证
     */
    void apipush_check_voicecode(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置——修改密码——手机验证码
     */
    void apipush_send_smscode(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置——修改密码——手机验证
     */
    void apipush_get_smscode(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——账户设置——修改密码——手机验证码验证
     */
    void apipush_check_smscode(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);



    /**
     * 首页——账户设置——修改密码——验证码修改密码
     */
    void apipush_password_change(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 首页——全景
     */
    void apipull_datacenter(Object tag, Map<String, Object> mapParams, JsonCallback<DataCenterBean> callback);

    /**
     * 我——上架车辆管理
     */
    void apipull_car_getSeriesModeList(Object tag, Map<String, Object> mapParams, JsonCallback<PickCarListBean> callback);

    /**
     * 我——上架车辆管理—添加
     */
    void apipull_car_series_list(Object tag, Map<String, Object> mapParams, JsonCallback<CarSeriesListBean> callback);

    /**
     * 我——上架车辆管理—添加
     */
    void apipull_car_model_list(Object tag, Map<String, Object> mapParams, JsonCallback<CarModelListBean> callback);

    /**
     * 我——上架车辆管理—设置价格
     */
    void apipush_car_addModePrice(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 上新详情-图片详情
     */
    void apipull_get_tape(Object tag, Map<String, Object> mapParams, JsonCallback<ClueTapeBean> callback);

    /**
     * 我——上架车辆管理—发布
     */
    void apipush_car_mutliFlush(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 我——上架车辆管理—修改价格
     */
    void apipush_car_mutliUpdateprice(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 我——上架车辆管理—设置价格
     */
    void apipush_car_mutliprice(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 我——我在售的车——新车
     */
    void apipush_car_setSale(Object tag, Map<String, Object> mapParams, JsonCallback<Object> callback);

    /**
     * 图片异步上传
     */
    void net_uploadpic_async(Object tag, String fileName, JsonCallback<Object> callback);

    /**
     * 查询——客户资源——客户数
     */
    void apipull_leadscost_total(Object tag, Map<String, Object> mapParams, JsonCallback<LeadsTotalBean> callback);


    /**
     * 查询——客户资源——客户详情
     */
    void apipull_leadscost_log(Object tag, Map<String, Object> mapParams, JsonCallback<LeadsCostDetaillBean> callback);

}
