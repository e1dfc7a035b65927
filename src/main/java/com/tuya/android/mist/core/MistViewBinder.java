/*
 * Binds a data object onto a tree of MistNode views by walking the tree and applying an attribute
 * map at each node. The public entry points resolve an Env and TemplateModel, either passed in or
 * taken from an Actor. When the template defines variables, they are computed and merged with the
 * data. When it defines actions, an ExpressionContext is built for them. recursionBind then parses
 * each node's content description into attributes, adds action attributes matched by the node's
 * tag, and hands the map to the node's IAttributesBind before or after its children, depending on
 * flags in the map. from() lazily creates one shared binder.
 */
package com.tuya.android.mist.core;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.accessibility.TemplateAccessibilityHelper;
import com.tuya.android.mist.core.bind.XmlAttributeParser;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.bind.viewbind.IAttributesBind;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.util.KbdLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据绑定的一切...
 */


public class MistViewBinder {
    public static final char R_START_CHAR_PREFIX = '@';
    public static final char R_THIRD_BUNDLE_CHAR_PREFIX = ':';

    /**
     * Shared binder, created on the first call to from().
     */
    static MistViewBinder sInstance;

    /**
     * 获得默认的mistViewBinder
     */

    public static MistViewBinder from() {
        // The i/o calls mark method entry and exit for trace profiling, and each early return in
        // this class calls o first so the pair stays matched.
        AppMethodBeat.i(90764);
        // The null check and the creation run under the class lock, so concurrent first calls
        // still create a single instance.
        synchronized (MistViewBinder.class) {
            if (sInstance == null)
                sInstance = new MistViewBinder();
        }
        MistViewBinder instance = sInstance;
        AppMethodBeat.o(90764);
        return instance;
    }

    public static Env obtainEnvFromActor(Actor actor, String packageName) {
        AppMethodBeat.i(90765);
        Env env;
        // The template implementation must be a TemplateModelImpl; its own Env object is returned,
        // so filling packageName below also changes the Env the template holds.
        if (actor != null && actor.getTemplate() != null) {
            env = ((TemplateModelImpl) actor.getTemplate().getImplement()).getEnv();
        } else {
            env = new Env();
        }
        // packageName is filled only when empty, so an Env that already carries a package name
        // keeps it.
        if (TextUtils.isEmpty(env.packageName)) {
            env.packageName = packageName;
        }
        AppMethodBeat.o(90765);
        return env;
    }

    static TemplateModel obtainTemplateModelFromActor(Actor actor) {
        AppMethodBeat.i(90766);
        // A null actor gives a null model, and bind then skips both variables and actions.
        TemplateModel template = actor != null ? actor.getTemplate() : null;
        AppMethodBeat.o(90766);
        return template;
    }

    /**
     * @deprecated 不建议再使用
     */
    @Deprecated
    public void bind(View view, Object galaxy, Actor actor) {
        AppMethodBeat.i(90767);
        // Delegates with a fixed default bundle name, which is used as the package name only if
        // the actor's Env has none.
        bind("com.tuya.smart", view, galaxy, actor);
        AppMethodBeat.o(90767);
    }

    /**
     * @deprecated 不建议再使用
     */
    @Deprecated
    public void bind(String bundleName, View view, Object data, Actor actor) {
        AppMethodBeat.i(90768);
        Env env = obtainEnvFromActor(actor, bundleName);
        TemplateModel template = obtainTemplateModelFromActor(actor);
        bind(env, template, data, view, actor);
        AppMethodBeat.o(90768);
    }

    /**
     * 将数据data绑定到view对应的节点树上，
     * 模板定义了variables时先计算变量并合并到数据中
     */
    public void bind(Env env, TemplateModel model, Object data, View view, Actor actor) {
        AppMethodBeat.i(90769);
        if (model != null) {
            TemplateModelImpl impl = (TemplateModelImpl) model.getImplement();
            ExpressionContext expressionContext = null;
            JSONObject computedData = null;
            // Variables are evaluated against a context built from the original data only, so they
            // cannot see each other's results.
            if (impl.getVariables() != null) {
                expressionContext = createExpressionContext(data);
                computedData = new JSONObject();
                // Copying into a fresh JSONObject gives createComputedData a map it may write into
                // without touching what compute returned.
                computedData.putAll(impl.getVariables().compute(expressionContext));
            }


            // With actions, the expression context passed down is the one built from the unmerged
            // data when variables exist, or a new one over data otherwise; the TemplateContext
            // gets the merged data when variables exist.
            if (impl.getActions() != null) {
                if (computedData != null) {
                    data = createComputedData(data, computedData);
                } else {
                    expressionContext = createExpressionContext(data);
                }
                TemplateContext ct = new TemplateContext(env, model, data, view);
                recursionBind(env, ct, MistNode.from(view), expressionContext, actor);
                AppMethodBeat.o(90769);
                return;
            } else if (computedData != null) {
                JSONObject newData = createComputedData(data, computedData);
                TemplateContext ct = new TemplateContext(env, model, newData, view);
                recursionBind(env, ct, MistNode.from(view), null, actor);
                AppMethodBeat.o(90769);
                return;
            }
        }

        // Reached when the model is null or defines neither variables nor actions; the data goes
        // through unchanged.
        TemplateContext ct = new TemplateContext(env, model, data, view);
        recursionBind(env, ct, MistNode.from(view), null, actor);
        AppMethodBeat.o(90769);
    }

    /**
     * Same flow as the View overload, except that it starts from the given node rather than
     * wrapping a View with MistNode.from.
     */
    public void bind(Env env, TemplateModel model, Object data, MistNode mistNode, Actor actor) {
        AppMethodBeat.i(90770);
        if (model != null) {
            TemplateModelImpl impl = (TemplateModelImpl) model.getImplement();
            ExpressionContext expressionContext = null;
            JSONObject computedData = null;
            if (impl.getVariables() != null) {
                expressionContext = createExpressionContext(data);
                computedData = new JSONObject();
                computedData.putAll(impl.getVariables().compute(expressionContext));
            }

            if (impl.getActions() != null) {
                if (computedData != null) {
                    data = createComputedData(data, computedData);
                } else {
                    expressionContext = createExpressionContext(data);
                }
                TemplateContext ct = new TemplateContext(env, model, data, mistNode);
                recursionBind(env, ct, mistNode, expressionContext, actor);
                AppMethodBeat.o(90770);
                return;
            } else if (computedData != null) {
                JSONObject newData = createComputedData(data, computedData);
                TemplateContext ct = new TemplateContext(env, model, newData, mistNode);
                recursionBind(env, ct, mistNode, null, actor);
                AppMethodBeat.o(90770);
                return;
            }
        }

        TemplateContext ct = new TemplateContext(env, model, data, mistNode);
        recursionBind(env, ct, mistNode, null, actor);
        AppMethodBeat.o(90770);
    }

    /**
     * @deprecated 不建议再使用
     */
    @Deprecated
    public void bind(Env env, View view, Object data, Actor actor) {
        AppMethodBeat.i(90771);
        // Only the model comes from the actor; the caller's Env is used as is.
        TemplateModel model = obtainTemplateModelFromActor(actor);
        bind(env, model, data, view, actor);
        AppMethodBeat.o(90771);
    }

    /**
     * 递归的整体解析和数据绑定
     */
    private static void recursionBind(Env env, TemplateContext ct, MistNode nodeView,
                                      ExpressionContext expressionContext, Actor actor) {
        AppMethodBeat.i(90772);
        // A node's content description holds its binding attributes as text, which is parsed
        // against ct.data; an empty description gives a mutable empty map, so action attributes
        // can still be added.
        CharSequence description = nodeView.getContentDescription();
        Map<String, Object> map;
        if (description != null && description.length() > 0) {
            XmlAttributeParser parser = new XmlAttributeParser(ct.data);
            parser.parseContent(description.toString());
            map = parser.getBindAttributeMap();
        } else {
            map = new HashMap<>();
        }

        // Actions are looked up only when an expression context was passed and the model is
        // loaded; the node's tag is the key, and computed action values overwrite parsed
        // attributes with the same name.
        if (expressionContext != null && ct.model.isLoaded()) {
            Map<String, AttributeSet> actions = ((TemplateModelImpl) ct.model.getImplement()).getActions();
            Object tag = nodeView.getTag();
            if (tag != null && actions.containsKey(tag)) {
                map.putAll(actions.get(tag).compute(expressionContext));
            }
        }

        if (!map.isEmpty()) {
            // Binding happens here, before the children, unless afterChildBind is set;
            // noneNeedBindChild forces binding here even when afterChildBind is also present.
            if (!map.containsKey("afterChildBind") || map.containsKey("noneNeedBindChild"))
                bindData(env, ct, nodeView, map, actor);
            // noneNeedBindChild stops descent, so children are skipped and the after-child bind
            // below is never reached.
            if (map.containsKey("noneNeedBindChild")) {
                AppMethodBeat.o(90772);
                return;
            }
        }

        int childCount = nodeView.getChildCount();
        // Children are visited in index order with the same contexts, and only when the node
        // allows it.
        if (childCount > 0 && nodeView.isNeedBindChild()) {
            for (int i = 0; i < childCount; i++) {
                MistNode childAt = nodeView.getChildAt(i);
                recursionBind(env, ct, childAt, expressionContext, actor);
            }
        }

        // With afterChildBind and no noneNeedBindChild, this is the node's only bind, done after
        // all of its children.
        if (!map.isEmpty() && map.containsKey("afterChildBind")) {
            bindData(env, ct, nodeView, map, actor);
        }
        AppMethodBeat.o(90772);
    }

    /**
     * 创建ExpressionContext并将data添加进去
     */
    private static ExpressionContext createExpressionContext(Object data) {
        AppMethodBeat.i(90773);
        ExpressionContext expressionContext = new ExpressionContext();
        // A Map is pushed whole as variables; any other object contributes its public fields,
        // inherited ones included, keyed by field name, so data must not be null here.
        if (data instanceof Map)
            expressionContext.pushVariables((Map<String, Object>) data);
        else {
            Field[] declaredFields = data.getClass().getFields();

            for (Field field : declaredFields) {
                try {
                    expressionContext.pushVariableWithKey(field.getName(), field.get(data));
                } catch (IllegalAccessException e) {
                    KbdLog.e("Error occur while put variable from Object");
                }
            }
        }
        // The whole data object is also reachable under the key "_data_".
        expressionContext.pushVariableWithKey("_data_", data);
        AppMethodBeat.o(90773);
        return expressionContext;
    }

    /**
     * Writes the data into the computed map in place and returns it; data entries win on key
     * clashes, e.g. variables {a:1,b:2} with data {b:5} give {a:1,b:5}.
     */
    private static JSONObject createComputedData(Object oldData, Map<String, Object> computed) {
        AppMethodBeat.i(90774);
        if (computed == null) {
            computed = new JSONObject();
        }
        // The return cast needs computed to be a JSONObject, which both bind overloads always
        // supply.
        if (oldData instanceof Map)
            computed.putAll((Map) oldData);
        else {
            Field[] declaredFields = oldData.getClass().getFields();

            for (Field field : declaredFields)
                if (Modifier.isPublic(field.getModifiers())) {
                    try {
                        computed.put(field.getName(), field.get(oldData));
                    } catch (Throwable t) {
                        KbdLog.e("Error occur while put values for field : " + field.getName());
                    }
                }
        }
        AppMethodBeat.o(90774);
        return (JSONObject) computed;
    }

    private static void bindData(Env env, TemplateContext ctx, MistNode member,
                                 Map<String, Object> attributes, Actor actor) {
        AppMethodBeat.i(90775);
        // Each node supplies its own binder; the accessibility delegate is set only after a
        // successful hand-off, and nodes without a binder are just logged.
        IAttributesBind attributesBind = member.findAttributeBind();
        if (attributesBind != null) {
            attributesBind.onBindData(env, ctx, member, attributes, actor);
            TemplateAccessibilityHelper.setViewAccessibilityDelegate(member);
        } else {
            KbdLog.d("bindData:IAttributesBind is null");
        }
        AppMethodBeat.o(90775);
    }

}
