/*
 * Records a news item's read flag by inserting one row into the provider's news Uri.
 */
package com.bralator.android.helper;

import android.content.ContentValues;
import android.content.Context;

import com.bralator.android.provider.MfContract;
import com.bralator.android.provider.MfDatabase;

/**
 * お知らせの既読状態を更新する。
 */
public class NewsUnreadUpdateHelper {

    public static void setIfThisNewsIsRead(Context context, int newsId, boolean isRead) {
        final ContentValues values = new ContentValues();
        values.put(MfDatabase.NEWS.NEWS_ID.name, newsId);
        values.put(MfDatabase.NEWS.IS_READ.name, isRead);
        // Column keys come from the NEWS enum, so they match the news table; how a repeated news
        // ID is stored depends on the provider.
        context.getContentResolver().insert(MfContract.News.CONTENT_URI, values);
    }
}
