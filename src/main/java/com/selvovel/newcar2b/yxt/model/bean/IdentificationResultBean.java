/*
 * Holds an id, a remark and four picture records. All four picture classes extend
 * IdentityRightBean and add nothing, so each carries the same int status and url string; the
 * distinct types only tell the fields apart. Getters return the nested objects themselves, so
 * changes to them show in this bean.
 */
package com.selvovel.newcar2b.yxt.model.bean;

/**
 * Certification result with the four pictures.
 */
public class IdentificationResultBean {

    private String auth_id;
    private String remark;
    /**
     * Any of the four pictures may be null if never set, so read status or url only after a null
     * check.
     */
    private IdentityRightBean identity_right;
    private IdentityReverseBean identity_reverse;
    private SurePicBean sure_pic;
    private PersonPhotoBean person_photo;

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public IdentityRightBean getIdentity_right() {
        return identity_right;
    }

    public void setIdentity_right(IdentityRightBean identity_right) {
        this.identity_right = identity_right;
    }

    public IdentityReverseBean getIdentity_reverse() {
        return identity_reverse;
    }

    public void setIdentity_reverse(IdentityReverseBean identity_reverse) {
        this.identity_reverse = identity_reverse;
    }

    public SurePicBean getSure_pic() {
        return sure_pic;
    }

    public void setSure_pic(SurePicBean sure_pic) {
        this.sure_pic = sure_pic;
    }

    public PersonPhotoBean getPerson_photo() {
        return person_photo;
    }

    public void setPerson_photo(PersonPhotoBean person_photo) {
        this.person_photo = person_photo;
    }

    /**
     * Base for all four picture types, so a change here, such as a new field, applies to every
     * picture.
     */
    public static class IdentityRightBean {

        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Empty subclass with exactly its parent's fields and behaviour.
     */
    public static class IdentityReverseBean extends IdentityRightBean {
    }

    public static class SurePicBean extends IdentityRightBean {
    }

    public static class PersonPhotoBean extends IdentityRightBean {
    }
}
