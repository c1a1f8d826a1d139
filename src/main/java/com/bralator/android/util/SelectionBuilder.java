/*
 * Keeps a table and a growing AND chain of clauses with their arguments, then hands them to
 * SQLiteDatabase query, update or delete. Arguments are added in call order, so each clause's ?
 * placeholders line up with its own values.
 */
package com.bralator.android.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * テーブルとwhere句を組み立ててquery、update、deleteを行う。
 * where句はANDでつなぎ、値は常にバインド引数として渡す。
 */
public class SelectionBuilder {

    private String mTable;
    /**
     * Nothing is reset after an operation, so reusing a builder keeps adding to the same clauses
     * and arguments.
     */
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /**
     * 空のselectionは何も追加しない。
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        // The parentheses keep an OR inside a clause from mixing with the AND, e.g. where("a=? OR
        // b=?") then where("c=?") gives (a=? OR b=?) AND (c=?).
        mSelection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            Collections.addAll(mSelectionArgs, selectionArgs);
        }
        return this;
    }

    private String getSelection() {
        // null means no WHERE clause, so query, update and delete then cover every row of the
        // table.
        return mSelection.length() == 0 ? null : mSelection.toString();
    }

    private String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(mTable, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }
}
