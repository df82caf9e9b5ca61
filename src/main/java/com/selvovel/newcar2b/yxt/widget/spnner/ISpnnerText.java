/*
 * Lets any item type supply the text a spinner row shows.
 */
package com.selvovel.newcar2b.yxt.widget.spnner;

public interface ISpnnerText {

    public String getSpnnerText();
}
