/*
 * Owns the single Retrofit-built ApiServiceRx and runs its Observables. Construction builds an
 * OkHttp client with an ApikeyInterceptor and timeouts, then a Retrofit instance with FastJson and
 * RxJava2 adapters; changeBaseUrl rebuilds that service and then calls ApiRetrofitRxImpl.
 * excuteAync retries once, does network work on the IO scheduler and delivers results on the main
 * thread. It records each subscription in TaskManager by tag and maps JsonBean codes onto
 * JsonCallback methods, dialogs and toasts. excuteJustPush fires a request and ignores its
 * outcome.
 */
package com.selvovel.newcar2b.yxt.model.remote.rxretrofit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSONException;
import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.NetworkUtils;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.commom.utils.Utils;
import com.selvovel.newcar2b.yxt.model.TaskManager;
import com.selvovel.newcar2b.yxt.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.JsonCallback;
import com.selvovel.newcar2b.yxt.model.remote.retrofit.interceptor.ApikeyInterceptor;
import com.selvovel.newcar2b.yxt.model.utils.ReVerifyDialog;
import com.selvovel.newcar2b.yxt.model.utils.ReloginDialog;
import com.selvovel.newcar2b.yxt.ui.splash.SplashActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * RxRetrofit 发送类
 */
public class RxRetrofitSender {

    /**
     * Static and mutable, and read whenever a Retrofit instance is built. A new value therefore
     * takes effect only through changeBaseUrl, which rebuilds the service.
     */
    private static String base_url = "https://api.dealer.example/youxintong/v2/";

    /**
     * Timeouts in seconds: 8 for connecting, 15 for each read and each write.
     */
    private static final int DEFAULT_TIMEOUT = 8;
    private static final int IO_TIMEOUT = 15;

    public static RxRetrofitSender getInstance() {
        return RxRetrofitSender.Holder.INSTANCE;
    }

    private ApiServiceRx apiService;

    private RxRetrofitSender() {
        initService();
    }

    /**
     * Holder is loaded on the first getInstance call, so the service is built lazily and JVM class
     * initialization runs the constructor once.
     */
    private static class Holder {
        private static final RxRetrofitSender INSTANCE = new RxRetrofitSender();
    }

    /**
     * Each call builds a fresh client, so every changeBaseUrl gives the new service its own
     * connection pool and interceptor instance.
     */
    private OkHttpClient initClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new ApikeyInterceptor());
        httpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).
                writeTimeout(IO_TIMEOUT, TimeUnit.SECONDS).
                readTimeout(IO_TIMEOUT, TimeUnit.SECONDS);
        return httpBuilder.build();
    }

    private ApiServiceRx initService() {
        apiService = new Retrofit.Builder()
                .client(initClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(base_url)
                .build().create(ApiServiceRx.class);
        return apiService;
    }

    /**
     * Sets the static URL before building, because the builder reads base_url. Anyone holding the
     * ApiServiceRx from an earlier getService call keeps the old base URL.
     */
    public void changeBaseUrl(String baseUrl) {
        RxRetrofitSender.base_url = baseUrl;
        apiService = new Retrofit.Builder()
                .client(initClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(base_url)
                .build().create(ApiServiceRx.class);
        ApiRetrofitRxImpl.getInstance().changeService();
    }

    public String getBaseUrl() {
        return base_url;
    }

    public ApiServiceRx getService() {
        return apiService;
    }


    /**
     * 不管任何结果都不考虑的设置.
     *
     * @param observable 服务请求
     */
    public void excuteJustPush(@NonNull Observable<Object> observable) {
        // Subscribes, runs and observes on the IO scheduler. Errors are only logged and no
        // Disposable is kept or registered, so the request cannot be cancelled and its result is
        // discarded.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        MyLog.e("TagResume", "excuteAync doFinally:");
                    }
                }).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {
                MyLog.e("justLaunch", e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    /**
     * 异步发送
     *
     * @param tag        标记
     * @param observable 获取对象 结合标记控制
     * @param <T>        具体类型
     */
    public <T> void excuteAync(final Object tag, @NonNull Observable<JsonBean<T>> observable, @NonNull final JsonCallback<T> callBack) {
        // When offline, checkNetStatus has already called onError and onEnd, so onStart never runs
        // and no request is made.
        if (!checkNetStatus(callBack)) return;
        // retry(1) resubscribes once after an error, so a failing request reaches the server up to
        // twice, including POSTs that change data; only the second error reaches onError.
        // observeOn with delayError true lets values already queued reach onNext before the error.
        observable.retry(1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        MyLog.e("TagResume", "excuteAync doOnSubscribe:" + tag);
                        // The Disposable is registered under tag; doFinally below removes it by
                        // the same tag.
                        TaskManager.getInstance().addTask(tag, disposable);
                        callBack.onStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        MyLog.e("TagResume", "excuteAync doOnDispose:" + tag);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        MyLog.e("TagResume", "excuteAync doOnComplete:" + tag);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        MyLog.e("TagResume", "excuteAync doFinally:" + tag);
                        TaskManager.getInstance().removeTask(tag);
                        callBack.onEnd();
                    }
                }).subscribe(new Observer<JsonBean<T>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonBean<T> tJsonBean) {
                MyLog.e("TagResume", "excuteAync onNext:" + tag);
                // Server replies, including error codes, arrive here as values; only transport and
                // parsing failures reach onError.
                handleCallSuccess(callBack, tJsonBean);
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e("TagResume", "excuteAync onError:" + e.getMessage());
                handleStateNetError(e, callBack);
            }

            @Override
            public void onComplete() {
                MyLog.e("TagResume", "excuteAync onComplete:" + tag);
            }
        });
    }

    /**
     * 校验网络状态
     */
    private <T> boolean checkNetStatus(JsonCallback<T> callback) {
        // Example: with no connection the user sees the toast, and the callback gets onError(null,
        // desc) and then onEnd, with a null Throwable.
        if (!NetworkUtils.isConnected()) {
            String desc = "当前网络不可用，请检查网络后重试!";
            Prompt.showToast(desc);
            callback.onError(null, desc);
            callback.onEnd();
            return false;
        }
        return true;
    }

    private <T> void handleCallSuccess(@NonNull JsonCallback<T> callback, @NonNull JsonBean<T> responseBean) {
        // A null envelope is reported like a network error, through a toast and onError.
        if (responseBean == null) {
            handleStateEmpty(callback);
            return;
        }
        int stateCode = responseBean.getCode();
        // Example: code 200000 calls onSuccess with the whole envelope, and 200001 calls onEmpty
        // with the message. Code 400000 shows the relogin dialog and then calls onError(null,
        // message). Code 400009 toasts the message and runs handlerForceUpdate without calling
        // onSuccess or onError. In each case onEnd still follows from doFinally.
        switch (stateCode) {
            // success
            case 1:
            case 200000:
                callback.onSuccess(responseBean, null);
                break;
            // empty
            case 200001:
                callback.onEmpty(responseBean.getRealMessage());
                break;
            // login expired
            case 400000:
                handleStateRelogin(responseBean.getRealMessage());
                callback.onError(null, responseBean.getRealMessage());
                break;
            // verification required
            case 400008:
                handleStateVerify();
                callback.onError(null, responseBean.getRealMessage());
                break;
            // forced upgrade
            case 400009:
                Prompt.showToast(responseBean.getRealMessage());
                handlerForceUpdate();
                break;
            // Any other code, such as 500, shows the server message as a toast and calls
            // onError(null, message).
            default:
                handleStateFailure(responseBean.getRealMessage());
                callback.onError(null, responseBean.getRealMessage());
                MyLog.e("RxRetrofitSender", "The Method--handleCallSuccess state defalut :  should not call\n" + responseBean.toString());
                break;
        }
    }

    private void handleStateNetError(Throwable e, JsonCallback callback) {
        MyLog.e("neterror", e.toString() + "\n" + e.getMessage());
        // Order matters here: SSLException is a subclass of IOException, so testing it first gives
        // it its own message. IllegalStateException shows nothing, but every branch still ends by
        // calling onError with the Throwable and its message.
        if (e instanceof SSLException) {
            Prompt.showToast("当前SSL链接不安全,请检查当前链接是否安全!");
        } else if (e instanceof JSONException) {
            Prompt.showToast(ResUtils.getString(R.string.jsonparser_error));
        } else if (e instanceof IOException) {
            Prompt.showToast(ResUtils.getString(R.string.network_error));
        } else if (e instanceof IllegalStateException) {
            // ignore
        } else {
            Prompt.showToast(e.getMessage());
            MyLog.e(e.getMessage());
        }
        callback.onError(e, e.getMessage());
    }

    private void handleStateEmpty(JsonCallback callback) {
        Prompt.showToast(ResUtils.getString(R.string.network_error));
        callback.onError(null, ResUtils.getString(R.string.network_error));
    }

    private void handleStateFailure(String descMsg) {
        Prompt.showToast(descMsg);
    }

    /**
     * Clears the notification list even when no activity is held. The holder activity is cast to
     * FragmentActivity, so it must be one. Showing is skipped when a fragment tagged
     * dialog_relogin already exists, so several expired replies produce one dialog.
     */
    private void handleStateRelogin(String descMsg) {
        Utils.clearNotificationList();
        Activity holderActivity = MyApplication.getHolderActivity();
        if (holderActivity == null) {
            return;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) holderActivity).getSupportFragmentManager();
        ReloginDialog reloginDialog = new ReloginDialog();
        reloginDialog.setTitleText(ResUtils.getString(R.string.off_line_message));
        reloginDialog.setNegativeText(ResUtils.getString(R.string.drop_out));
        reloginDialog.setPositiveText(ResUtils.getString(R.string.re_login));
        reloginDialog.setContentText(descMsg);
        reloginDialog.setCancelable(false, false);
        if (supportFragmentManager != null && supportFragmentManager.findFragmentByTag("dialog_relogin") == null) {
            reloginDialog.showNow(supportFragmentManager, "dialog_relogin");
        }
    }

    /**
     * Uses the same dialog_relogin tag and returns early when it is present, so the verify and
     * relogin dialogs do not stack. executePendingTransactions runs pending fragment transactions
     * at once, so a lookup by that tag from a following reply can find the dialog.
     */
    private void handleStateVerify() {
        Activity holderActivity = MyApplication.getHolderActivity();
        if (holderActivity == null) {
            return;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) holderActivity).getSupportFragmentManager();
        if (supportFragmentManager.findFragmentByTag("dialog_relogin") != null) return;
        ReVerifyDialog reVerifyDialog = new ReVerifyDialog();
        reVerifyDialog.setWithdMode(0, 0.9F);
        reVerifyDialog.setCancelable(true, false);
        reVerifyDialog.showSafe(supportFragmentManager, "dialog_relogin");
        supportFragmentManager.executePendingTransactions();
    }

    /**
     * Starts SplashActivity from the holder activity before calling MyApplication.finishAll. With
     * no holder activity, nothing happens.
     */
    private void handlerForceUpdate() {
        final Activity holderActivity = MyApplication.getHolderActivity();
        if (holderActivity == null) {
            return;
        }
        holderActivity.startActivity(new Intent(holderActivity, SplashActivity.class));
        MyApplication.finishAll();
    }
}
