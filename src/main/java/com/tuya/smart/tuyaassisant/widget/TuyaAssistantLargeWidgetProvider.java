/*
 * Receiver for the large widget with no overrides; all its behaviour comes from
 * BaseWidgetProvider.
 */
package com.tuya.smart.tuyaassisant.widget;

import unnamed.BaseWidgetProvider;

public class TuyaAssistantLargeWidgetProvider extends BaseWidgetProvider {
}
