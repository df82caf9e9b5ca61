/*
 * Shows one shared loading dialog while tagged background tasks run, and dismisses it when they
 * finish. Callers pair addTask and removeTask with the same tag, and loadingController keeps a
 * count of unmatched adds for the current tag. The dialog is shown when that count goes from 0 to
 * 1 and dismissed when it returns to 0. Starting a task under a different tag drops the old count
 * first. A back press on the dialog cancels work through TaskManager.
 */
package com.selvovel.newcar2b.yxt.model.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selvovel.newcar2b.MyApplication;
import com.selvovel.newcar2b.commom.base.BaseActivity;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;
import com.selvovel.newcar2b.commom.function.dialog.LoadingDialog;
import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.commom.utils.Prompt;
import com.selvovel.newcar2b.yxt.model.TaskManager;

/**
 * Activity使用公用的loadingview加载对话框
 * 数据与网络交互使用异步任务，用于自动取消对话框
 *
 */
public class LoadingViewHandler {

    private LoadingViewHandler() {
    }

    /**
     * Holder idiom: INSTANCE is built only when getInstance first loads Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Holder {
        private static final LoadingViewHandler INSTANCE = new LoadingViewHandler();
    }

    public static LoadingViewHandler getInstance() {
        return Holder.INSTANCE;
    }

    private static final int LOADINGADD = 1;
    private static final int LOADINGREMOVE = -1;
    /**
     * Number of addTask calls for mLoadingTag not yet matched by removeTask; 0 means no task wants
     * the dialog.
     */
    private int LoadingTaskCOUNT = 0;
    private LoadingDialog loadingView;
    /**
     * The tag whose tasks are counted; removeTask and clearTask(String) act only on this tag, and
     * clearTask() resets it to null.
     */
    private String mLoadingTag;

    /**
     * Creates the dialog on first use and reuses that one instance afterwards, so the
     * configuration and back-press listener below are applied once. A back press shows a toast and
     * cancels through TaskManager; it does not touch the count itself.
     */
    private LoadingDialog getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingDialog();
            loadingView.setWithdMode(1);
            loadingView.setCancelable(true, false);
            loadingView.setMaskable(false);
            loadingView.setOnBackPressedCancelListener(new BaseDialogFragment
                    .onBackPressedCancelListener() {
                @Override
                public void onBackPressedCancel() {
                    Prompt.showToast("网络请求已取消");
                    MyLog.e("perfromTag","LoadingViewHelper onCance 请求已取消");
                    TaskManager.getInstance().cancelTask();
                }
            });
        }
        return loadingView;
    }

    /**
     * Switching tags discards the previous tag's count before counting this one. Example:
     * addTask("A") twice gives count 2; addTask("B") then runs clearTask(), sets the tag to "B"
     * and leaves count 1.
     */
    public void addTask(@NonNull String tagkey) {
        MyLog.e("LoadingViewHandler","removeTask tagkey"+tagkey+"\n mLoadingTag:"+mLoadingTag);
        if(!tagkey.equals(mLoadingTag)){
            clearTask();
            mLoadingTag = tagkey;
        }
        loadingController(LOADINGADD);
    }

    /**
     * Calls with a tag other than the current one are ignored, so callbacks from a replaced tag
     * cannot lower the new tag's count.
     */
    public void removeTask(@NonNull String tagkey) {
        MyLog.e("LoadingViewHandler","removeTask tagkey"+tagkey
            +"\n mLoadingTag:"+mLoadingTag+"\n equals:"+tagkey.equals(mLoadingTag));
        if(tagkey.equals(mLoadingTag)){
            loadingController(LOADINGREMOVE);
        }
    }

    /**
     * Resets the count only for the current tag and keeps mLoadingTag, unlike clearTask(). The
     * dialog is dismissed only while it is added and resumed.
     */
    public void clearTask(@NonNull String tagkey) {
        MyLog.e("LoadingViewHandler","clearTask tagkey"+tagkey
                +"\n mLoadingTag:"+mLoadingTag+"\n equals:"+tagkey.equals(mLoadingTag));
        if(!tagkey.equals(mLoadingTag)){
            return;
        }
        LoadingTaskCOUNT = 0;
        if (getLoadingView().isAdded() && getLoadingView().isResumed()) {
            getLoadingView().dismissSafe();
        }
    }
    /**
     * Forgets the tag as well as the count, so the next addTask with any tag starts fresh.
     */
    public void clearTask() {
        mLoadingTag = null;
        LoadingTaskCOUNT = 0;
        if (getLoadingView().isAdded() && getLoadingView().isResumed()) {
            getLoadingView().dismissSafe();
        }
    }

    /**
     * Only the 0-to-1 transition tries to show the dialog, using the holder activity's support
     * FragmentManager; the cast requires that activity to be a FragmentActivity. The count still
     * rises when no activity is available. On remove, a count already at 0 stays at 0. Example:
     * 2→1 keeps the dialog, and 1→0 calls clearTask(), which also clears the tag.
     */
    private void loadingController(int isPost) {
        synchronized (BaseActivity.class) {
            if (isPost == LOADINGADD) {
                if (LoadingTaskCOUNT == 0) {
                    Activity activity = MyApplication.getHolderActivity();
                    if(activity!=null){
                        FragmentManager fm = ((FragmentActivity) activity).
                                getSupportFragmentManager();
                        if (fm != null && !getLoadingView().isAdded()) {
                            // Appending the current time gives each show a distinct fragment tag.
                            getLoadingView().showSafe(fm, "loadingview" +
                                    System.currentTimeMillis());
                        }
                    }
                }
                LoadingTaskCOUNT++;
            } else if (isPost == LOADINGREMOVE) {
                if(LoadingTaskCOUNT == 0){
                    return;
                }
                LoadingTaskCOUNT--;
                if (LoadingTaskCOUNT == 0) {
                    clearTask();
                }
            }
        }
    }

}
