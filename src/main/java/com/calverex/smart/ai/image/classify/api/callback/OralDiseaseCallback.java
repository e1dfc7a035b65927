/*
 * Receives an oral disease classification: a result list paired with a bitmap plus an index, or an
 * error code and message.
 */
package com.calverex.smart.ai.image.classify.api.callback;

import android.graphics.Bitmap;
import android.util.Pair;

import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult;

import java.util.List;

public interface OralDiseaseCallback {
    void onResult(Pair<List<ClassificationResult>, Bitmap> results, Long index);

    void onError(String code, String error);
}
