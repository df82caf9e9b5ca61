/*
 * Holds the context and view it is constructed with and defines no further behaviour.
 */
package com.selvovel.newcar2b.yxt.ui.newhome2;

import android.content.Context;

class NewHome2Presenter implements NewHome2Contract.Presenter {

  private NewHome2Contract.View mView;
  private Context mContext;

  NewHome2Presenter(Context context, NewHome2Contract.View view) {
    mContext = context;
    mView = view;
  }


}
