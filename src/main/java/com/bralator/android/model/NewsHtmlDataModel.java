/*
 * Gson fills the private html and css fields by reflection; the getters are their only readers and
 * return null for absent keys.
 */
package com.bralator.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * お知らせ詳細のAPIレスポンス。Web表示用のHTMLとCSS。
 */
public class NewsHtmlDataModel extends CommonResultModel {

    @SerializedName("html")
    private String html;

    @SerializedName("css")
    private String css;

    public String getHtml() {
        return html;
    }

    public String getCss() {
        return css;
    }
}
