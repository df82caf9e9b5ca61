/*
 * Wraps a list of promotion news entries. Each nested entry holds a title, a series name and
 * picture string, paired code-and-text fields for status and type, an int ifcanshare, and three
 * link or description strings. The outer bean stores and returns the list by reference. Nothing
 * converts a code to its text, so each pair must be set together.
 */
package com.selvovel.newcar2b.yxt.ui.newssale;

import java.util.List;

/**
 * Promotion news list.
 */
public class NewsSaleBean {

    private List<NewslistBean> newslist;

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    /**
     * A separate class from NewsNormalBean.NewslistBean despite the shared name, so a change to
     * one does not reach the other.
     */
    public static class NewslistBean {

        private String title;
        private String seriesname;
        private String seriesPic;
        private int status;
        private String status_text;
        /**
         * An int here, unlike the String news_type in NewsNormalBean, with its text kept apart in
         * news_type_text.
         */
        private int newsType;
        private String news_type_text;
        /**
         * Reads 0 until set; the class gives no meaning to its values.
         */
        private int ifcanshare;
        private String viewurl;
        private String shareurl;
        /**
         * Free text with no length or null check.
         */
        private String sharedescribe;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public void setSeriesname(String seriesname) {
            this.seriesname = seriesname;
        }

        public String getSeriesPic() {
            return seriesPic;
        }

        public void setSeriesPic(String seriesPic) {
            this.seriesPic = seriesPic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public String getNews_type_text() {
            return news_type_text;
        }

        public void setNews_type_text(String news_type_text) {
            this.news_type_text = news_type_text;
        }

        public int getIfcanshare() {
            return ifcanshare;
        }

        public void setIfcanshare(int ifcanshare) {
            this.ifcanshare = ifcanshare;
        }

        public String getViewurl() {
            return viewurl;
        }

        public void setViewurl(String viewurl) {
            this.viewurl = viewurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getSharedescribe() {
            return sharedescribe;
        }

        public void setSharedescribe(String sharedescribe) {
            this.sharedescribe = sharedescribe;
        }
    }
}
