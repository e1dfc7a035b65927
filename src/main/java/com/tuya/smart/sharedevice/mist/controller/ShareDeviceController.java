/*
 * Handles a checked-state event on a Mist list item by showing a themed check-mark icon. When the
 * event value matches the check-mark name, it loads that SVG from the application's resources,
 * tints it with the primary button color and sets it on the event's view.
 */
package com.tuya.smart.sharedevice.mist.controller;

import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;

import com.calverex.smart.api.MicroContext;
import unnamed.SvgDrawable;
import unnamed.ThemeR;
import unnamed.UiSpecsR;

public class ShareDeviceController extends ItemController {
    private static final String TAG = "ShareDeviceController";

    public ShareDeviceController(MistItem item) {
        super(item);
    }

    public void onCheckedChange(NodeEvent nodeEvent , Object p) {
        // Any other value, including null, leaves the view unchanged. Calling equals on the
        // constant avoids a NullPointerException.
        if ("uispecs_svg_checked".equals(p)) {
            SvgDrawable drawable = SvgDrawable.create(MicroContext.getApplication().getResources(),UiSpecsR.drawable
                    .uispecs_svg_checked, MicroContext.getApplication().getTheme());
            // The event's view must be an ImageView, or the cast on the next line throws
            // ClassCastException.
            drawable.setTint(MicroContext.getApplication().getResources().getColor(ThemeR.color.primary_button_bg_color));
            ((ImageView)nodeEvent.view).setImageDrawable(drawable);
        }
    }
}
