/*
 * Fragment base with the same recreation hooks as BaseActivity. The save hook runs after the
 * framework has saved its own state, and the restore hook runs in onCreate after super.
 */
package com.selvovel.newcar2b.commom.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment receives a non-null Bundle, so restore is skipped on a first
        // creation.
        if (savedInstanceState != null) {
            restoreFieldStateFromSaved(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFieldStateForReCreate(outState);
    }

    /** 保存需要在重建时恢复的字段 */
    protected void saveFieldStateForReCreate(Bundle outState) {
    }

    /** 重建时恢复字段 */
    protected void restoreFieldStateFromSaved(Bundle savedInstanceState) {
    }
}
