/*
 * Gson keeps cf_monthly_summaries as a raw JSON tree; an absent key leaves the field null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 月次の大カテゴリ別収支のAPIレスポンス。
 */
public class CfMonthlySummaryByLargeCategoriesModel extends CommonResultModel {

    @SerializedName("cf_monthly_summaries")
    public JsonElement cfMonthlySummaries;
}
