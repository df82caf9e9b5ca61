package com.selvovel.httpLib;

import java.util.TreeMap;

/** Completes (adds common and signature params to) a request's params before it is sent. */
public interface GetCompleteParamInterface {
    TreeMap<String, String> getCompleteParam(TreeMap<String, String> params, String sceneKey);
}
