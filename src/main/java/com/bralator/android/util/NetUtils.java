/*
 * Gives the API base URL: the system property if it is set, else https, BuildConfig's host, a
 * colon, the port and a trailing slash, which Retrofit requires at the end of a base URL.
 */
package com.bralator.android.util;

import com.bralator.android.app.BuildConfig;

/**
 * 接続先に関するユーティリティ。
 */
public final class NetUtils {

    /**
     * APIのベースURLを差し替える設定（システムプロパティ）。未設定ならBuildConfigの接続先。
     */
    private static final String API_URL_PROPERTY = "bralator.api.url";

    private NetUtils() {
    }

    public static String getBuildConfigEndPoint() {
        return "https://" + BuildConfig.API_ENDPOINT + ":" + BuildConfig.API_PORT + "/";
    }

    public static String getApiBaseUrl() {
        return System.getProperty(API_URL_PROPERTY, getBuildConfigEndPoint());
    }
}
