/*
 * Tag cloud built from a TagAdapter. setAdapter hooks the adapter's data-changed callback to
 * fillTags, which removes and rebuilds every child view. Each tag view gets a click handler that
 * flips its selected state and then reports the click to the listener.
 */
package com.selvovel.newcar2b.yxt.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** FlowLayout filled from a TagAdapter; a click toggles the tag's selected state. */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Unhooks the previous adapter so its notifyDataChanged no longer rebuilds this layout.
        // The new adapter must be non-null.
        if (mAdapter != null) {
            mAdapter.setOnDataChanged(null);
        }
        mAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                fillTags();
            }
        });
        fillTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void fillTags() {
        removeAllViews();
        mAdapter.clearSelected();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setSelected(mAdapter.isSelected(i));
            // The listener is read at click time, so one set after setAdapter still receives
            // clicks. Its boolean result is ignored, and the toggle happens before it is called.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
