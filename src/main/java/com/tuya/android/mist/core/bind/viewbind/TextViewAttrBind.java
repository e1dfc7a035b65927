/*
 * Applies text-related attributes to a MistNode on top of the base ViewAttrBind binding.
 * onBindData runs text, text color, compound drawables and max lines in that order, and each step
 * acts only when its own key is present. Values starting with "@" are looked up as Android
 * resources. Text containing closing HTML markup goes through HtmlParser, with HtmlImageGetter
 * supplying inline images, and other values are applied literally.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.core.html.HtmlParser;
import com.tuya.android.mist.core.internal.RUtils;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;

import java.util.Map;

public class TextViewAttrBind extends ViewAttrBind {

    @Override
    public void onBindData(Env env, TemplateContext info, MistNode node, Map<String, Object> attributes, Actor currentActor) {
        super.onBindData(env, info, node, attributes, currentActor);
        if (attributes == null || attributes.isEmpty()) {
            return;
        }
        setText(env, getPackageName(), node, attributes);
        setTextColor(node, attributes);
        setTextDrawable(env, node, attributes);
        setMaxLine(node, attributes);
    }

    /**
     * 设置text
     */
    private void setText(Env env, String pkg, MistNode node, Map<String, Object> attributes) {
        if (attributes.containsKey("text")) {
            Object value = attributes.get("text");
            String text;
            // A present but null text falls back to def_text and then to the empty string, so the
            // checks below never see null.
            if (value == null) {
                String stringValue = getStringValue(node.getContext(), "def_text", attributes);
                if (stringValue == null) {
                    stringValue = "";
                }
                text = stringValue;
            } else {
                text = value.toString();
            }
            if (text.startsWith("@")) {
                Resources resource = node.getResources();
                try {
                    // The whole text is passed as the resource name with type string; when the id
                    // is 0 or the lookup throws, the literal text is shown.
                    int resId = resource.getIdentifier(text, "string", pkg);
                    if (resId > 0) {
                        text = resource.getString(resId);
                    }
                } catch (Throwable t) {
                    KbdLog.e("error occur while get string resource : " + text, t);
                }
            } else if (text.contains("<")) {
                // A "<" on its own, as in "a < b", is shown as plain text; only a closing tag or a
                // self-closing marker switches to HTML parsing.
                if (text.contains("</") || text.contains("/>")) {
                    // If parsing throws, the error is logged and the method still returns, so no
                    // text is set for this bind.
                    float density = node.getResources().getDisplayMetrics().density;
                    try {
                        Html.ImageGetter imageGetter = new HtmlImageGetter(env, node);
                        Spanned spanned = HtmlParser.parse(density, imageGetter, text);
                        node.setText(spanned);
                    } catch (Throwable t) {
                        KbdLog.e("Error occur while show html:" + text, t);
                    }
                    return;
                }
            }
            node.setText(text);
        }
    }


    /**
     * Supplies drawables for HTML image tags by passing each source to ImageLoader.loadLocalImage
     * and returning whatever it gives.
     */
    class HtmlImageGetter implements Html.ImageGetter {
        Env env;
        MistNode node;

        HtmlImageGetter(Env env, MistNode node) {
            this.env = env;
            this.node = node;
        }

        @Override
        public Drawable getDrawable(String resource) {
            Drawable drawable = ImageLoader.loadLocalImage(env, node, resource, false, false);
            return drawable;
        }
    }


    /**
     * 设置textColor
     * 可以是@color资源或颜色值
     */
    private void setTextColor(MistNode node, Map<String, Object> attributes) {
        if (attributes.containsKey("textColor")) {
            String color = getStringValue(node.getContext(), "textColor", attributes);
            if (color.startsWith("@")) {
                Resources resource = node.getResources();
                try {
                    // A null type means the color name must carry its own type, unlike the text
                    // lookup, which fixes the type to string.
                    int resId = resource.getIdentifier(color, null, getPackageName());
                    if (resId > 0) {
                        // 如果是selector，getColor会抛异常
                        try {
                            node.setTextColor(resource.getColor(resId));
                        } catch (Resources.NotFoundException notFoundException) {
                            KbdLog.e("error occur while get color : " + color + " with id=" + resId + " then try ColorStateList.", notFoundException);
                            // The same id is retried as a ColorStateList, which gives
                            // state-dependent colors.
                            node.setTextColor(resource.getColorStateList(resId));
                        }
                    }
                } catch (Throwable t) {
                    KbdLog.e("error occur while get string resource : " + color, t);
                }
            } else {
                // If textColor cannot be read as a color, def_textColor is tried; if that also
                // fails, the current color is left untouched.
                Integer intColor = getColorValue(node.getContext(), "textColor", attributes);
                if (intColor != null) {
                    node.setTextColor(intColor);
                } else {
                    intColor = getColorValue(node.getContext(), "def_textColor", attributes);
                    if (intColor != null) {
                        node.setTextColor(intColor);
                    }
                }
            }
        }
    }

    // 设置左上右下的图片资源
    private void setTextDrawable(Env env, MistNode node, Map<String, Object> attributes) {
        // Slots 0 to 3 hold left, top, right and bottom, matching the argument order of
        // setCompoundDrawablesWithIntrinsicBounds.
        Map[] maps = new Map[4];
        boolean drawableExist = false;
        if (attributes.containsKey("drawableLeft")) {
            maps[0] = (Map) attributes.get("drawableLeft");
            drawableExist = true;
        }

        if (attributes.containsKey("drawableTop")) {
            maps[1] = (Map) attributes.get("drawableTop");
            drawableExist = true;
        }

        if (attributes.containsKey("drawableRight")) {
            maps[2] = (Map) attributes.get("drawableRight");
            drawableExist = true;
        }

        if (attributes.containsKey("drawableBottom")) {
            maps[3] = (Map) attributes.get("drawableBottom");
            drawableExist = true;
        }

        // One side is enough to trigger the call for all four, so any side not given is passed as
        // null.
        if (drawableExist) {
            loadTextDrawable(env, node, maps);
        }
    }

    private void loadTextDrawable(Env env, MistNode node, Map[] drawableAttrs) {
        Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < drawableAttrs.length; i++) {
            //按左上右下的顺序读取
            Map<String, Object> attr = drawableAttrs[i];
            if (attr == null) continue;
            String resourcePath = getStringValue(node.getContext(), "src", attr);
            // Only "@" resource paths are resolved; any other src leaves that side null.
            if (resourcePath.startsWith("@")) {
                Drawable drawable = getLocalDrawable(env, node, resourcePath);
                drawables[i] = drawable;
            }
        }
        setDrawable(node, drawables);

    }

    //如果长度不够，就不设置了
    private void setDrawable(MistNode node, Drawable[] drawables) {
        if (drawables != null && drawables.length > 3) {
            node.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    private Drawable getLocalDrawable(Env env, MistNode node, String resourcePath) {
        int resId = RUtils.getResource(env, node.getContext(), resourcePath);
        // An id of 0 yields null, which leaves that side without a drawable.
        if (resId == 0) {
            return null;
        }
        Drawable drawable = node.getResources().getDrawable(resId);
        return drawable;
    }

    /**
     * 设置最大行数
     */
    private void setMaxLine(MistNode node, Map<String, Object> attributes) {
        if (attributes.containsKey("maxLine")) {
            Object maxLine = attributes.get("maxLine");
            // Numbers and parseable strings are clamped to at least 1, and unparseable values keep
            // the default 1. Example: "3" gives three lines, while 0, -2 or "abc" all end as 1 and
            // make the view single-line.
            int intValue = 1;
            if (maxLine instanceof Number) {
                intValue = ((Number) maxLine).intValue();
                intValue = Math.max(intValue, 1);
            } else {
                try {
                    intValue = Integer.parseInt(String.valueOf(maxLine));
                    intValue = Math.max(intValue, 1);
                } catch (Throwable e) {
                    //ignore
                }
            }
            if (intValue > 1) {
                node.setSingleLine(false);
                node.setMaxLines(intValue);
            } else {
                node.setSingleLine(true);
            }
        }
    }
}
