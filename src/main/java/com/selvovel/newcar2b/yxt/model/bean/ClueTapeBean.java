/*
 * Holds one string field, content, with a getter and setter and nothing else.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Call recording, base64 in content.
 */
public class ClueTapeBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
