/*
 * Gson keeps banks as raw JSON; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 銀行一覧のAPIレスポンス。
 */
public class BankListModel extends CommonResultModel {

    @SerializedName("banks")
    public JsonElement banks;
}
