/*
 * View contract that shows a failure using a title and a tips text.
 */
package com.tuya.smart.deviceconfig.result.iview;

public interface IConfigFailureView {
    void showFailure(String failTitle,String failTips);
}
