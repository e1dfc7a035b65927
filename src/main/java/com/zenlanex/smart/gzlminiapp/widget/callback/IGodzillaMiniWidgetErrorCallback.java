package com.zenlanex.smart.gzlminiapp.widget.callback;

import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;

/** Hears the errors of one widget deploy. */
public interface IGodzillaMiniWidgetErrorCallback {
    void onError(GodzillaMiniWidgetError error);
}
