/*
 * Generic wrapper pairing an int code and message text with a typed data payload and a pic string.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Reply envelope {code, msg|message, data, pic}.
 */
public class JsonBean<T> {

    private int code;
    private String msg;
    private String message;
    private T data;
    private String pic;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Prefers msg and falls back to message only when msg is null, so an empty msg still wins.
     * With msg null and message "x" it returns "x"; with both null it returns null.
     */
    public String getRealMessage() {
        return msg != null ? msg : message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        return "JsonBean{code=" + code + ", msg=" + getRealMessage() + ", data=" + data + ", pic=" + pic + "}";
    }
}
