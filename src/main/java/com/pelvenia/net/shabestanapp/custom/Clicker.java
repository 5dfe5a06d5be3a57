/*
 * Shows a non-cancelable, horizontal-style progress dialog with a fixed message. A single shared
 * instance is created lazily by getclicker, which keeps the first context it receives.
 */
package com.pelvenia.net.shabestanapp.custom;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

class Clicker {
    @SuppressLint("StaticFieldLeak")
    private static Clicker clicker = null;
    private ProgressDialog pDialog;
    private Context context;

    static String Bnr2ID, BFPath, BannerBType;
    public static final int progress_bar_type = 0;

    public Clicker(Context context) {
        this.context = context;
    }

    public static Clicker getclicker(Context context) {
        if (clicker == null) {
            clicker = new Clicker(context);
        }
        return clicker;
    }

    /**
     * The dialog is built from the context passed here, not the stored one. Each call creates a
     * new dialog and overwrites pDialog.
     */
    public void click(Context context, String id2, String path, String banner) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("سلام");
        pDialog.setIndeterminate(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);
        pDialog.show();
    }
}
