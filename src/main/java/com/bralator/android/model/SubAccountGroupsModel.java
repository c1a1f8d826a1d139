/*
 * Gson keeps sub_account_groups as a raw JSON tree; an absent key leaves null.
 */
package com.bralator.android.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 口座グループのAPIレスポンス。
 */
public class SubAccountGroupsModel extends CommonResultModel {

    @SerializedName("sub_account_groups")
    public JsonElement subAccountGroups;
}
