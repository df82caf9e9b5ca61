/*
 * Holds the data for each row of the list. Each ItemBean carries display texts and row settings,
 * plus objects that must outlive view recycling. The row's image adapter, and for the submit row
 * its view holder, are stored on the bean so they can be found again by position.
 */
package com.selvovel.newcar2b.finance.vp.tabtworentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.List;

public class Visainfo2FixBean {

    private List<ItemBean> mList;

    /**
     * Built either with just an index or with the full set of display fields. The full constructor
     * leaves index at 0, and the short one leaves the titles null.
     */
    static class ItemBean {
        private int index;
        private String title_main;
        private String title_sub;
        private boolean isNoNeed;
        private AddImgAdatper2 adatper;
        private RecyclerView.ViewHolder viewHolder;

        public ItemBean(int index) {
            this.index = index;
        }

        /**
         * Handed to the image adapter only when Holder2Pics first creates it; setting it later
         * does not reach an adapter that already exists.
         */
        private AddImgAdatper2.OnCallback mCallBack;

        private int mViewType;
        private String params_text;
        private int mMaxLen;//最大选择图片张数

        public ItemBean(int viewType, String params_text, String title_main, String title_sub, boolean isNoNeed, int mMaxLen, AddImgAdatper2.OnCallback onCallback) {
            this.mViewType = viewType;
            this.params_text = params_text;
            this.title_main = title_main;
            this.title_sub = title_sub;
            this.isNoNeed = isNoNeed;
            this.mMaxLen = mMaxLen;
            this.mCallBack = onCallback;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return viewHolder;
        }

        /**
         * Set by the list adapter for the submit row on each bind, so it points at the holder
         * currently showing that row.
         */
        public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle_main() {
            return title_main;
        }

        public void setTitle_main(String title_main) {
            this.title_main = title_main;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public void setTitle_sub(String title_sub) {
            this.title_sub = title_sub;
        }

        public boolean isNoNeed() {
            return isNoNeed;
        }

        public void setNoNeed(boolean noNeed) {
            isNoNeed = noNeed;
        }

        public AddImgAdatper2 getAdatper() {
            return adatper;
        }

        public void setAdatper(AddImgAdatper2 adatper) {
            this.adatper = adatper;
        }

        /**
         * Creates the adapter lazily, unlike getAdatper(), which may return null. An adapter made
         * here skips the edit-mode and callback setup that Holder2Pics applies.
         */
        public AddImgAdatper2 getAdatper(Context mContext) {
            if (adatper == null) adatper = new AddImgAdatper2(mContext);
            return adatper;
        }

        public AddImgAdatper2.OnCallback getCallBack() {
            return mCallBack;
        }

        public void setCallBack(AddImgAdatper2.OnCallback onCallback) {
            this.mCallBack = onCallback;
        }
    }
}
