/*
 * Process-wide singleton that holds the signed-in user's token and a set of feature flags. Each
 * value is mirrored into SimpleSPUtils storage under a key equal to its field name. init fills
 * memory and storage and marks the data live. Until then, the first getter call reloads every
 * value from storage through checkStatus, so values survive a process restart. latitude and
 * longitude are plain public fields outside this storage.
 */
package com.selvovel.newcar2b.yxt.config;

import com.selvovel.newcar2b.yxt.utils.SimpleSPUtils;

/**
 * 首页显示内页的属性设置 ,msp二次备份
 */
public class UserConfig {

    private String token;

    private boolean mPushStatus;
    private boolean mCanCreateAccount;

    private boolean mShopManage;
    private boolean mClueManage;
    private boolean mCarManage;
    private boolean mStatistCenter;
    private boolean mUserManage;
    private boolean mNewsManage;
    private boolean mLeadsBill;
    private boolean mSeatMange;
    private boolean mBussinessRange;
    private boolean mcreditQrcode;
    private boolean mBuyNewCar;
    private boolean mFaceAuth;

    private boolean mSignPieces;

    /**
     * False until init or backupFromSP runs; while false, the in-memory fields are not yet filled.
     */
    private boolean isDataReal;

    /**
     * Every caller gets the same instance, so values written by init are seen by all screens.
     */
    public static UserConfig getInstance() {
        return UserConfig.SingletonHolder.INSTANCE;
    }

    /**
     * Public and default 0.0. They are never saved or restored, and reading them does not go
     * through checkStatus.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * The token is followed by 15 positional booleans in an order that differs from the field list
     * (mNewsManage, mSeatMange, mBussinessRange, mLeadsBill). Callers must follow this signature,
     * because swapping two arguments silently swaps two permissions.
     */
    public void init(String token, boolean mPushStatus, boolean mCanCreateAccount, boolean mShopManage,
                     boolean mClueManage, boolean mCarManage, boolean mStatistCenter, boolean mUserManage,
                     boolean mNewsManage, boolean mSeatMange, boolean mBussinessRange,boolean mLeadsBill,
                     boolean mcreditQrcode,boolean mBuyNewCar,
                     boolean mFaceAuth,boolean mSignPieces) {

       this.token = token;
        this.mPushStatus = mPushStatus;
        this.mCanCreateAccount = mCanCreateAccount;
        this.mShopManage = mShopManage;
        this.mClueManage = mClueManage;
        this.mCarManage = mCarManage;
        this.mStatistCenter = mStatistCenter;
        this.mUserManage = mUserManage;
        this.mNewsManage = mNewsManage;
        this.mSeatMange = mSeatMange;
        this.mBussinessRange = mBussinessRange;
        this.mLeadsBill = mLeadsBill;
        this.mcreditQrcode = mcreditQrcode;

        this.mBuyNewCar = mBuyNewCar;
        this.mFaceAuth = mFaceAuth;

        this.mSignPieces = mSignPieces;

        // Storage is written first, so a later process that starts with isDataReal false reads
        // back these same values.
        savaToSP();
        isDataReal = true;
    }

    /**
     * Each key here must match the one read in backupFromSP. A new flag needs matching lines in
     * init, savaToSP, backupFromSP and a getter.
     */
    private void savaToSP() {
        SimpleSPUtils.setStringExtra("token", token);

        SimpleSPUtils.setBooleanExtra("mPushStatus", mPushStatus);
        SimpleSPUtils.setBooleanExtra("mCanCreateAccount", mCanCreateAccount);
        SimpleSPUtils.setBooleanExtra("mShopManage", mShopManage);
        SimpleSPUtils.setBooleanExtra("mClueManage", mClueManage);
        SimpleSPUtils.setBooleanExtra("mCarManage", mCarManage);
        SimpleSPUtils.setBooleanExtra("mStatistCenter", mStatistCenter);
        SimpleSPUtils.setBooleanExtra("mUserManage", mUserManage);
        SimpleSPUtils.setBooleanExtra("mNewsManage", mNewsManage);
        SimpleSPUtils.setBooleanExtra("mLeadsBill",mLeadsBill);
        SimpleSPUtils.setBooleanExtra("mSeatMange",mSeatMange);
        SimpleSPUtils.setBooleanExtra("mBussinessRange",mBussinessRange);
        SimpleSPUtils.setBooleanExtra("mcreditQrcode",mcreditQrcode);

        SimpleSPUtils.setBooleanExtra("mBuyNewCar",mBuyNewCar);
        SimpleSPUtils.setBooleanExtra("mFaceAuth",mFaceAuth);

        SimpleSPUtils.setBooleanExtra("mSignPieces",mSignPieces);

    }

    /**
     * Restores every value savaToSP writes; latitude and longitude are left unchanged.
     */
    private void backupFromSP(){
        token = SimpleSPUtils.getStringExtra("token");

        mPushStatus = SimpleSPUtils.getBooleanExtra("mPushStatus");
        mCanCreateAccount = SimpleSPUtils.getBooleanExtra("mCanCreateAccount");
        mShopManage = SimpleSPUtils.getBooleanExtra("mShopManage");
        mClueManage = SimpleSPUtils.getBooleanExtra("mClueManage");
        mCarManage = SimpleSPUtils.getBooleanExtra("mCarManage");
        mStatistCenter = SimpleSPUtils.getBooleanExtra("mStatistCenter");
        mUserManage = SimpleSPUtils.getBooleanExtra("mUserManage");
        mNewsManage = SimpleSPUtils.getBooleanExtra("mNewsManage");
        mLeadsBill = SimpleSPUtils.getBooleanExtra("mLeadsBill");
        mSeatMange = SimpleSPUtils.getBooleanExtra("mSeatMange");
        mBussinessRange = SimpleSPUtils.getBooleanExtra("mBussinessRange");
        mcreditQrcode = SimpleSPUtils.getBooleanExtra("mcreditQrcode");

        mBuyNewCar = SimpleSPUtils.getBooleanExtra("mBuyNewCar");
        mFaceAuth = SimpleSPUtils.getBooleanExtra("mFaceAuth");

        mSignPieces = SimpleSPUtils.getBooleanExtra("mSignPieces");

        // The flag is set even if keys were never stored, and nothing here clears it. Storage is
        // therefore read at most once per process.
        isDataReal = true;
    }

    /**
     * Called at the top of every getter; it lazily loads from storage only when init has not run
     * in this process.
     */
    private void checkStatus(){
        if (!isDataReal){
            backupFromSP();

        }
    }



    public boolean ismCanCreateAccount() {
        checkStatus();
        return mCanCreateAccount;
    }

    public boolean ismPushStatus() {
        checkStatus();
        return mPushStatus;
    }

    public boolean ismShopManage() {
        checkStatus();
        return mShopManage;
    }

    public boolean ismClueManage() {
        checkStatus();
        return mClueManage;
    }

    public boolean ismCarManage() {
        checkStatus();
        return mCarManage;

    }

    public boolean ismStatistCenter() {
        checkStatus();
        return mStatistCenter;

    }

    public boolean ismUserManage() {
        checkStatus();
        return mUserManage;
    }

    public boolean ismNewsManage() {
        checkStatus();
        return mNewsManage;
    }

    public boolean ismLeadsBill(){
        checkStatus();
        return mLeadsBill;
    }

    public boolean ismSeatMange() {
        checkStatus();
        return mSeatMange;
    }

    public boolean ismBussinessRange() {
        checkStatus();
        return mBussinessRange;
    }

    public boolean isMcreditQrcode() {
        checkStatus();
        return mcreditQrcode;
    }

    /**
     * The token is restored from storage like the flags, so it is available after a restart
     * without calling init again.
     */
    public String getToken() {
        checkStatus();
        return token;
    }

    public boolean ismBuyNewCar() {
        checkStatus();
        return mBuyNewCar;
    }

    public boolean ismFaceAuth() {
        checkStatus();
        return mFaceAuth;
    }

    public boolean ismSignPieces() {
        checkStatus();
        return mSignPieces;
    }

    /**
     * Updates memory and storage together, so a later reload from storage keeps the new push
     * setting.
     */
    public void setmPushStatatus(boolean mPushStatus){
        this.mPushStatus = mPushStatus;
        SimpleSPUtils.setBooleanExtra("mPushStatus", mPushStatus);
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which creates exactly
     * one UserConfig.
     */
    private static class SingletonHolder {
        private static final UserConfig INSTANCE = new UserConfig();
    }

}
