/*
 * Builds a store page address by appending the package name to the details prefix and opens it
 * through UIUtils.openUrl; a null activity is ignored.
 */
package com.bralator.android.util;

import android.app.Activity;

/**
 * Google Playに関するユーティリティ。
 */
public final class GooglePlayUtils {

    private static final String PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id=";

    private GooglePlayUtils() {
    }

    /**
     * アプリのストアページを開く。
     */
    public static void openPlayStore(Activity activity, String packageName) {
        if (activity != null) {
            UIUtils.openUrl(activity, PLAY_STORE_DETAILS_URL + packageName);
        }
    }
}
