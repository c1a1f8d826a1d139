/*
 * Both category levels arrive as raw JSON trees; either may be null if its key is missing.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * カテゴリのAPIレスポンス。
 */
public class SpCategorySetModel extends CommonResultModel {

    @SerializedName("large_categories")
    public JsonElement largeCategories;

    @SerializedName("middle_categories")
    public JsonElement middleCategories;
}
