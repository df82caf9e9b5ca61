/*
 * Serializable model for one photo slot in a capture flow. It holds the sample and frame image
 * resource ids, the local, source and remote paths, flags for upload, crop and rotate, the edit
 * and selection state, and the hint and standard text. ShowType records whether the picture comes
 * from a local file or from the server. The class only stores state; its getters and setters do no
 * checks, and callers decide how the flags combine.
 */
package com.selvovel.newcar2b.finance.model.bean;

import java.io.Serializable;

public class CameraBean implements Serializable {
    /**
     * -1 is the default when no resource id is given. Both image ids start this way under the
     * no-arg constructor.
     */
    private int sampleImageResId = -1;
    private int frameImageResId = -1;
    private String mLocalStoragePath; //本地文件路径
    private String mHttpPath;        //网络地址路径
    private String mLocalSrcStoragePath;        //拍照时的源文件路径
    private boolean mIsNeedUpload;    //是否需要上传服务器
    private int id;  //每一个CameraBean的唯一标识
    private boolean mCanEdit;  //当前项目是否正在处于编辑状态，可以修改
    private boolean mIsSelected;   //item是否是正在编辑，不能拍照

    /**
     * Defaults to LocalStoragePath only for the no-arg constructor. The full constructor takes the
     * caller's value, which may be null.
     */
    private ShowType mShowType = ShowType.LocalStoragePath;
    private String mHintMessage;   //拍照时，提示用户需要照的图片的标准，显示在屏幕上方
    private boolean mIsNeedRotate;  //是否需要旋转图片，图片需要正常显示。
    private boolean mIsNeedCropp;   //是否需要将图片剪切成用户需要的尺寸
    private String mStandard;  //拍摄这张照片的标准

    public CameraBean() {
    }

    /**
     * Parameter order differs from the field order. isNeedCropp comes before isNeedRotate, and id
     * comes just before the source path. Adjacent booleans are easy to swap without a compile
     * error. mStandard is not set here, only through setStandard.
     */
    public CameraBean(int sampleImageResId, int frameImageResId, String localStoragePath, String httpPath, boolean isNeedUpload, boolean isNeedCropp, boolean isNeedRotate, String hintMessage, ShowType showType, boolean isSelected, boolean canEdit,int id, String srcPath) {
        this.sampleImageResId = sampleImageResId;
        this.frameImageResId = frameImageResId;
        mLocalStoragePath = localStoragePath;
        mHttpPath = httpPath;
        mIsNeedUpload = isNeedUpload;
        mIsNeedCropp = isNeedCropp;
        mIsNeedRotate = isNeedRotate;
        mHintMessage = hintMessage;
        mShowType = showType;
        mIsSelected = isSelected;
        mCanEdit = canEdit;
        this.id = id;
        mLocalSrcStoragePath = srcPath;
    }

    public String getStandard() {
        return mStandard;
    }

    public void setStandard(String standard) {
        mStandard = standard;
    }

    public String getLocalSrcStoragePath() {
        return mLocalSrcStoragePath;
    }

    public void setLocalSrcStoragePath(String localSrcStoragePath) {
        mLocalSrcStoragePath = localSrcStoragePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    /**
     * Enum values serialize by name, so a serialized CameraBean keeps its ShowType even if the
     * constants are reordered.
     */
    public enum ShowType {
        LocalStoragePath,   //来自于本地
        HttpPath            //来自于服务器
    }

    public ShowType getShowType() {
        return mShowType;
    }

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public String getHintMessage() {
        return mHintMessage;
    }

    public void setHintMessage(String hintMessage) {
        mHintMessage = hintMessage;
    }

    public boolean isNeedRotate() {
        return mIsNeedRotate;
    }

    public void setNeedRotate(boolean needRotate) {
        mIsNeedRotate = needRotate;
    }

    public boolean isNeedCropp() {
        return mIsNeedCropp;
    }

    public void setNeedCropp(boolean needCropp) {
        mIsNeedCropp = needCropp;
    }

    public int getSampleImageResId() {
        return sampleImageResId;
    }

    public void setSampleImageResId(int sampleImageResId) {
        this.sampleImageResId = sampleImageResId;
    }

    public int getFrameImageResId() {
        return frameImageResId;
    }

    public void setFrameImageResId(int frameImageResId) {
        this.frameImageResId = frameImageResId;
    }

    public String getLocalStoragePath() {
        return mLocalStoragePath;
    }

    public void setLocalStoragePath(String localStoragePath) {
        mLocalStoragePath = localStoragePath;
    }

    public String getHttpPath() {
        return mHttpPath;
    }

    public void setHttpPath(String httpPath) {
        mHttpPath = httpPath;
    }

    public boolean isNeedUpload() {
        return mIsNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        mIsNeedUpload = needUpload;
    }
}
