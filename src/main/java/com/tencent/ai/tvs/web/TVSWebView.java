/*
 * A FrameLayout that creates a TMSWebView filling its whole area and wraps that view in a
 * TVSWebController, which callers get through getController. The one- and two-argument
 * constructors pass on to the three-argument one. The view and its controller are built exactly
 * once per instance, whichever constructor code or layout inflation uses.
 */
package com.tencent.ai.tvs.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TVSWebView extends FrameLayout {

    private final TMSWebView webView;
    private final TVSWebController controller;

    public TVSWebView(@NonNull Context context) {

        this(context, null);
    }

    public TVSWebView(@NonNull Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TVSWebView(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(10454);

        webView = new TMSWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The controller wraps the same view instance that was added as a child.
        controller = new TVSWebController(webView);
        AppMethodBeat.o(10454);
    }

    /**
     * The field is final and assigned in every constructor path, so it is non-null once
     * construction finishes.
     */
    @Nullable
    public TVSWebController getController() {

        return controller;
    }
}
