/*
 * Holds enums of event log parameter values.
 */
package com.bralator.android.model.eventlog;

/**
 * イベントログのパラメータ値。
 */
public class EventParam {

    /**
     * イベントが起きた機能
     */
    public enum FunctionName {
        Other
    }
}
