/*
 * Holds a failed call's text; for a network failure it is the exception message, which may be
 * null.
 */
package com.bralator.android.rest;

/**
 * API呼び出しの失敗。HTTPのエラー応答、または通信自体の失敗の内容。
 */
public class RestError {

    private final String message;

    public RestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
