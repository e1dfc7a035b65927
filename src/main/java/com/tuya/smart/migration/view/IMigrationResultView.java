/*
 * Screen contract that reports an outcome as a success or failure message.
 */
package com.tuya.smart.migration.view;

public interface IMigrationResultView {
    void showSuccess(String result);

    void showFailure(String error);
}
