package com.zenlanex.smart.gzlminiapp.widget.sdk;

/** Which version of a mini app a widget deploy loads. */
public enum GodzillaMiniWidgetVersionType {
    VERSION_RELEASE
}
