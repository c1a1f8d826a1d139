/*
 * Gson serializes the fields to and from JSON under their SerializedName keys, and Serializable
 * lets the object travel in Intent or Bundle extras.
 */
package com.bralator.android.model.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 手入力した取引1件の送信内容。manual_inputテーブルにはこのJSONが入る。
 */
public class ManualInputParams implements Serializable {

    @SerializedName("is_income")
    public boolean isIncome;

    /**
     * When JSON omits a numeric key, the long stays 0, the same as for the category IDs.
     */
    @SerializedName("amount")
    public long amount;

    @SerializedName("content")
    public String content;

    @SerializedName("recognized_at")
    public String recognizedAt;

    @SerializedName("sub_account_id_hash")
    public String subAccountIdHash;

    @SerializedName("large_category_id")
    public long largeCategoryId;

    @SerializedName("middle_category_id")
    public long middleCategoryId;
}
