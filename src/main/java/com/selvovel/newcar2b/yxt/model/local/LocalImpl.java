/*
 * Saves and reads back login credentials through SimpleSPUtils key-value storage, from one lazily
 * created instance. savaPassword writes the remember flag together with the username and pwd keys.
 * getSavedPassword returns those two values only while that flag reads true.
 */
package com.selvovel.newcar2b.yxt.model.local;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selvovel.newcar2b.yxt.model.ILocal;
import com.selvovel.newcar2b.yxt.utils.SimpleSPUtils;

public class LocalImpl implements ILocal {


    private LocalImpl() {
    }

    public static LocalImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, so creation is
     * lazy and happens once without locks.
     */
    private static class SingletonHolder {
        private final static LocalImpl INSTANCE = new LocalImpl();
    }

    @Override
    public void savaPassword(String username, String pwd) {
        SimpleSPUtils.setBooleanExtra("rememberpwd", true);
        SimpleSPUtils.setStringExtra("username", username);
        SimpleSPUtils.setStringExtra("pwd", pwd);
    }

    @Override
    public String getSavedAccount() {
        // Reads the stored username whether or not the remember flag is set.
        return SimpleSPUtils.getStringExtra("username");
    }

    @Nullable
    @Override
    public Bundle getSavedPassword() {
        // Stays null when the remember flag is false, so callers must handle a null Bundle.
        Bundle out = null;
        boolean rememberpwd = SimpleSPUtils.getBooleanExtra("rememberpwd");
        if(rememberpwd){
            out = new Bundle();
            String username = SimpleSPUtils.getStringExtra("username");
            String pwd = SimpleSPUtils.getStringExtra("pwd");
            out.putString("username", username);
            out.putString("pwd", pwd);
        }

        return out;
    }
}
