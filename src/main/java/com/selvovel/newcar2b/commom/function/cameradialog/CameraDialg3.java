package com.selvovel.newcar2b.commom.function.cameradialog;

/**
 * Same camera dialog as CameraDialg2, for the web submit page; it inherits FileSavedEventListener.
 */
public class CameraDialg3 extends CameraDialg2 {

    public static CameraDialg3 newInstance() {
        CameraDialg3 dialog = new CameraDialg3();
        dialog.setWithdMode(2);
        return dialog;
    }
}
