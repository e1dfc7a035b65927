/*
 * Screen contract for reporting migration success for a gateway, or failure.
 */
package com.calverex.smart.migration.view;

public interface IMigrationResultView {
    void showSuccess(String srcGWDevName);
    void showFailure(String msg);
}
