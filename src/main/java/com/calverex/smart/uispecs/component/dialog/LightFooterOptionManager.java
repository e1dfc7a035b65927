/*
 * Footer whose confirm view, when watchInput is on and the content is a text-input manager, is
 * shown at 20% alpha and made unclickable while the input is empty. bindContent sets the initial
 * state from the current value, then installs a TextChangeListener that repeats the same check on
 * every edit.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.text.TextUtils;
import android.widget.TextView;

public class LightFooterOptionManager extends IFooterManager {
    private boolean watchInput;
    private TextView confirmView;

    @Override
    public void bindContent(IContentManager contentManager) {
        super.bindContent(contentManager);
        if (watchInput && this.contentManager instanceof LightContentInputManager) {
            if (TextUtils.isEmpty(String.valueOf(((LightContentInputManager) this.contentManager).getValue()))) {
                confirmView.setAlpha(0.2f);
                confirmView.setClickable(false);
            } else {
                confirmView.setAlpha(1f);
                confirmView.setClickable(true);
            }
            ((LightContentInputManager) this.contentManager).setTextChangeListener(new LightContentInputManager.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    if (TextUtils.isEmpty(text)) {
                        confirmView.setAlpha(0.2f);
                        confirmView.setClickable(false);
                    } else {
                        confirmView.setAlpha(1f);
                        confirmView.setClickable(true);
                    }
                }
            });
        }
    }

    protected LightFooterOptionManager() {
        super(null, 0, null);
    }

    public static class Builder {
        private boolean watchInput = false;

    }
}
