/*
 * Holds an event expression, the component context, a once flag, and its own clone of the item's
 * expression context, taken when the object is constructed.
 */
package com.tuya.smart.litho.mist.component.action;

import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

public class TemplateEventObject {

    public final ExpressionContext expressionContext;
    public final boolean once;
    public final Object eventObject;
    public final MistComponentContext mMistComponentContext;

    public TemplateEventObject(MistComponentContext item, Object expression, boolean once) {
        this.expressionContext = item.item.getExpressionContext().clone();
        this.mMistComponentContext = item;
        this.eventObject = expression;
        this.once = once;
    }
}
