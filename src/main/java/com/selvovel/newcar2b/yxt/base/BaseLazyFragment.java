/*
 * Fragment base that delays loadData until the fragment is both visible to the user and its
 * activity has been created. By default loadData runs once. setUserVisibleHint records visibility,
 * and onActivityCreated marks the view as ready; both call prepareLoadData. Whichever of the two
 * arrives last triggers the load. Subclasses supply the layout id, view setup, data loading and a
 * resume hook.
 */
package com.selvovel.newcar2b.yxt.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvovel.newcar2b.commom.base.BaseFragment;

/**
 * 此类为子类提供一种实现“懒加载”的机制
 */

public abstract class BaseLazyFragment extends BaseFragment {

    /** view是否已初始化，在onActivityCreated中被置为true */
    protected boolean isViewInitiated;
    /** 是否已经加载过数据 */
    protected boolean isDataInitiated;
    /** 是否对用户可见 */
    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Passing false means toggling visibility again after data is loaded does not reload it.
        prepareLoadData(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before the check, so prepareLoadData sees the view as ready when it
        // runs.
        isViewInitiated = true;
        if (!isDataInitiated)
            prepareLoadData(false);
    }

    protected abstract int getResId();

    /** 初始化View */
    protected abstract void initView(View v);

    /** 加载业务数据 */
    protected abstract void loadData();

    /** Fragment重新显示时的操作 */
    public abstract void onHolderResumeEvent();

    public void onSomeEvent(int res) {
    }

    public void onSomeEvent() {
    }

    /**
     * data的加载时机
     */
    public boolean prepareLoadData(boolean forceForUpdate) {
        // Example: if visibility arrives first while the view flag is still false, this returns
        // false; the later onActivityCreated call then passes both tests and loads.
        if (isVisibleToUser && isViewInitiated) {
            // forceForUpdate true reloads even after a load. The flag is set only after loadData
            // returns, so an exception from loadData leaves it false and a later call retries.
            if (!isDataInitiated || forceForUpdate) {
                loadData();
                isDataInitiated = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
