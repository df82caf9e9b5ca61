/*
 * Adapts a String array to a Spinner. The closed spinner uses the layout and TextView id given to
 * the constructor, while dropdown rows use the fixed finance_layout_spnner_simple_item layout and
 * its tv_name view. Both reuse convertView when one is supplied, and the item count is the array
 * length.
 */
package com.selvovel.newcar2b.finance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvovel.newcar2b.R;

/**
 * 自定义简约Spinner下拉列表
 */
public class SpnnerColorAdapter_Simple extends ArrayAdapter {

    /**
     * Kept so getView, getDropDownView and getCount read the same array the superclass was given;
     * it must not be null.
     */
    private String[] target;
    private int textViewResourceId;
    private int resource;
    private LayoutInflater infalter;

    public SpnnerColorAdapter_Simple(Context context, int resource, int textViewResourceId, String[] target) {
        super(context, resource, textViewResourceId, target);
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.target = target;
        infalter = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view2 = convertView;
        if (view2 == null) {
            // Inflated with no parent, so layout attributes on the resource's root view are not
            // applied.
            view2 = infalter.inflate(resource, null);
        }
        TextView tv = (TextView) view2.findViewById(textViewResourceId);
        tv.setText(target[position]);
        return view2;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view2 = convertView;
        if (view2 == null) {
            // Inflated against parent without attaching, so the row's root layout attributes take
            // effect.
            view2 = infalter.inflate(R.layout.finance_layout_spnner_simple_item, parent, false);
        }
        TextView tv_name = view2.findViewById(R.id.tv_name);
        tv_name.setText(target[position]);

        return view2;
    }

    //返回数组的大小
    @Override
    public int getCount() {
        return target.length;
    }
}
