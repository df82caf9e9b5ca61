/*
 * Process-wide singleton holding the logged-in user's finance context. init stores the six values,
 * writes them to SimpleSPUtils under fixed keys, and marks them usable. Each getter calls
 * checkStatus first, so a new process where init has not run reloads the values from storage on
 * first access. The keys in savaToSP and backupFromSP must stay identical, or the restore reads
 * other entries.
 */
package com.selvovel.newcar2b.finance.config;

import com.selvovel.newcar2b.yxt.utils.SimpleSPUtils;

/***
 * 金融用户相关配置
 *
 */
public class FinanceUserConfig {
    //提交入口
    private String submitEntry;
    //apptype	用户使用的APP 键名 appType 取值：int型，1：安卓，2：iOS
    private int appType;
    //uid	当前登录用户的Uid
    private String userId;
    //sale_realname	当前登录用户的名字
    private String userName;
    //cityid	当前登录用户归属的城市ID
    private String cityId;
    //storeid	归属的门店ID
    private String dealerId;

    //数据是否已初始化或已从SP恢复
    private boolean isDataReal = false;

    private FinanceUserConfig() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, when getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static final FinanceUserConfig INSTANCE = new FinanceUserConfig();
    }

    public static FinanceUserConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fields are assigned before savaToSP so the saved copy matches them. The flag is set last,
     * which also stops any later restore from overwriting these values.
     */
    public void init(String submitEntry, int appType, String userId, String userName, String cityId, String dealerId) {
        this.submitEntry = submitEntry;
        this.appType = appType;
        this.userId = userId;
        this.userName = userName;
        this.cityId = cityId;
        this.dealerId = dealerId;
        //备份数据
        savaToSP();
        //数据可用
        isDataReal = true;
    }

    //保存字段
    private void savaToSP(){
        // These key strings are read back in backupFromSP and must match them exactly.
        SimpleSPUtils.setStringExtra("submitEntry", submitEntry);
        SimpleSPUtils.setIntExtra("appType", appType);
        SimpleSPUtils.setStringExtra("userId", userId);
        SimpleSPUtils.setStringExtra("userName", userName);
        SimpleSPUtils.setStringExtra("cityId", cityId);
        SimpleSPUtils.setStringExtra("dealerId", dealerId);

    }

    //从SP恢复字段
    private void backupFromSP(){
        // The restored values are whatever storage returns for these keys, including when init
        // never saved them.
        submitEntry = SimpleSPUtils.getStringExtra("submitEntry");
        appType = SimpleSPUtils.getIntExtra("appType");
        userId = SimpleSPUtils.getStringExtra("userId");
        userName = SimpleSPUtils.getStringExtra("userName");
        cityId = SimpleSPUtils.getStringExtra("cityId");
        dealerId = SimpleSPUtils.getStringExtra("dealerId");

        //数据可用
        isDataReal = true;
    }

    /**
     * Runs the restore at most once per instance, because backupFromSP sets isDataReal even when
     * storage held nothing.
     */
    private void checkStatus() {
        if (!isDataReal) {
            backupFromSP();
        }
    }



    public String getSubmitEntry() {
        checkStatus();
        return submitEntry;
    }

    public int getAppType() {
        checkStatus();
        return appType;
    }

    public String getUserId() {
        checkStatus();
        return userId;
    }

    public String getUserName() {
        checkStatus();
        return userName;
    }

    public String getCityId() {
        checkStatus();
        return cityId;
    }

    public String getDealerId() {
        checkStatus();
        return dealerId;
    }
}
