/*
 * Every response model extends this, so "result" is parsed alongside each payload.
 */
package com.bralator.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 全APIレスポンスに共通する処理結果。
 */
public class CommonResultModel {

    @SerializedName("result")
    public String result;
}
