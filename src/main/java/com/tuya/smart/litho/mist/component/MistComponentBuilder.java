/*
 * Builder that binds one MistComponent, records the template's style, class and animation on it
 * through the IParseNodeStyle methods, and hands it back from build. init must run before any
 * parse call, because it sets the component and the expression context that isNodeGone evaluates
 * against. build releases the builder, which clears the component reference, so every parse method
 * after build fails on a null component.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAnimationParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.Map;

/**
 * MistComponent生成Builder
 */

public class MistComponentBuilder<T extends MistComponent> extends Component.Builder implements IParseNodeStyle {
    T mistComponent;

    /**
     * Resets the component's dirty flag and gives it a clone of the expression context rather than
     * the caller's object.
     */
    protected void init(ComponentContext mComponentContext, int resId, int flags, T component, ExpressionContext expressionContext) {
        super.init(mComponentContext, resId, flags, component);
        mistComponent = component;
        mistComponent.isDirty = false;
        mistComponent.mExpressionContext = expressionContext.clone();
    }


    @Override
    public Component build() {
        // The component is read before release, because release sets mistComponent to null.
        Component component = mistComponent;
        release();
        return component;
    }

    @Override
    public void release() {
        super.release();
        mistComponent = null;
    }

    @Override
    public void parseNodeClass(TemplateObject style) {
        mistComponent.mClassStyle = style;
    }

    @Override
    public void parseNodeStyle(TemplateObject style) {
        mistComponent.mStyle = style;
    }

    @Override
    public void parseNodeAnimation(TemplateObject templateObject) {
        mistComponent.transition = new ComponentAnimationParser().parse(templateObject, mistComponent.transitionKey);
    }

    /**
     * True only when a "gone" entry evaluates to Boolean true; a non-Boolean result such as a
     * string or number counts as visible and returns false.
     */
    @Override
    public boolean isNodeGone(TemplateObject style) {
        for (Map.Entry<String, Object> entry : style.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals("gone", key)) {
                Object expressionComputedObject = TemplateExpressionUtil.computeExpression(entry.getValue(), mistComponent.mExpressionContext);
                if (expressionComputedObject instanceof Boolean) {
                    if ((Boolean) expressionComputedObject) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public Component.Builder getThis() {
        return this;
    }

}
