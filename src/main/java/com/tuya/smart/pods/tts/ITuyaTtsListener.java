/*
 * Callback contract for the start, result and error of speech recognition, plus a notice when the
 * current home changes.
 */
package com.tuya.smart.pods.tts;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface ITuyaTtsListener {

    /***
     * 说话开始
     */
    void onSpeechStart();

    /***
     * 说话结果
     */
    void onSpeechResult(String result);

    /***
     * 错误结果
     */
    void onSpeechError(String result);

    void onHomeChanged(HomeBean home);
}
