/*
 * Sends finance API requests through one shared Retrofit service and turns each reply into
 * callbacks. A lazily built OkHttpClient with FinanceApikeyInterceptor and fixed timeouts backs
 * the service. changeBaseUrl rebuilds the service on that same client and then calls
 * ApiFinanceImpl.changeService. excuteAync checks connectivity, runs the request on the IO
 * scheduler with two retries, registers it with TaskManager under the caller's tag, and delivers
 * results on the main thread. Replies are routed by their code to onSuccess or onError, and
 * transport and parse failures go to onError with a toast.
 */
package com.selvovel.newcar2b.finance.model.remote;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.NetworkUtils;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.commom.utils.ResUtils;
import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.TaskManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class SenderFinance {
    /**
     * Static, and read whenever the service is rebuilt; it starts at the release base and changes
     * only through changeBaseUrl.
     */
    private static String base_url = URL_jinrong.API_FINANCE_BASEURL_RELEASE;

    /**
     * Holder idiom: INSTANCE, and with it initService, is created the first time getInstance
     * touches this class, and JVM class initialization makes that happen once.
     */
    private static class Holder {
        private static final SenderFinance INSTANCE = new SenderFinance();
    }

    private OkHttpClient mOkHttpClient;
    /**
     * Seconds allowed to open a connection; IO_TIMEOUT is the read and write limit in seconds.
     */
    private static final int DEFAULT_TIMEOUT = 7;
    private static final int IO_TIMEOUT = 15;
    private ApiServiceRxFinance apiService;

    private SenderFinance() {
        initService();
    }

    public static SenderFinance getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Builds the client on first use and returns the same one afterwards, so every rebuilt service
     * keeps the same interceptor and timeouts.
     */
    private OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            //定制OkHttp
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new FinanceApikeyInterceptor());
            //连接超时，读写超时
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(IO_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(IO_TIMEOUT, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
            return mOkHttpClient;
        }
        return mOkHttpClient;
    }

    /**
     * Uses fastjson conversion and the RxJava 2 call adapter, so interface methods can return
     * Observables; the result is stored in apiService as well as returned.
     */
    private ApiServiceRxFinance initService() {
        //创建Retrofit
        apiService = new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava
                .baseUrl(base_url)
                .build().create(ApiServiceRxFinance.class);
        return apiService;
    }

    /**
     * Rebuilds apiService on the existing client, then tells ApiFinanceImpl; any caller still
     * holding the old service object keeps sending to the old base URL.
     */
    public void changeBaseUrl(String new_url) {
        base_url = new_url;
        apiService = new Retrofit.Builder()
                .client(getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//RxJava
                .baseUrl(base_url)
                .build().create(ApiServiceRxFinance.class);
        ApiFinanceImpl.getInstance().changeService();
    }

    public String getBaseUrl() {
        return base_url;
    }

    public ApiServiceRxFinance getService() {
        return apiService;
    }

    /**
     * When offline, it returns after onError and onEnd without subscribing. Otherwise onStart
     * fires on subscribe, and onEnd fires once the stream completes, fails or is disposed, after
     * any onSuccess or onError; until then TaskManager holds the Disposable under tag.
     */
    public <T> void excuteAync(final Object tag, @NonNull Observable<JsonBean<T>> observable,
                                  @NonNull final JsonCallback<T> callBack){

        if (!checkNetStatus(callBack)) {
            return;
        }
        // retry(2) resubscribes after a failure up to two more times, so one call makes at most
        // three attempts and onError sees only the last failure; observeOn with delayError true
        // delivers an error only after items already queued.
        observable.retry(2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        TaskManager.getInstance().addTask(tag, disposable);
                        callBack.onStart();
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally also runs on dispose, so the tag is released and onEnd called
                        // however the request ends.
                        TaskManager.getInstance().removeTask(tag);
                        callBack.onEnd();
                    }
                })
                .subscribe(new Observer<JsonBean<T>>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonBean<T> t) {
                        handleCallSuccess(callBack, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("TagResume", "excuteAync onError:" + e.getMessage());
                        handleStateNetError(e, callBack);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On failure the callback gets a null Throwable plus the message, then onEnd; onStart is never
     * called on this path, so callers must cope with a null exception.
     */
    private <T> boolean checkNetStatus(JsonCallback<T> callback) {
        if (!NetworkUtils.isConnected()) {
            Prompt.showToast("当前网络不可用，请检查网络后重试!");
            callback.onError(null,"当前网络不可用，请检查网络后重试!");
            callback.onEnd();
            return false;
        }
        return true;
    }

    /**
     * Only code 1 counts as success and passes the whole bean with a null second argument; -1 and
     * every other code toast getRealMessage and pass it to onError with a null Throwable, and
     * other codes are also logged. A null bean goes to handleStateEmpty.
     */
    private <T> void handleCallSuccess(@NonNull JsonCallback<T> callback, @NonNull JsonBean<T> t) {
        if (t == null) {
            handleStateEmpty(callback);
            return;
        }
        switch (t.getCode()) {
            case 1:// code = 1 成功
                callback.onSuccess(t, null);
                break;
            case - 1:
                handleStateFailure(t.getRealMessage());
                callback.onError(null,t.getRealMessage());
                break;
            default:// 其他情况，统一按错误处理
                handleStateFailure(t.getRealMessage());
                callback.onError(null, t.getRealMessage());
                MyLog.e("RxRetrofitSender", "The Method--handleCallSuccess state defalut :  should not call\n" + t.toString());
                break;
        }
    }
    /**
     * Picks the toast by failure type: IOException, such as a timeout, shows network_error,
     * fastjson's JSONException shows jsonparser_error, and anything else, including Retrofit's
     * HttpException for a non-2xx status, shows its own message. onError always gets the Throwable
     * and its raw message.
     */
    private void handleStateNetError(Throwable e, JsonCallback callback) {
        if (e instanceof IOException) {
            Prompt.showToast(ResUtils.getString(R.string.network_error));
            MyLog.e(e.getMessage());
        } else if (e instanceof JSONException) {
            Prompt.showToast(ResUtils.getString(R.string.jsonparser_error));
            MyLog.e(e.getMessage());
        } else {
            Prompt.showToast(e.getMessage());
            MyLog.e(e.getMessage());
        }
        callback.onError(e, e.getMessage());
    }


    /**
     * Used for a null reply; it is reported as a network error with a null Throwable.
     */
    private void handleStateEmpty(JsonCallback callback) {
        Prompt.showToast(ResUtils.getString(R.string.network_error));
        callback.onError(null, ResUtils.getString(R.string.network_error));
    }

    private void handleStateFailure(String eMsg) {
        Prompt.showToast(eMsg);
    }

}
