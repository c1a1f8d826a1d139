/*
 * Gson keeps manual_trans_src_accounts as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 手入力の出金元口座のAPIレスポンス。
 */
public class ManualTransSrcAccountsModel extends CommonResultModel {

    @SerializedName("manual_trans_src_accounts")
    public JsonElement manualTransSrcAccounts;
}
