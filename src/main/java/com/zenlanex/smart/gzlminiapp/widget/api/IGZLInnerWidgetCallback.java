/*
 * Callback that receives progress updates as a single integer value.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

public interface IGZLInnerWidgetCallback {
    void onProgress(int progress);
}
