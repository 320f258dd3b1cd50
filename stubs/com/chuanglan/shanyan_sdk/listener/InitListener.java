/*
 * Stand-in for the Shanyan one-key login SDK's init listener (a sign-in service).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
