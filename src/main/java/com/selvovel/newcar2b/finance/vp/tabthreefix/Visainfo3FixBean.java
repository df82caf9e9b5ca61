/*
 * Describes the rows of the list. Each ItemBean keeps an index, display strings, a flag, a
 * max-length value and a callback, plus the row's last bound view holder and its picture adapter.
 */
package com.selvovel.newcar2b.finance.vp.tabthreefix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.List;

class Visainfo3FixBean {
    private List<ItemBean> mList;

    static class ItemBean {
        private int index;
        private int mViewType;
        private String params_text;
        private String title_main;
        private String title_sub;
        private boolean isNoNeed;
        private int mMaxLen;
        private RecyclerView.ViewHolder viewHolder;
        private AddImgAdatper2 adatper;
        private AddImgAdatper2.OnCallback mCallBack;

        /**
         * Sets only the index and leaves every other field at its default, so ItemBean(3) gives
         * getIndex() 3, getmMaxLen() 0 and null titles.
         */
        ItemBean(int index) {
            this.index = index;
        }

        /**
         * Leaves index at 0; the view type is stored but has no getter.
         */
        public ItemBean(int viewType, String params_text, String title_main, String title_sub, boolean isNoNeed, int maxLen, AddImgAdatper2.OnCallback callBack) {
            mViewType = viewType;
            this.params_text = params_text;
            this.title_main = title_main;
            this.title_sub = title_sub;
            this.isNoNeed = isNoNeed;
            this.mMaxLen = maxLen;
            mCallBack = callBack;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return viewHolder;
        }

        /**
         * Visainfo3FixAdapter calls this for info and submit rows on every bind, so it holds the
         * most recently bound holder.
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

        /**
         * Returns null until a picture adapter is set or created through getAdatper(Context).
         */
        public AddImgAdatper2 getAdatper() {
            return adatper;
        }

        public void setAdatper(AddImgAdatper2 adatper) {
            this.adatper = adatper;
        }

        /**
         * Creates the AddImgAdatper2 on the first call and returns that same instance later, so
         * the context passed on later calls is ignored.
         */
        public AddImgAdatper2 getAdatper(Context context) {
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

        public int getmMaxLen() {
            return mMaxLen;
        }
    }
}
