/*
 * Carries one evaluated event description and runs it as actions through the item's
 * ItemController. A Builder collects the component context, expression context, raw event
 * expression, view and optional callback. Its create() evaluates the expression once into a
 * TemplateElement. invoke() exposes the sender to expressions as _sender_, dispatches a single
 * action object or each object of an array, then removes _sender_. Each dispatched action is also
 * reported to the callback when one is set.
 */
package com.tuya.smart.litho.mist.component.action;

import android.view.View;

import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.template.TemplateElement;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.template.TemplateObjectArray;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ComponentEvent {

    /**
     * Called after each action is handed to the controller, with the view, the action type and the
     * param as a map.
     */
    public interface ComponentEventInvocationCallback {

        void onInvoke(Object view, String type, Map param);

    }

    public final String eventName;
    public final MistComponentContext context;
    public final ExpressionContext expressionContext;
    public final TemplateElement eventObject;
    public final View view;

    public final ComponentEventInvocationCallback callback;

    private ComponentEvent(MistComponentContext context,
                          String eventName,
                          TemplateElement eventObject,
                          ExpressionContext expressionContext,
                          View view,
                          ComponentEventInvocationCallback callback) {
        this.context = context;
        this.eventName = eventName;
        this.eventObject = eventObject;
        this.expressionContext = expressionContext;
        this.view = view;
        this.callback = callback;
    }

    public void invoke(Object sender) {
        // Param expressions evaluated below run while _sender_ is pushed, so they can refer to the
        // sender object passed in.
        expressionContext.pushVariableWithKey("_sender_", sender);
        // Any other element, including null, runs no action but still pushes and pops _sender_.
        if (eventObject instanceof TemplateObject) {
            invokeEventObject((TemplateObject) eventObject);
        } else if (eventObject instanceof TemplateObjectArray) {
            invokeEventObjectArray((TemplateObjectArray) eventObject);
        }
        expressionContext.popVariableWithKey("_sender_");
    }

    /**
     * Two shapes are accepted. With a type key, there is one action named by type, whose param
     * expression comes from the param key. Without it, every entry is an action whose key is the
     * type and whose value is the param expression. The controller's boolean result is not used.
     */
    void invokeEventObject(TemplateObject eventObj) {
        ItemController controller = context.item.getController();
        if (eventObj.containsKey("type")) {
            String invokeType = (String) eventObj.getValueAt("type");
            Object invokeParam = TemplateExpressionUtil.computeExpression(eventObj.getValueAt("param"), expressionContext);
            controller.invokeAction(this, invokeType, invokeParam);
            if (callback != null) {
                // A Map param is passed as is; anything else is wrapped under its type, e.g.
                // {type:'alert', param:'hi'} reports {alert: 'hi'}.
                callback.onInvoke(view, invokeType, invokeParam instanceof Map ? (Map) invokeParam : Collections.singletonMap(invokeType, invokeParam));
            }
        } else {
            // Entries run in the map's iteration order, and each is evaluated, invoked and
            // reported before the next.
            Set<Map.Entry<String, Object>> entrySet = eventObj.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                String invokeType = entry.getKey();
                Object invokeParam = entry.getValue();
                invokeParam = TemplateExpressionUtil.computeExpression(invokeParam, expressionContext);
                controller.invokeAction(this, invokeType, invokeParam);
                if (callback != null) {
                    callback.onInvoke(view, invokeType, invokeParam instanceof Map ? (Map) invokeParam : Collections.singletonMap(invokeType, invokeParam));
                }
            }
        }
    }

    void invokeEventObjectArray(TemplateObjectArray arr) {
        for (int i = 0; i < arr.size(); ++i) {
            // Elements run in index order, and every element must be a TemplateObject or the cast
            // fails.
            invokeEventObject((TemplateObject) arr.getValueAt(Integer.valueOf(i)));
        }
    }

    /**
     * Starts a builder bound to the given component context; every other setting is optional.
     */
    public static Builder builder(MistComponentContext component) {
        return new Builder(component);
    }

    public static class Builder {
        final MistComponentContext context;
        ExpressionContext expressionContext;
        Object eventObject;
        View view;
        ComponentEventInvocationCallback callback;

        Builder(MistComponentContext component) {
            this.context = component;
        }

        public Builder setExpressionContext(ExpressionContext expressionContext) {
            this.expressionContext = expressionContext;
            return this;
        }

        public Builder setEventObject(Object eventObject) {
            this.eventObject = eventObject;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCallback(ComponentEventInvocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public ComponentEvent create(String eventName) {
            // The event object is evaluated once here; the result must be a TemplateElement (an
            // action object or an array of them) or the cast fails.
            TemplateElement eventObject = (TemplateElement) TemplateExpressionUtil.computeExpression(this.eventObject, expressionContext);
            return new ComponentEvent(context, eventName, eventObject, expressionContext, view, callback);
        }
    }

}
