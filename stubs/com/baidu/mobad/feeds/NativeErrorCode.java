/*
 * Stand-in for the Baidu ad SDK's native ad errors (an ad service).
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
