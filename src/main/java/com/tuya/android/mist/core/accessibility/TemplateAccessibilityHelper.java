/*
 * Installs one shared accessibility delegate on template nodes so that binding text left
 * unresolved is not read aloud. The static delegate first lets the framework fill in the node
 * info. It then checks the view's trimmed content description, and if that still looks like a
 * brace-wrapped expression such as "{title}", it replaces the spoken description.
 * setViewAccessibilityDelegate attaches that same delegate instance to a MistNode and does nothing
 * for null.
 */
package com.tuya.android.mist.core.accessibility;

import android.annotation.TargetApi;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import com.tuya.android.mist.core.MistNode;

/**
 * 工具类，主要是修改无障碍设置中的内容
 */
@TargetApi(14)
public class TemplateAccessibilityHelper {


    private static View.AccessibilityDelegate sAccessibilityDelegate;

    static {
        sAccessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                String contentDescription = host.getContentDescription() == null ? null :
                    host.getContentDescription().toString().trim();

                // 绑定表达式形式的描述（{...}）不读出
                if (contentDescription != null && contentDescription.startsWith("{") && contentDescription.endsWith("}")) {
                    if (host instanceof ImageView) {
                        // Image views get a lone non-breaking space instead of null, so their node
                        // keeps a non-empty description that has nothing to speak.
                        info.setContentDescription("\u00A0");
                    } else {
                        info.setContentDescription(null);
                    }
                }
            }
        };
    }

    public static void setViewAccessibilityDelegate(MistNode view) {
        if(view != null) {
            view.setAccessibilityDelegate(sAccessibilityDelegate);
        }
    }
}
