/*
 * Feeds a list of items into a spinner. Each item's getSpnnerText value is shown in a
 * collapsed-row layout and in a separate drop-down layout. Both constructors keep the list they
 * are given, and getCount, getView and getDropDownView read that kept list directly.
 */
package com.selvovel.newcar2b.yxt.widget.spnner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvovel.newcar2b.R;

import java.util.List;

public class MySpnnerAdapter<T extends ISpnnerText> extends ArrayAdapter {

    private List<T> mList;
    private LayoutInflater infalter;
    private int mSelectItemRes = R.layout.layout_spnner_selected_item;
    private int mChoseItemRes = R.layout.layout_spnner_drop_item;

    /**
     * Uses the default selected and drop-down layouts. They must contain TextViews with ids
     * tv_selected and tv_drop, because the lookups below use those fixed ids.
     */
    public MySpnnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.layout_spnner_selected_item, R.id.tv_selected, objects);
        mList = objects;
        infalter = LayoutInflater.from(context);
    }

    /**
     * Custom layouts must still hold a tv_selected view (in resSelect) and a tv_drop view (in
     * resDrop), since both lookups use those fixed ids.
     */
    public MySpnnerAdapter(Context context, int resSelect, int resDrop, List objects) {
        super(context, resSelect, R.id.tv_selected, objects);
        mSelectItemRes = resSelect;
        mChoseItemRes = resDrop;
        mList = objects;
        infalter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a fresh row is inflated, and it is not attached
        // to the parent.
        if (convertView == null) {
            convertView = infalter.inflate(mSelectItemRes, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_selected);
        T info = (T) mList.get(position);
        // A null item leaves the old text of a recycled row in place.
        if (info != null) {
            tv.setText(info.getSpnnerText());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = infalter.inflate(mChoseItemRes, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_drop);
        T info = (T) mList.get(position);
        if (info != null) {
            tv.setText(info.getSpnnerText());
        }
        return convertView;
    }
}
