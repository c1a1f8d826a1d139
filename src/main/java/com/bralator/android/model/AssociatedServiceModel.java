/*
 * Serves two endpoints; each one fills only its own key, so the other field stays null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 連携サービス一覧、連携サービスサマリーのAPIレスポンス。
 */
public class AssociatedServiceModel extends CommonResultModel {

    @SerializedName("accounts")
    public JsonElement accounts;

    @SerializedName("account_summaries")
    public JsonElement accountSummaries;
}
