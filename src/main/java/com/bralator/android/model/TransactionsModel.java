/*
 * Gson keeps transactions as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 入出金のAPIレスポンス。
 */
public class TransactionsModel extends CommonResultModel {

    @SerializedName("transactions")
    public JsonElement transactions;
}
