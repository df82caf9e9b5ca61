/*
 * Describes one brand in a dealer's sales range and builds an absolute image address from the
 * stored brand picture path. getImgPath reads brandPIc only, so it reflects the latest setBrandPIc
 * call.
 */
package com.selvovel.newcar2b.yxt.model.bean;

import android.text.TextUtils;

/**
 * 经销商销售范围
 */
public class DealerRangeBean {

    /**
     * brandName : 本田
     * brandPIc : /group1/M00/AF/CB/Ck81tVbYMxuACLU2AAADffu-Il4033.png
     * salesRange : 整车
     */

    private String brandName;
    private String brandPIc;
    private String salesRange;
    /**
     * Not in the sample above; a plain string that stays null until set.
     */
    private String brandId;
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPIc() {
        return brandPIc;
    }

    public void setBrandPIc(String brandPIc) {
        this.brandPIc = brandPIc;
    }

    public String getSalesRange() {
        return salesRange;
    }

    public void setSalesRange(String salesRange) {
        this.salesRange = salesRange;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Returns "" when brandPIc is null or empty. A value starting with "http" (which also covers
     * https) is returned unchanged. Any other value gets a fixed host prefix with no separator
     * added, so the sample path beginning with /group1 becomes the host followed directly by that
     * path. A relative path therefore needs its own leading slash.
     */
    public String getImgPath(){
        if (TextUtils.isEmpty(brandPIc))
            return "";
        else {
            String path;
            if(brandPIc.startsWith("http")){
                path = brandPIc;
            }else{
                path = "http://img.static.example" + brandPIc;
            }
            return path;
        }
    }
}
