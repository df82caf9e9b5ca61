/*
 * Holds per-row data for the form list. Each ItemBean carries row settings and, most importantly,
 * a reference to the ViewHolder last bound at its position. The adapter writes that reference and
 * the presenter reads it to validate and collect form input, so a row whose holder is not yet
 * bound cannot be read.
 */
package com.selvovel.newcar2b.finance.vp.tabonefix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selvovel.newcar2b.finance.utils.AddImgAdatper2;

import java.util.List;

class Visainfo1FixBean {


    /**
     * 列表所有数据
     */
    private List<ItemBean> mList;


    /**
     * ListItem公共数据
     */
    static class ItemBean {


        /**
         * ViewHolder
         */
        private RecyclerView.ViewHolder viewHolder;

        /**
         * ListItem类型
         */
        private int mViewType;

        /**
         * ListItem请求参数字段
         */
        private String params_text;

        /**
         * ListItem主标题
         */
        private String title_main;
        /**
         * ListItem副标题
         */
        private String title_sub;

        /**
         * 是否允许可空
         */
        private boolean isNoNeed;

        /**
         * 最大添加图片限制
         */
        private int mMaxLen;

        /**
         * 回调通知
         */
        private AddImgAdatper2.OnCallback mCallBack;

        /**
         * 位置索引
         */
        private int index;
        /**
         * 视图适配器
         */
        private AddImgAdatper2 adatper;

        /**
         * Only fills the index. The presenter builds its rows with this constructor, giving
         * indexes 0 and 1 that match the adapter positions.
         */
        ItemBean(int index) {
            this.index = index;
        }

        /**
         * Sets the view type, request field, titles, optional flag, image limit and callback, but
         * leaves index at its default of 0.
         */
        public ItemBean(int viewType,String params_text, String title_main, String title_sub,boolean isNoNeed, int maxLen, AddImgAdatper2.OnCallback callBack) {
            mViewType = viewType;
            this.params_text = params_text;
            this.title_main = title_main;
            this.title_sub = title_sub;
            this.isNoNeed = isNoNeed;
            this.mMaxLen = maxLen;
            this.mCallBack = callBack;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return viewHolder;
        }

        /**
         * Called by the adapter on every bind and replaces any earlier holder, so this points at
         * whichever holder last showed this row.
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
         * Creates the image adapter on the first call and keeps it, so later calls with any
         * context return the same instance. The no-argument getter returns null until this method
         * or setAdatper has run.
         */
        public AddImgAdatper2 getAdatper(Context context) {
            if(adatper==null)
                adatper = new AddImgAdatper2(context);
            return adatper;
        }

        public AddImgAdatper2.OnCallback getCallBack() {
            return mCallBack;
        }

        public void setCallBack(AddImgAdatper2.OnCallback callBack) {
            this.mCallBack = callBack;
        }
    }
}
