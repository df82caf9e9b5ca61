package com.selvovel.newcar2b.finance.model.remote;

import com.selvovel.newcar2b.finance.model.bean.JsonBean;
import com.selvovel.newcar2b.yxt.model.remote.callback.ObjCallback;

/**
 * ObjCallback over the finance JsonBean envelope.
 */
public abstract class JsonCallback<T> extends ObjCallback<JsonBean<T>> {
}
