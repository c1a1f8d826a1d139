/*
 * Static screen helpers: preference listener wiring that tolerates a null preference, a short
 * toast, and opening a URL through an ACTION_VIEW intent.
 */
package com.bralator.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;

/**
 * 画面まわりのユーティリティ。
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * preferenceがnull（XMLにない）なら何もしない。
     */
    public static void setOnPreferenceClickListener(Preference preference, Preference.OnPreferenceClickListener listener) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    public static void showToast(Context context, String text) {
        // A Toast needs a thread with a Looper; RestCallback reaches this on the main thread
        // through RestClient's executor.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * URLをブラウザなどで開く。
     */
    public static void openUrl(Context context, String url) {
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
