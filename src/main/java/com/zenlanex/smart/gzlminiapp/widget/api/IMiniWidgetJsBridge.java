/*
 * Sends a JavaScript bridge method call carrying a parameter, widget id and task id.
 */
package com.zenlanex.smart.gzlminiapp.widget.api;

public interface IMiniWidgetJsBridge {

    void callJs(String jsBridgeName, String methodName, String param, String widgetId, String taskId);

}
