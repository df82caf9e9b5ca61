/*
 * Wraps a list of news entries, each a nested class with text fields for title, reason and type,
 * three link or description strings, and int status and ifcanshare. The list is stored and
 * returned by reference and may be null until set; no member filters entries or checks the fields.
 */
package com.selvovel.newcar2b.yxt.ui.newsmanagenormal;

import java.util.List;

/**
 * Ordinary news list.
 */
public class NewsNormalBean {

    private List<NewslistBean> newslist;

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    public static class NewslistBean {

        private String title;
        private String reason;
        /**
         * status is an int while news_type is a String, so compare each with its own type.
         */
        private int status;
        private String news_type;
        /**
         * An int, not a boolean; it reads 0 until set, and nothing here gives its values a
         * meaning.
         */
        private int ifcanshare;
        /**
         * Both URL fields are plain strings with no format check.
         */
        private String viewurl;
        private String shareurl;
        private String sharedescribe;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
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
