/*
 * Singleton that groups RxJava Disposables by the string form of a tag's hashCode. Each add,
 * remove and cancel is mirrored into LoadingViewHandler under the same key. addTask puts a
 * Disposable into the CompositeDisposable for its key and creates the group on first use.
 * cancelTask(tag) disposes that group and drops its key, while cancelTask() clears every group but
 * keeps the keys. removeTask only notifies LoadingViewHandler and leaves stored Disposables
 * untouched.
 */
package com.selvovel.newcar2b.yxt.model;

import android.support.annotation.NonNull;

import com.selvovel.newcar2b.commom.utils.MyLog;
import com.selvovel.newcar2b.yxt.model.utils.LoadingViewHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.WeakHashMap;

/**
 * 网络请求任务管理器，用于处理TASK的保存，执行和清空。
 */
public class TaskManager {

    private static class Holder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * key为tag的哈希值
     * 一个key可以包含多个任务
     */
    private WeakHashMap<String, CompositeDisposable> mTaskContainer;

    /**
     * Overwritten at the start of each keyed method and read only within that same call.
     */
    private String tagkey;

    /**
     * The map is created on first use, so every method reaches it through this getter rather than
     * the field.
     */
    private WeakHashMap<String, CompositeDisposable> getTaskContainer() {
        if (mTaskContainer == null){
            mTaskContainer = new WeakHashMap<>();
        }
        return mTaskContainer;
    }

    /**
     * 强制停止任务，清理所有tag下各种Task的Dispose
     */
    public void cancelTask(){
        MyLog.e("FinanceTaskManager","cancelTask");
        // clear() disposes each task but leaves the CompositeDisposable usable, so a later addTask
        // under the same key still works.
        for (CompositeDisposable disposable : getTaskContainer().values()) {
            disposable.clear();
        }
        // Tells LoadingViewHandler to drop all its entries alongside the disposals.
        LoadingViewHandler.getInstance().clearTask();
    }
    /**
     * 清掉指定tag的任务
     */
    public void cancelTask(@NonNull Object tag){
        // Example: a tag whose hashCode is 42 gives key "42". Two tags with equal hash codes share
        // one key, so cancelling one cancels both.
        tagkey = tag.hashCode()+"";
        MyLog.e("FinanceTaskManager","cancelTask tag:"+tagkey);
        WeakHashMap<String, CompositeDisposable> taskContainer = getTaskContainer();
        // An unknown key does nothing, not even a call to LoadingViewHandler.
        if (taskContainer.containsKey(tagkey)) {
            taskContainer.get(tagkey).clear();
            // The entry is removed after clearing, so the next addTask for this tag starts a fresh
            // group.
            taskContainer.remove(tagkey);
            LoadingViewHandler.getInstance().clearTask(tagkey);
        }
    }
    /**
     * 将task添加到容器中
     */
    public void addTask(@NonNull Object tag, Disposable task){
        tagkey = tag.hashCode()+"";
        MyLog.e("FinanceTaskManager","addTask 2tag:"+tagkey);
        // LoadingViewHandler is told before the task is stored, using the same key cancelTask
        // later passes to it.
        LoadingViewHandler.getInstance().addTask(tagkey);

        WeakHashMap<String, CompositeDisposable> taskContainer = getTaskContainer();
        if (taskContainer.containsKey(tagkey)) {
            CompositeDisposable compositeDisposable = taskContainer.get(tagkey);
            compositeDisposable.add(task);
        } else {
            // The first Disposable for a key seeds a new CompositeDisposable.
            taskContainer.put(tagkey, new CompositeDisposable(task));
        }
    }



    /**
     * 从队列中删除一个任务
     * @param tag 这个单独的任务，所属的tag。
     */
    public void removeTask(Object tag){
        // The tag must be non-null, since hashCode is called on it here as in the other keyed
        // methods.
        tagkey = tag.hashCode()+"";
        MyLog.e("FinanceTaskManager","removeTask 1tag:"+tagkey);
        // Only the loading-view bookkeeping is updated; the Disposable stays in its group until a
        // cancelTask call clears it.
        LoadingViewHandler.getInstance().removeTask(tagkey);
    }

}
