/*
 * Dialog-fragment form of the user search screen. It inflates the same layout as
 * UserSearchActivity and closes on the back icon. When Enter is pressed in the search field, it
 * hides the keyboard and hands the typed text, if not empty, to the EventListener set through
 * setEventListener. No other path reports a search.
 */
package com.selvovel.newcar2b.yxt.ui.homestaffmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.newcar2b.R;
import com.selvovel.newcar2b.commom.base.BaseDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

public class SearchDialog2 extends BaseDialogFragment {

    private EditText et_search;
    private ImageView iv_left;
    private TextView tv_titlename;
    private EventListener mEventListener;

    @Nullable
    @Override
    public View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the activity_usersearch layout shared with UserSearchActivity, so the same view ids
        // are looked up.
        View view = inflater.inflate(R.layout.activity_usersearch, container, true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_titlename = (TextView) view.findViewById(R.id.tv_titlename);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_titlename.setText(R.string.user_search);

        et_search = (EditText) view.findViewById(R.id.et_search);
        // Must run after et_search is found, because it attaches to that field.
        initEditTextListener();

    }

    /**
     * Returns this so the call can be chained. If no listener is set, a search only hides the
     * keyboard and the word is dropped.
     */
    public SearchDialog2 setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
        return this;
    }

    private void initEditTextListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Log.e("tag03084", "onEditorAction actionId:" + i + "\n event:" + keyEvent);
                // Acts only on an Enter key-down while the fragment is attached; toSearchText
                // needs getActivity. A call with a null KeyEvent falls through and returns false.
                if (getActivity() != null && keyEvent != null) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        toSearchText(textView.getText().toString());
                        // Returning true consumes the key, so the editor does not also process
                        // Enter.
                        return true;
                    }
                }

                return false;
            }
        });

    }

    private void toSearchText(String word) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        // The keyboard is hidden even for empty text; an empty word stops here and the listener is
        // not called.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (mEventListener != null) {
            mEventListener.OnEvent1(word);
        }

    }

    private void autoShowIME() {
        // Shows the keyboard 500 ms later from a Timer thread. The null checks cover the view or
        // the fragment being detached by then. The Timer is not stored, so it cannot be cancelled.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(et_search == null || getActivity() == null)
                    return;

                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(et_search, 0);
            }
        }, 500);
    }

    /**
     * Callback that receives the non-empty search word.
     */
    public interface EventListener {
        void OnEvent1(String word);
    }
}
