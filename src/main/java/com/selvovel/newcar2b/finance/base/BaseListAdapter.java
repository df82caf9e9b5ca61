/*
 * Abstract Android list adapter base that keeps the rows in a mutable list for subclasses to
 * render. Each mutator changes mList in place and then calls notifyDataSetChanged, so attached
 * list views redraw. The constructor never leaves mList null. Subclasses still implement
 * BaseAdapter's getCount, getItem, getItemId and getView.
 */
package com.selvovel.newcar2b.finance.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter <T> extends BaseAdapter{
    protected List<T> mList;
    protected Context mContext;


    public BaseListAdapter(Context context, List<T> list){
        super();
        this.mContext = context;
        if (null == list){
            mList = new ArrayList<T>();
        }else {
            // The caller's list is kept by reference, so later outside edits to it show up without
            // a notifyDataSetChanged call.
            mList = list;
        }
    }

    /**
     * Returns the live backing list. Edits made through it skip notifyDataSetChanged.
     */
    public List<T> getData(){
        return mList;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<T> list) {
        if (null == list) {
            // A null list leaves the current rows untouched and sends no change notification.
            return;
        }

        // The copy comes before clear, so passing getData() itself works. Without it, clearing
        // mList would also empty the source, and addAll would then add nothing.
        List<T> data = new ArrayList<T>(list);
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    /**
     * @param location 数据插入位置，正数代表在指定位置插入
     * @param data  插入的数值
     */
    public void addData(int location, T data) {
        // Only 0 to size-1 is accepted. With 3 rows, positions 0, 1 and 2 pass, appending at 3
        // throws, and on an empty list every call throws.
        if (location < 0 || location >= mList.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    "inserted position most greater than 0 and less than data size");
        }

        mList.add(location, data);
        notifyDataSetChanged();
    }

    /**
     * 在List的指定位置插入若干数据
     *
     * @param location 数据插入位置，正数代表在指定位置插入
     * @param data  插入的一串数值
     */
    public void addData(int location, List<T> data) {
        if (location < 0 || location >= mList.size()) {
            throw new ArrayIndexOutOfBoundsException(
                    "inserted position most greater than 0 and less than data size");
        }

        // Same position range as the single-item insert. The whole list goes in before the item
        // that was at that position.
        mList.addAll(location, data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Appends at the end. Unlike setDataList there is no null check here.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void remove(int location) {
        // This only guards against an empty list. An out-of-range index on a non-empty list still
        // throws from List.remove.
        if (mList.size() > 0) {
            mList.remove(location);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }
}
