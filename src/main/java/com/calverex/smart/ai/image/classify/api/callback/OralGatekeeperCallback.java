/*
 * Receives one gatekeeper classification result with an index, or an error code and message.
 */
package com.calverex.smart.ai.image.classify.api.callback;

import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult;

public interface OralGatekeeperCallback{
    void onResult(ClassificationResult result, Long index);

    void onError(String code, String error);
}
