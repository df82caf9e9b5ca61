package com.selvovel.newcar2b.yxt.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supplies the tag views of a TagFlowLayout and the positions drawn as selected. */
public abstract class TagAdapter<T> {
    protected List<T> mTagDatas;
    private final Set<Integer> mSelected = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    /** Marks the tag at position as selected when it is drawn. */
    public void setSelected(int position, T t) {
        mSelected.add(position);
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    boolean isSelected(int position) {
        return mSelected.contains(position);
    }

    void clearSelected() {
        mSelected.clear();
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
