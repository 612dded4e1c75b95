/*
 * Callback interface with one method that receives a result string.
 */
package com.alvivio.gufeng.message.processor;

public interface CommonCallBack {
    void onResult(String json);
}
