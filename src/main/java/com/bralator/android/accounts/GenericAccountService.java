/*
 * Supplies the single sync account, named "sync", whose account type is the app's application ID;
 * each call builds a new Account, and since Account equality compares name and type, every
 * returned instance equals the others.
 */
package com.bralator.android.accounts;

import android.accounts.Account;

import com.bralator.android.app.BuildConfig;

/**
 * 同期に使うアカウント。
 */
public class GenericAccountService {

    private static final String ACCOUNT_NAME = "sync";

    public static Account GetAccount() {
        return new Account(ACCOUNT_NAME, BuildConfig.APPLICATION_ID);
    }
}
