/*
 * Screen contract for showing progress as title and content, or an error.
 */
package com.tuya.smart.migration.view;

public interface IMigrationLoadingView {
    void showProgress(String title, String content);

    void showLoadingError(String error);
}
