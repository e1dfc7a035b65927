/*
 * Builds an animation record from a template's settings dictionary and the item the animation
 * belongs to. The static factory reads the delay, view tag, key and optional start and end event
 * maps, and it asks parseAnimation for the Animation object. It also stores a clone of the item's
 * expression context. In the shown code the public fields are set only by that factory.
 */
package com.tuya.android.mist.core.animation;

import android.view.View;
import android.view.animation.Animation;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.util.FlexParseUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MistTemplateAnimation {
    public long delay;
    public MistItem item;
    public String key;
    public Animation animation;
    public int viewTag;

    public HashMap startEvent;
    public HashMap endEvent;

    public ExpressionContext context;

    public static MistTemplateAnimation animationWithDictAndItem(HashMap dict, MistItem item) {
        MistTemplateAnimation templateAnimation = new MistTemplateAnimation();
        templateAnimation.animation = parseAnimation(dict);
        // String.valueOf turns a missing entry into the text "null", and that text is what the
        // parse helpers receive; 0 is the fallback passed for both delay and tag.
        templateAnimation.delay = FlexParseUtil.parseLong(String.valueOf(dict.get("delay")), 0);
        templateAnimation.viewTag = FlexParseUtil.parseIntValue(String.valueOf(dict.get("tag")), 0);
        // The "key" entry wins, and "key-path" is used only when "key" is absent; if both are
        // missing, key becomes the string "null".
        Object key = dict.get("key") == null ? dict.get("key-path") : dict.get("key");
        templateAnimation.key = String.valueOf(key);
        templateAnimation.item = item;
        templateAnimation.context = item.getExpressionContext().clone();
        Object start = dict.get("start");
        Object end = dict.get("end");
        // Start and end entries are kept only when they are maps; any other type, or no entry at
        // all, leaves the event field null.
        if (start instanceof HashMap) {
            templateAnimation.startEvent = (HashMap) start;
        }
        if (end instanceof HashMap) {
            templateAnimation.endEvent = (HashMap) end;
        }
        return templateAnimation;
    }

    private static Animation parseAnimation(HashMap dict) {
        Object animations = dict.get("animations");
        if (dict.get("key-path") != null) {
            if (dict.get("key-frames") != null) {
                Object frames = dict.get("key-frames");
                if(!(frames instanceof HashMap)) {
                    return null;
                }
                HashMap keyFrameDict = (HashMap)frames;
                ArrayList keys = new ArrayList(keyFrameDict.size());
                ArrayList values = new ArrayList(keyFrameDict.size());
            } else {
                animations = dict.get("animation");
            }
        }
        return null;
    }

    public void runWithView(View view) {
    }
}
