/*
 * Serves two endpoints; the key that one of them does not send leaves its field null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 予算の進捗、予算の進捗詳細のAPIレスポンス。
 */
public class SpendingSummaryModel extends CommonResultModel {

    @SerializedName("total_spending_summary")
    public JsonElement totalSpendingSummary;

    @SerializedName("spending_summaries")
    public JsonElement spendingSummaries;
}
