/*
 * ListView adapter base that holds its items in its own list for subclasses to render. setDataList
 * and clearList change the contents and notify the view.
 */
package com.selvovel.newcar2b.commom.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<T> list) {
        // A null list is ignored and keeps the current items; clearList is the way to empty the
        // adapter.
        if (list == null) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id shifts when items before it change.
        return position;
    }
}
