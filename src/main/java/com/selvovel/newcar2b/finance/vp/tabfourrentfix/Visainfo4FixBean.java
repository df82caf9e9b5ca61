/*
 * Describes each list row as an ItemBean: its view type, its titles, whether the row is needed,
 * and for photo rows the image adapter, its callback and a count limit. Holder4Pics reads the
 * titles and callback and stores the adapter it creates here, so the adapter outlives any single
 * ViewHolder.
 */
package com.selvovel.newcar2b.finance.vp.tabfourrentfix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.List;

/**
 * 这只是一个数据，专门化供起的bean
 */
class Visainfo4FixBean {
    private List<ItemBean> mList;

    /**
     * A plain mutable holder; nothing here validates the values it is given.
     */
    static class ItemBean {
        private int mViewType;
        private String params_text;
        private String title_main;
        private String title_sub;
        private boolean isNoNeed;

        private int index;

        private AddImgAdatper2 adatper; //只有界面是图片的时候才使用它

        private AddImgAdatper2.OnCallback mCallBack;//界面回调处理（只有图片才需要）

        private int mMaxLen; //数量限制，只有图片才需要

        /**
         * Set and read only through the accessors below; nothing in this class clears it.
         */
        private RecyclerView.ViewHolder viewHolder; //本人的holder

        /**
         * Sets only index; the view type, titles, flag, callback and limit keep their defaults (0,
         * null, false).
         */
        ItemBean(int index) {
            this.index = index;
        }

        /**
         * Sets everything except index, which stays 0 unless setIndex is called. max is the count
         * limit, and callBack is later handed to the adapter by Holder4Pics.
         */
        public ItemBean(int viewType, String params_text, String title_main, String title_sub, boolean isNoNeed, int max, AddImgAdatper2.OnCallback callBack) {
            this.mViewType = viewType;
            this.params_text = params_text;
            this.title_main = title_main;
            this.title_sub = title_sub;
            this.isNoNeed = isNoNeed;
            this.mMaxLen = max;
            this.mCallBack = callBack;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return viewHolder;
        }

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
         * 如果adapter已经创建，就返回存在的对象，如果没有，就创建并且返回这个对象
         */
        public AddImgAdatper2 getAdatper(Context context) {
            // Creates a bare adapter without calling initEditMode or setting the callback, unlike
            // the creation path in Holder4Pics.
            if (adatper == null) {
                adatper = new AddImgAdatper2(context);
            }
            return adatper;
        }

        public AddImgAdatper2.OnCallback getCallBack() {
            return mCallBack;
        }

        public void setCallBack(AddImgAdatper2.OnCallback callBack) {
            mCallBack = callBack;
        }
    }
}
