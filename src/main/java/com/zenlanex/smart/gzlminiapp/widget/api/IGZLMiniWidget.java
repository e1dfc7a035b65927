package com.zenlanex.smart.gzlminiapp.widget.api;

import android.view.View;

/**
 * A widget that supplies its view to a host and follows activity events.
 */
public interface IGZLMiniWidget extends IWidgetActivityEventLifeCycle {

    /**
     * get widget view for widget host to put it in
     */
    View getView();

    int getWidgetType();

}
