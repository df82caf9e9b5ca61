/*
 * Picture entry that gives the big-image viewer a displayable path. mode chooses between a local
 * file and a fixed remote host.
 */
package com.selvovel.newcar2b.finance.model.bean;

import com.google.gson.annotations.Expose;
import com.selvovel.newcar2b.commom.function.bigimage.IBigImage;

public class PicBean implements IBigImage {

    private int mode;
    private String local_path;

    @Expose
    private String path;

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String url) {
        this.path = url;
    }

    @Override
    public String getImgPath() {
        //mode为1时使用本地路径，否则拼接网络地址
        if(mode == 1){
            return "file://" + local_path;
        }
        // The host has no trailing slash, so path needs a leading "/". For example, "/a.jpg" gives
        // host + "/a.jpg". Any mode other than 1, including the default 0, lands here.
        return "http://c1.imagehost.example" + path;
    }

    @Override
    public String getTitle() {
        // The title is the same string as the image path.
        return getImgPath();
    }

    @Override
    public String toString() {
        return "bean: \n" +
                "mode:" + mode + "\n" +
                "local_path:" + local_path + "\n" +
                "webPath:" + path;
    }
}
