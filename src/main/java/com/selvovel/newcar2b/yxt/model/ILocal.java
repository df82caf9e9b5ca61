/*
 * Declares local storage for a password under a key, plus reads of the saved account and password.
 */
package com.selvovel.newcar2b.yxt.model;

import android.os.Bundle;

/**
 * 本地操作接口
 */

public interface ILocal {

    void savaPassword(String key, String value);
    Bundle getSavedPassword();
    String getSavedAccount();
}
