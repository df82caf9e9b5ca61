/*
 * Shows a titled dialog that lists plain strings. setTitle and setItems store the data and the
 * click listener, then realOnCreateView inflates the list layout and has initView fill the
 * ListView through an ArrayAdapter. The setters take effect only if they are called before the
 * view is created.
 */
package com.selvovel.newcar2b.commom.function.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListDialogFragment extends BaseDialogFragment {
    private String mTitle;
    private String[] mItems;
    /**
     * Handed straight to the ListView, so it receives the tapped row's position and id.
     */
    private AdapterView.OnItemClickListener mOnItemListener;

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comm_func_dialog_list_normal, container, true);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        if (mTitle != null)
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(String.valueOf(mTitle));

        ListView listView = ((ListView) rootView.findViewById(R.id.lv));
        // The listener is attached before the item check, so it is set even when no items were
        // given.
        if (mOnItemListener != null)
            listView.setOnItemClickListener(mOnItemListener);

        List<String> items = new ArrayList<>();
        // With no items the method returns before any adapter is set, which leaves the list empty.
        if (mItems == null){
            return;
        }
        // Copies the array references into a new list, so later writes to the array do not change
        // the adapter. Each row shows the item's toString in the tv view of the item layout.
        Collections.addAll(items, mItems);
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.comm_func_dialog_list_item_1, R.id.tv, items);
        listView.setAdapter(adapter);
    }


    public ListDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Items and listener are set together; a null listener means no click listener is attached.
     */
    public ListDialogFragment setItems(String[] items, AdapterView.OnItemClickListener listener) {
        mItems = items;
        mOnItemListener = listener;
        return this;
    }
}
