/*
 * RecyclerView adapter base that owns the list subclasses bind from. It has methods to replace,
 * append or clear that list, each followed by a full refresh, and an item-click listener field for
 * subclasses to use.
 */
package com.selvovel.newcar2b.commom.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over an in-memory list; a list passed to the constructor is kept by
 * reference, so adapter changes also change the caller's list.
 */
public abstract class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<T> mList;
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public BaseRVAdapter(Context context) {
        this(context, null);
    }

    public BaseRVAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getData() {
        return mList;
    }

    public void setDataList(List<T> list) {
        if (list == null) {
            return;
        }
        // Copying first matters when list is mList itself, as in setDataList(getData()). Without
        // the copy, clearing would empty the source before addAll and leave zero items.
        List<T> data = new ArrayList<T>(list);
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Appends after the existing items and refreshes every row, not just the new range.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
