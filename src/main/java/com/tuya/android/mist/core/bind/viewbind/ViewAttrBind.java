/*
 * Applies a template's common view attributes to a MistNode each time data is bound. onBindData
 * stores the Env, passes the raw attributes and monitor parameters to an optional Env listener,
 * then applies visibility, background, click handling and custom bind data, in that order. A
 * background comes either from a "background" string (resource reference or color) or from a "bg"
 * map that is loaded through ImageLoader. A click records a "click" monitor event, notifies Env,
 * then routes the onClick value to the Actor, to Env, to the client URL handler, or to a named
 * method on the template's dex instance. The value helpers are lenient and return null, "" or 0
 * when a key is missing or cannot be parsed.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.IMistBind;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.core.internal.RUtils;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.hk;

public class ViewAttrBind implements IAttributesBind {
    /**
     * Keys that behaviorClick reads itself; any other key in a monitor map is forwarded as extra
     * data in the event.
     */
    private static final Set<String> sMonitorKeys = new HashSet<String>() {

        {
            add("cid");
            add("sid");
            add("p1");
            add("p2");
            add("p3");
        }
    };

    /**
     * Reassigned on every onBindData call, so getPackageName returns the default until the first
     * bind, or whenever packageName is empty.
     */
    protected Env mEnv;

    public String getPackageName() {
        return (mEnv != null && !TextUtils.isEmpty(mEnv.packageName)) ?
                mEnv.packageName : "com.tuya.smart";
    }

    @Override
    public void onBindData(Env env, TemplateContext tplCtx, MistNode component, Map<String, Object> attributes, Actor actor) {
        mEnv = env;

        // mEnv is already updated at this point, so even an empty bind changes what getPackageName
        // returns.
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        // View attribute Bind listener
        if (env.onViewAttrBindListener != null) {
            env.onViewAttrBindListener.onBind(env.packageName, component.getView(), attributes,
                    obtainMonitorParams(tplCtx, actor)
            );
        }

        setVisibility(component, attributes);

        setBackground(env, tplCtx.model, component, attributes, actor);

        setOnClick(env, tplCtx, component, attributes, actor);

        setComponentBindData(tplCtx.model, component, attributes, actor);
    }

    public boolean isValidAttribute(String key, Map<String, Object> attributes) {
        return getAttributeValue(key, attributes) != null;
    }

    /**
     * A key mapped to null and an absent key both give null, so isValidAttribute treats the two
     * cases the same way.
     */
    public Object getAttributeValue(String keys, Map<String, Object> attributes) {
        String key = keys;
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return null;
    }

    /**
     * Never returns null: a missing key or a null value gives "", and any other value goes through
     * toString, so Integer 12 becomes "12".
     */
    public String getStringValue(Context context, String attributeKey, Map<String, Object> attributes) {
        String key = attributeKey;
        if (attributes.containsKey(key)) {
            Object value = attributes.get(key);
            return value != null ? value.toString() : "";
        }
        return "";
    }

    /**
     * Returns null for a missing, empty or unparsable color, such as "red1". Callers must check
     * for null before unboxing.
     */
    public Integer getColorValue(Context context, String attributeKey, Map<String, Object> attributes) {
        String key = attributeKey;
        String colorValue = getStringValue(context, key, attributes);
        if (!TextUtils.isEmpty(colorValue)) {
            try {
                return Color.parseColor(colorValue);
            } catch (IllegalArgumentException e) {
                KbdLog.e("color parse exception: " + colorValue, e);
            }
        }
        return null;
    }

    /**
     * "12dp" has its suffix stripped and is converted with dp2Px, while "12" is used as raw
     * pixels. "12px" makes parseInt throw NumberFormatException, which is an
     * IllegalArgumentException, so it is logged and the method returns 0.
     */
    public int getPixelValue(Context context, String attributeKey, Map<String, Object> attributes) {
        String key = attributeKey;
        String paramValue = getStringValue(context, key, attributes);
        int value = 0;
        if (!TextUtils.isEmpty(paramValue)) {
            boolean dpConvert = paramValue.endsWith("dp");
            try {
                if (dpConvert) {
                    value = Integer.parseInt(paramValue.substring(0, paramValue.length() - 2));
                    value = KbdUtils.dp2Px(context, value);
                } else {
                    value = Integer.parseInt(paramValue);
                }
            } catch (IllegalArgumentException e) {
                KbdLog.e("pixel parse exception: " + paramValue, e);
            }
        }
        return value;
    }

    private void setOnClick(final Env env, final TemplateContext tplCtx, final MistNode component, Map<String, Object> attributes, final Actor actor) {

        // jumpUrl is null when onClick is absent and "" when the key maps to null.
        final String jumpUrl = attributes.containsKey("onClick") ?
                getStringValue(component.getContext(), "onClick", attributes) : null;

        final Object monitor = getAttributeValue("monitor", attributes);

        if (attributes.containsKey("onClick")) {
            component.setOnClickListener(new MistNode.OnClickListener() {
                @Override
                public void onClick(MistNode node) {
                    // Rapid repeated clicks are dropped before any monitoring or navigation takes
                    // place.
                    if (KbdUtils.isFastClick()) {
                        return;
                    }

                    // The model is checked at click time, not at bind time, so a model that loads
                    // after binding still gets its dex callbacks.
                    TemplateModelImpl implement = tplCtx.model != null && tplCtx.model.isLoaded() ?
                            (TemplateModelImpl) tplCtx.model.getImplement() : null;

                    // Monitor parameters are recomputed on each click and may be null. Both
                    // behaviorClick and Env accept that.
                    Map<String, String> monitorMap = obtainMonitorParams(tplCtx, actor);

                    behaviorClick(node, monitor, monitorMap);

                    env.onClick(node, attributes, monitorMap);

                    // When an Actor is present it alone handles the URL; Env.onExecuteUrl and the
                    // dex invocation are skipped.
                    if (actor != null) {
                        actor.onClick(env, node, jumpUrl);
                    } else {
                        // A true return means Env consumed the click, so no further routing takes
                        // place.
                        if (env.onExecuteUrl(node, jumpUrl, monitorMap)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            // An http(s) URL, or a template without a loaded dex instance, goes to
                            // the client's URL executor. Anything else is treated as a callback
                            // name.
                            if (jumpUrl.startsWith("http") || implement == null || implement.getDexInstance() == null) {
                                MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(node.getContext(), jumpUrl);
                            } else {
                                // "onTap(1,2)" gives the name "onTap", and "onTap" with no
                                // parenthesis is used whole. The text inside the parentheses is
                                // not passed on; invoke receives only tplCtx and the view.
                                int parenIndex = jumpUrl.indexOf('(');
                                if (parenIndex < 0) {
                                    parenIndex = jumpUrl.length();
                                }
                                String cbName = jumpUrl.substring(0, parenIndex);
                                implement.getDexInstance().invoke(cbName, tplCtx, node.getView());
                            }
                        }
                    }
                }
            });
        }

        if (attributes.containsKey("clickable")) {
            Object value = attributes.get("clickable");
            // Only the string "false" or Boolean.FALSE disables clicking. Any other value leaves
            // the node's clickability as it was rather than setting it to true.
            if ("false".equals(value) || Boolean.FALSE.equals(value)) {
                component.setClickable(false);
            }
        }

    }

    private void behaviorClick(MistNode component, Object monitor, Map<String, String> exParams) {
        if (monitor == null) {
            KbdLog.d("behaviorClick(). monitor is null");
            return;
        }

        Context context = component.getContext();
        Map<String, Object> param = (Map<String, Object>) monitor;
        String cid = getStringValue(context, "cid", param);
        String sid = getStringValue(context, "sid", param);
        // No event is recorded unless both cid and sid are non-empty.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(sid)) {
            KbdLog.d("caseId is null or seedId is null");
            return;
        }

        // p1 to p3 are collected in order, and empty ones are skipped so later ones shift forward:
        // p1="a", empty p2, p3="c" gives ["a","c"].
        List<String> params = new ArrayList<>();
        String[] keys = new String[]{"p1", "p2", "p3"};
        for (String key : keys) {
            String val = getStringValue(context, key, param);
            if (!TextUtils.isEmpty(val)) {
                params.add(val);
            }
        }

        // special keys
        Map<String, String> specialDatas = null;
        // The key set is copied so that removeAll does not remove entries from the monitor map
        // itself.
        Set dataKeys = new HashSet<>(param.keySet());
        dataKeys.removeAll(sMonitorKeys);
        if (!dataKeys.isEmpty()) {
            specialDatas = new hk();
            for (Object key : dataKeys) {
                specialDatas.put((String) key, getStringValue(context, (String) key, param));
            }
        }

        // exParams is merged last, so its values override extra monitor keys with the same name.
        // With no extra keys, the exParams map itself is passed on.
        if (exParams != null) {
            if (specialDatas != null) {
                specialDatas.putAll(exParams);
            } else {
                specialDatas = exParams;
            }
        }

        String[] paramsArr = (String[]) params.toArray(new String[params.size()]);
        MistCore.getInstance().getConfig().getMonitor().monitor("click", cid, sid, specialDatas, paramsArr);
    }

    /**
     * A non-empty "background" string takes precedence, and "bg" is consulted only when it is
     * empty.
     */
    private void setBackground(Env env, TemplateModel template, MistNode component, Map<String, Object> attributes, Actor actor) {
        String background = getStringValue(component.getContext(), "background", attributes);
        if (!TextUtils.isEmpty(background)) {
            loadBackground(env, component, background);
        } else if (isValidAttribute("bg", attributes)) {
            parseBackground(env, template, component, attributes.get("bg"), actor);
        }
    }

    private void loadBackground(Env env, MistNode component, String background) {
        // "@" marks a resource reference and "#" a color string; any other value is silently
        // ignored.
        if (background.startsWith("@")) {
            setLocalBackground(env, component, background);
        } else if (background.startsWith("#")) {
            try {
                component.setBackgroundColor(Color.parseColor(background));
            } catch (Throwable e) {
                KbdLog.e("parse color error", e);
            }
        }
    }

    private void parseBackground(Env env, final TemplateModel template, final MistNode component, Object bgExp, final Actor actor) {
        if (bgExp == null) {
            KbdLog.d("bg is null");
            return;
        }
        Context context = component.getContext();
        Map<String, Object> bg = (Map<String, Object>) bgExp;
        String localBgPath = getStringValue(context, "src", bg);
        // A src containing "@" anywhere is resolved as a local resource straight away, and def,
        // bizId and the size are not read.
        if (!TextUtils.isEmpty(localBgPath) && localBgPath.contains("@")) {
            parseLocalBg(env, component, localBgPath);
            return;
        }

        String def = getStringValue(context, "def", bg);
        // def resolves to a resource only when it starts with "@". Otherwise defaultRes is 0, but
        // the def string is still handed to ImageLoader.
        int defaultRes = TextUtils.isEmpty(def) || !def.startsWith("@") ? 0
                : RUtils.getResource(env, context, def);

        // With neither a src nor a resolvable "@" default, the existing background is cleared
        // instead of being left stale.
        if (TextUtils.isEmpty(localBgPath) && defaultRes == 0) {
            component.setBackgroundResource(0);
            return;
        }

        String bizId = getStringValue(context, "bizId", bg);
        if (TextUtils.isEmpty(bizId) && env != null) {
            bizId = env.bizCode;
        }
        // bizId priority is the "bg" map, then env.bizCode, then "MIST".
        bizId = TextUtils.isEmpty(bizId) ? "MIST" : bizId;

        int width = getPixelValue(context, "width", bg);
        int height = getPixelValue(context, "height", bg);

        component.onStartLoadBackgroundDrawable(localBgPath);

        // The flag after height is true when either size is missing or non-positive, for example
        // when width parses to 0. The callback forwards the loaded path and drawable to the node
        // and reports them as displayed.
        ImageLoader.loadImage(env, component, localBgPath, def, width, height, width <= 0 || height <= 0, null,
                new ImageLoader.OnImageDisplayCallback() {
                    @Override
                    public boolean display(String path, final Drawable drawable) {
                        component.onBackgroundDrawableLoaded(path, drawable);
                        return true;
                    }
                }, bizId);
    }

    private void parseLocalBg(Env env, MistNode holder, String localBgPath) {
        int id = RUtils.getResource(env, holder.getContext(), localBgPath);
        holder.setBackgroundResource(id);
    }

    /**
     * An absent key leaves visibility unchanged. null or false gives GONE, and so do the strings
     * "false" and "". Any other value, including "0", gives VISIBLE.
     */
    private void setVisibility(MistNode component, Map<String, Object> attributes) {
        if (attributes.containsKey("visibility")) {
            Object value = attributes.get("visibility");
            if (value == null) {
                component.setVisibility(View.GONE);
            } else if (value instanceof Boolean) {
                component.setVisibility(((Boolean) value) ? View.VISIBLE : View.GONE);
            } else {
                String str = value.toString();
                if (!TextUtils.isEmpty(str) && !TextUtils.equals("false", str)) {
                    component.setVisibility(View.VISIBLE);
                } else {
                    component.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setLocalBackground(Env env, MistNode component, String background) {
        Drawable bg = ImageLoader.loadLocalImage(env, component, background, true, false);
        component.setBackgroundDrawable(bg);
    }

    /**
     * Runs only when the node has a custom bind and bindData is a Map. "_template_json" is put
     * into that same map, preferring the template model over the Actor's template.
     */
    private void setComponentBindData(TemplateModel template, MistNode holder, Map<String, Object> attributes, Actor actor) {
        IMistBind customBind = holder.getCustomBind();
        if (customBind != null) {
            Object value = getAttributeValue("bindData", attributes);
            if (value instanceof Map) {
                Map<String, Object> data = (Map<String, Object>) value;
                if (template != null) {
                    data.put("_template_json", template);
                } else if (actor != null) {
                    data.put("_template_json", actor.getTemplate());
                }
                customBind.onBind(data);
            }
        }
    }

    /**
     * A loaded template model supplies the parameters first, then the Actor; with neither, null is
     * returned and callers skip merging extra parameters.
     */
    protected Map<String, String> obtainMonitorParams(TemplateContext tplCtx, Actor actor) {
        if (tplCtx != null && tplCtx.model != null && tplCtx.model.isLoaded()) {
            return ((TemplateModelImpl) tplCtx.model.getImplement()).obtainMonitorParams();
        }

        if (actor != null) {
            return actor.getMonitorParams();
        }

        return null;
    }
}
