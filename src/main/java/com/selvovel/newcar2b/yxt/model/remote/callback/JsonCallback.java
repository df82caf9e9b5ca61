package com.selvovel.newcar2b.yxt.model.remote.callback;

import com.selvovel.newcar2b.yxt.model.bean.JsonBean;

/**
 * ObjCallback over the JsonBean envelope, plus onEmpty (code 200001).
 */
public abstract class JsonCallback<T> extends ObjCallback<JsonBean<T>> {

    public void onEmpty(String serverMsg) {
    }
}
