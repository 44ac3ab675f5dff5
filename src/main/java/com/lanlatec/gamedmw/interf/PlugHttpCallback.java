package com.lanlatec.gamedmw.interf;

/**
 * 网络请求回调，在主线程执行；请求失败时result为空串
 */
public interface PlugHttpCallback {
    void onResponse(String result);
}
