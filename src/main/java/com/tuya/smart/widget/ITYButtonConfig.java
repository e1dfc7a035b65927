/*
 * Button configuration type that declares no members beyond those inherited from ITYLabelConfig.
 */
package com.tuya.smart.widget;

import com.tuya.smart.widget.api.ITYLabelConfig;

public interface ITYButtonConfig extends ITYLabelConfig{
}
