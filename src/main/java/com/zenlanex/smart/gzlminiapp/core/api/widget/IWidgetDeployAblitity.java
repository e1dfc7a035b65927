package com.zenlanex.smart.gzlminiapp.core.api.widget;

/**
 * What a deployed mini widget lets its plug-ins do: take it off, once (0) or for good (1).
 */
public interface IWidgetDeployAblitity {

    void remove(int mode);
}
