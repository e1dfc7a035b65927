package com.zenlanex.smart.gzlminiapp.core.difflayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that holds a page's native (diff layer) views beneath its web view; the web view
 * hands it the touches that land on a native area.
 */
public class DLSVGParent extends FrameLayout {

    public DLSVGParent(Context context) {
        super(context);
    }

    public DLSVGParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
