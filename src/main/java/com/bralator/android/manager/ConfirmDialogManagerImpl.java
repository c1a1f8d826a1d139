/*
 * Shows confirmation dialogs tied to the given activity; it holds that activity for its own
 * lifetime.
 */
package com.bralator.android.manager;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bralator.android.app.R;

/**
 * 確認ダイアログを表示する。
 */
public class ConfirmDialogManagerImpl {

    private final AppCompatActivity activity;

    public ConfirmDialogManagerImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 外部サイトを開く前の確認。OKでcallbackを実行し、キャンセルでは何もしない。
     */
    public void confirmOpenExSite(DialogInterface.OnClickListener callback) {
        // The OK listener receives the dialog and BUTTON_POSITIVE. A null cancel listener lets the
        // button just dismiss the dialog, and a dialog dismissed by back or an outside touch never
        // calls the callback.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_open_ex_site)
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
