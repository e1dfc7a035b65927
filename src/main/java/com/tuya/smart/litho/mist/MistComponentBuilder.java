/*
 * Turns a layout template tree plus a named style dictionary into a Litho Component by recursive
 * descent. A single ExpressionContext is shared as a variable stack for the whole walk. Each node
 * pushes its own vars before it is built and pops them on every exit, including early returns for
 * hidden nodes. Children may repeat, which pushes _index_ and _item_ for each copy. Recycler nodes
 * do not build their children; they collect a cloned context for each item and pass those to the
 * recycler builder instead.
 */
package com.tuya.smart.litho.mist;

import android.text.TextUtils;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.widget.HorizontalScroll;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.MistButtonComponent;
import com.tuya.smart.litho.mist.component.MistColumnComponent;
import com.tuya.smart.litho.mist.component.MistComponent;
import com.tuya.smart.litho.mist.component.MistEditTextComponent;
import com.tuya.smart.litho.mist.component.MistImageComponent;
import com.tuya.smart.litho.mist.component.MistRecyclerComponent;
import com.tuya.smart.litho.mist.component.MistRowComponent;
import com.tuya.smart.litho.mist.component.MistTextComponent;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionNode;
import com.tuya.smart.litho.mist.core.expression.Value;
import com.tuya.smart.litho.mist.flex.MistTemplateModelImpl;
import com.tuya.smart.litho.mist.template.TemplateElement;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.template.TemplateObjectArray;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MistComponentBuilder {

    /**
     * Types listed here build through a static create method on their class. Any other type,
     * including "scroll" and an empty type, falls back to a Row, a Column or a plain
     * MistComponent.
     */
    static HashMap<String, Class<? extends MistComponent>> sComponentClassMap = new HashMap<String, Class<?
        extends MistComponent>>() {{
        put("text", MistTextComponent.class);
        put("button", MistButtonComponent.class);
        put("image", MistImageComponent.class);
        put("textfield", MistEditTextComponent.class);
        put("recycler", MistRecyclerComponent.class);
    }};

    /**
     * A null context is replaced with a fresh one, so parseTemplate can always push and pop
     * variables.
     */
    public static Component fromTemplateComponent(MistComponentContext context, TemplateModel model,
        ExpressionContext expressionContext) {
        return componentBuild(context, model, expressionContext == null ? new ExpressionContext() :
            expressionContext);
    }

    public static Component componentBuild(MistComponentContext context, TemplateModel component,
        ExpressionContext expressionContext) {
        // Only MistTemplateModelImpl is accepted; any other TemplateModel throws
        // ClassCastException here.
        MistTemplateModelImpl impl = (MistTemplateModelImpl) component;
        return parseTemplate(impl.getTemplateLayout(), impl.getTemplateStyle(), context, expressionContext);
    }

    /**
     * 解析布局模板
     */
    @SuppressWarnings("unchecked")
    public static Component parseTemplate(TemplateObject layout, TemplateObject style, MistComponentContext context,
        ExpressionContext expressionContext) {
        //存储vars变量
        TemplateElement vars = (TemplateElement) layout.getValueAt("vars");
        // Vars are pushed into the shared context before the node is built so expressions in this
        // node and its children can see them; the keys are collected and popped once the node is built.
        List<String> keys = new ArrayList<>();
        if (vars != null && !vars.isEmpty()) {
            if (vars instanceof TemplateObject) {
                Iterator<Map.Entry<String, Object>> iterator = ((TemplateObject) vars).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    //入栈
                    expressionContext.pushVariableWithKey(entry.getKey(), TemplateExpressionUtil
                        .computeExpression(entry.getValue(), expressionContext));
                    keys.add(entry.getKey());
                }
            } else if (vars instanceof TemplateObjectArray) {
                Iterator iterator = ((TemplateObjectArray) vars).iterator();
                while (iterator.hasNext()) {
                    TemplateObject object = (TemplateObject) iterator.next();
                    for (Map.Entry<String, Object> stringObjectEntry : object.entrySet()) {
                        expressionContext.pushVariableWithKey(stringObjectEntry.getKey(), TemplateExpressionUtil
                            .computeExpression(stringObjectEntry.getValue(), expressionContext));
                        keys.add(stringObjectEntry.getKey());
                    }
                }
            }
        }

        // "style" here is the node's inline style object. Its "direction" chooses Column or Row
        // and the recycler direction; when it is missing or empty the direction is "horizontal".
        Object type = layout.getValueAt("type");
        Object children = layout.getValueAt("children");
        Object itemStyle = layout.getValueAt("style");
        Object animation = layout.getValueAt("animation");
        //list的方向,默认为 horizontal
        String listDirection =
            itemStyle != null && !TextUtils.isEmpty((String) ((TemplateObject) itemStyle).getValueAt("direction")) ?
                (String) ((TemplateObject) itemStyle).getValueAt("direction") : "horizontal";
        // An expression type is evaluated now, and its result is cast to String on the next line,
        // so a non-string result throws. A null type becomes "" and so maps to no class.
        if (type instanceof ExpressionNode) {
            type = ((ExpressionNode) type).compute(expressionContext).value;
        } else if (type == null) {
            type = "";
        }
        String nodeType = (String) type;
        Class<? extends MistComponent> clazz = TextUtils.isEmpty(nodeType) ? null : sComponentClassMap.get(nodeType);
        MistComponent componentInstance = null;
        Component.Builder childComponentBuilder;
        boolean isRecyclerComponent = false;
        // Fallback choice: a node with children becomes a Column if the direction is "vertical"
        // and a Row otherwise; a node without children becomes a plain MistComponent. For example,
        // type "scroll" with children and no direction gives a Row.
        if (clazz == null) {
            if (children != null) {
                //如果含有 children,type的 默认布局为row+column
                clazz = TextUtils.equals("vertical", listDirection) ? MistColumnComponent.class : MistRowComponent
                    .class;
            } else {
                clazz = MistComponent.class;
            }
            try {
                // The instance is kept only on this path; it supplies parseNodeStyle and the
                // attribute parsers used further down. Mapped types leave componentInstance null.
                componentInstance = clazz.getConstructor(MistComponentContext.class).newInstance(context);
                //这里兼容下 Column 和 Row
                if (clazz == MistColumnComponent.class) {
                    // Column and Row builders come from their static create with the expression
                    // context, not from the instance's own create.
                    childComponentBuilder = MistColumnComponent.create(context, expressionContext);
                } else if (clazz == MistRowComponent.class) {
                    childComponentBuilder = MistRowComponent.create(context, expressionContext);
                } else {
                    childComponentBuilder = componentInstance.create(context);
                }
            } catch (Throwable throwable) {
                // Reflection or constructor failures are rethrown unchecked with the node type, so
                // a bad template aborts the whole build.
                throw new RuntimeException("Error occur while create DisplayNode instance, type=" + nodeType,
                    throwable);
            }
        } else {
            try {
                // The recycler starts with an empty context list; item contexts are gathered later
                // while the children are walked.
                if (clazz == MistRecyclerComponent.class) { //情况特殊单独处理
                    childComponentBuilder = MistRecyclerComponent.create(context, new ArrayList<ExpressionContext>
                        ());
                    isRecyclerComponent = true;
                } else {
                    // Each mapped class must declare a static create(MistComponentContext,
                    // ExpressionContext) that returns a Component.Builder; the null receiver
                    // requires the method to be static.
                    childComponentBuilder = (Component.Builder) clazz.getMethod("create",
                        MistComponentContext.class, ExpressionContext.class)
                        .invoke(null, context, expressionContext);
                }
            } catch (Throwable throwable) {
                throw new RuntimeException("Error occur while create DisplayNode instance, type=" + nodeType,
                    throwable);
            }
        }

        // "class" names one style entry or a list of entries. List entries are applied in list
        // order, onto the fallback instance when there is one, or else onto a builder that parses
        // node classes.
        if (style != null && !style.isEmpty()) {
            Object styleName = layout.getValueAt("class");
            if (styleName instanceof String && style.containsKey(styleName)) {
                TemplateObject styleDef = (TemplateObject) style.getValueAt((String) styleName);
                // componentInstance is non-null only for fallback nodes, so mapped types style
                // themselves through IParseNodeStyle.
                if (componentInstance != null) {
                    componentInstance.parseNodeStyle(styleDef, childComponentBuilder);
                } else {
                    if (childComponentBuilder instanceof IParseNodeStyle) {
                        ((IParseNodeStyle) childComponentBuilder).parseNodeClass(styleDef);
                    }
                }

            } else if (styleName instanceof List) {
                for (String name : (List<String>) styleName) {
                    TemplateObject styleDef = (TemplateObject) style.getValueAt(name);
                    if (componentInstance != null) {
                        componentInstance.parseNodeStyle(styleDef, childComponentBuilder);
                    } else {
                        if (childComponentBuilder instanceof IParseNodeStyle) {
                            ((IParseNodeStyle) childComponentBuilder).parseNodeClass(styleDef);
                        }
                    }
                }
            }
        }
        // Builders that implement IParseNodeStyle handle the gone check, all layout attributes and
        // animation themselves. Other builders go key by key through the fallback instance's
        // parsers.
        boolean isStyleNode = childComponentBuilder instanceof IParseNodeStyle;
        if (isStyleNode) {
            //处理节点样式
            IParseNodeStyle builder = (IParseNodeStyle) childComponentBuilder;
            if (builder.isNodeGone(layout)) {
                // Vars are popped before the early return so they do not leak into sibling nodes
                // or the parent.
                popVars(expressionContext, keys);
                return null;
            }
            builder.parseNodeStyle(layout);
        } else {
            // Every layout key is visited, including type, children and vars; any parser decides
            // what to do with each.
            Set<Map.Entry<String, Object>> entries = layout.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                //检查是否要gone当前元素
                if (TextUtils.equals("gone", key)) {
                    // Only a Boolean true hides the node; a string "true" or a number does not.
                    Object val = TemplateExpressionUtil.computeExpression(entry.getValue(), expressionContext);
                    if (val instanceof Boolean && (Boolean) val) {
                        popVars(expressionContext, keys);
                        return null;
                    }
                }
                ComponentAttributeParser parser = componentInstance.getAttributeParser(key);
                // Skipped parsers avoid evaluating the value at all. Keys with no parser are
                // evaluated and then ignored.
                if (parser instanceof ComponentAttributeParser.SkippedAttributeParser) {
                    continue;
                }
                Object value = TemplateExpressionUtil.computeExpression(entry.getValue(), expressionContext);
                if (parser != null) {
                    parser.parse(key, value, childComponentBuilder);
                }
            }
        }
        //处理属性动画
        if (animation != null && animation instanceof TemplateObject && isStyleNode) {
            ((IParseNodeStyle) childComponentBuilder).parseNodeAnimation((TemplateObject) animation);
        }

        // Children are expected to be a TemplateObjectArray; they are added to a Row or Column
        // builder, or handed to the recycler.
        if (children != null) {
            TemplateObjectArray childrenArray = (TemplateObjectArray) children;
            for (int i = 0; i < childrenArray.size(); i++) {
                Component subComponent;
                TemplateObject subLayout = (TemplateObject) childrenArray.get(i);
                List repeatArray = null;
                // Without a repeat key the child is built once and no _index_ or _item_ is pushed.
                int repeatTimes = 1;
                boolean hasRepeatKey;
                //只支持子元素含有 repeat
                if (hasRepeatKey = subLayout.containsKey("repeat")) {
                    // A number gives a count with a null _item_. An array gives one copy per
                    // element. An expression may yield a number, a List, a Java array or any other
                    // single value, which counts as one item; a null result gives zero copies. For
                    // example, repeat 3 builds three copies with _index_ 0, 1 and 2.
                    Object repeat = subLayout.getValueAt("repeat");
                    if (repeat instanceof Number) {
                        // A zero or negative count means the loop below never runs, so the child
                        // is left out.
                        repeatTimes = ((Number) repeat).intValue();
                    } else if (repeat instanceof TemplateObjectArray) {
                        repeatArray = (List) repeat;
                        repeatTimes = repeatArray.size();
                    } else if (repeat instanceof ExpressionNode) {
                        Value repeatVal = ((ExpressionNode) repeat).compute(expressionContext);
                        if (repeatVal != null && repeatVal.value instanceof Number) {
                            repeatTimes = ((Number) repeatVal.value).intValue();
                        } else if (repeatVal != null && repeatVal.value instanceof List) {
                            repeatArray = (List) repeatVal.value;
                            repeatTimes = repeatArray.size();
                        } else if (repeatVal != null && repeatVal.value != null && repeatVal.value.getClass()
                            .isArray()) {
                            repeatArray = Arrays.asList((Object[]) repeatVal.value);
                            repeatTimes = repeatArray.size();
                        } else if (repeatVal != null && repeatVal.value != null) {
                            repeatArray = Collections.singletonList(repeatVal.value);
                            repeatTimes = 1;
                        } else {
                            repeatTimes = 0;
                        }
                    }
                }
                // This list is filled only for recyclers, one context per repeated item.
                List<ExpressionContext> itemDatas = new ArrayList<>();
                for (int j = 0; j < repeatTimes; j++) {
                    if (hasRepeatKey) {
                        //先索引后数据
                        expressionContext.pushVariableWithKey("_index_", j);
                        // _index_ is pushed first, so an expression inside an array element can
                        // already read the current index while _item_ is computed.
                        expressionContext.pushVariableWithKey("_item_", repeatArray != null ? TemplateExpressionUtil
                            .computeExpression(repeatArray.get(j), expressionContext) : null);
                        //针对 recycler的特殊处理
                        if (isRecyclerComponent) {
                            // The clone snapshots the current _index_ and _item_ before they are
                            // popped, so each recycler item keeps its own bindings.
                            ExpressionContext clone = expressionContext.clone();
                            itemDatas.add(clone);
                        }
                    }
                    // Recyclers build nothing here; their children are rendered later from the
                    // template and the collected contexts.
                    subComponent = isRecyclerComponent ? null : parseTemplate
                        (subLayout, style, context, expressionContext);
                    if (hasRepeatKey) {
                        // The pops restore the outer values before the next copy or the next
                        // sibling, so nested repeats do not clobber each other.
                        expressionContext.popVariableWithKey("_index_");
                        expressionContext.popVariableWithKey("_item_");
                    }
                    if (subComponent != null && !isRecyclerComponent) {
                        // Any builder that is not a Row builder is cast to a Column builder, so a
                        // non-recycler node with children must end up as one of the two.
                        if (childComponentBuilder instanceof MistRowComponent.Builder) {
                            ((MistRowComponent.Builder) childComponentBuilder).child(subComponent);
                        } else {
                            ((MistColumnComponent.Builder) childComponentBuilder).child(subComponent);
                        }
                    }
                }
                // Vertical maps to 1 and anything else to 0. The recycler receives the child
                // template, the style dictionary and the per-item contexts.
                if (isRecyclerComponent) {
                    ((MistRecyclerComponent.Builder) childComponentBuilder).direction(TextUtils.equals
                        ("vertical", listDirection) ? 1 : 0).builderItemData(subLayout, style, itemDatas);
                }
            }
        }
        //type为scroll的特殊处理
        if (TextUtils.equals("scroll", nodeType) && !isRecyclerComponent) {
            // A horizontal "scroll" wraps the Row as the content of a HorizontalScroll; any other
            // "scroll" wraps its builder as the only child of a plain Column.
            if (childComponentBuilder instanceof MistRowComponent.Builder) {
                childComponentBuilder = HorizontalScroll.create(context.componentContext).contentProps
                    (childComponentBuilder);
            } else {
                childComponentBuilder = Column.create(context.componentContext).child(childComponentBuilder);
            }
        }
        Component result = childComponentBuilder.build();
        // Vars are popped after the build, leaving the context as the caller passed it in.
        popVars(expressionContext, keys);
        return result;
    }

    /**
     * Keys are popped in reverse push order, one pop per recorded push; for example, keys [a, b]
     * pop b, then a.
     */
    private static void popVars(ExpressionContext expressionContext, List<String> keys) {
        for (int i = keys.size() - 1; i >= 0; i--) {
            expressionContext.popVariableWithKey(keys.get(i));
        }
    }

}
