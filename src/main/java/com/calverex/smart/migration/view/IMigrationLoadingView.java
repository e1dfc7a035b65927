/*
 * Screen contract for showing a source gateway's migration status and messages.
 */
package com.calverex.smart.migration.view;

public interface IMigrationLoadingView {
    void showStatus(String srcGWDevName, String status);
    void showMessage(String message);
}
