/*
 * Dialog fragment that shows an optional title above a list of strings and reports item taps to a
 * caller-supplied listener. Callers set the title and items through the chained setTitle and
 * setItems. realOnCreateView inflates the layout, and initView reads those fields once at that
 * point. Setters called after the view is built therefore have no effect on what is shown.
 */
package com.selvovel.newcar2b.finance.widget;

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

public class ListDialogFragment extends BaseDialogFragment {
    /**
     * Attached to the ListView only when non-null, so a null listener leaves list taps unhandled.
     */
    private AdapterView.OnItemClickListener mOnItemListener;
    private String mTitle;
    private String[] mItems;

    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.comm_func_dialog_list_normal, container,
    true);

        initView(root);

        return root;
    }

    private void initView(View root) {
        // A null title leaves whatever text the layout gives tv_title.
        if (mTitle != null) {
            ((TextView) root.findViewById(R.id.tv_title)).setText(String.valueOf(mTitle));
        }

        ListView lv = (ListView) root.findViewById(R.id.lv);
        if (mOnItemListener != null) {
            lv.setOnItemClickListener(mOnItemListener);
        }

        ArrayList<String> list = new ArrayList<>();
        // With no items the method returns before any adapter is set, so the list stays empty even
        // though the click listener was already attached.
        if (mItems == null) {
            return;
        }
        // The array is copied into an ArrayList so that ArrayAdapter gets its own list; later
        // changes to the caller's array are not seen.
        Collections.addAll(list, mItems);

        ArrayAdapter busFavoritesListAdapter = new ArrayAdapter(getContext(),
                R.layout.comm_func_dialog_list_item_1, R.id.tv, list);
        lv.setAdapter(busFavoritesListAdapter);
    }

    public ListDialogFragment setTitle(String str) {
        mTitle = str;
        return this;
    }

    /**
     * Items and listener are set together, so the positions passed to the listener match the
     * indexes of this array.
     */
    public ListDialogFragment setItems(String[] items, AdapterView.OnItemClickListener listener){
        mItems = items;
        mOnItemListener = listener;
        return this;
    }
}
