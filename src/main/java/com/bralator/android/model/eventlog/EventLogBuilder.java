/*
 * Holds event log parameter holders; PremiumDescription carries the function that led to the
 * premium screen.
 */
package com.bralator.android.model.eventlog;

import java.io.Serializable;

/**
 * イベントログの内容を組み立てる。
 */
public class EventLogBuilder {

    /**
     * プレミアム画面を開いたきっかけ
     */
    public static class PremiumDescription implements Serializable {

        private EventParam.FunctionName function;

        /**
         * Returns this so calls can chain; the function stays null until set.
         */
        public PremiumDescription paramFunction(EventParam.FunctionName function) {
            this.function = function;
            return this;
        }

        public EventParam.FunctionName getFunction() {
            return function;
        }
    }
}
