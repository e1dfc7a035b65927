package com.zenlanex.smart.gzlminiapp.widget.callback;

/** Hears the events of one widget deploy; a deploy keeps it for its host. */
public interface IGodzillaMiniWidgetEventCallback {
}
