/*
 * Activity with no code of its own; all behavior is inherited from WXCallbackActivity.
 */
package com.selvovel.newcar2b.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
