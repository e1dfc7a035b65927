/*
 * Wraps Litho's HorizontalScroll as a Mist component. Each layout pass makes a fresh
 * HorizontalScroll builder from the current ComponentContext, then applies the class style through
 * the "style" attribute parser, then the inline style, then the transition key, and hands off to
 * the base class. The static create methods pair a new component with a Builder whose init gives
 * the component its builder once the base init has run.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.HorizontalScroll;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

public class MistHorizontalScrollComponent extends MistComponent {

    /**
     * Replaced on every layout pass and in Builder.init, so settings never carry over between
     * passes.
     */
    private HorizontalScroll.Builder mBuilder;

    public MistHorizontalScrollComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
    }

    @Override
    protected HorizontalScroll.Builder initBuilder() {
        return newBuilder();
    }

    /**
     * Runs the base create for its side effects and discards its result, returning a new
     * HorizontalScroll builder bound to the given root context rather than the stored one.
     */
    public HorizontalScroll.Builder createBuilder(MistComponentContext c) {
        super.create(c);
        return HorizontalScroll.create(c.componentContext);
    }

    protected HorizontalScroll.Builder newBuilder() {
        return HorizontalScroll.create(mComponentContext);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        // Stored before newBuilder so the new builder is bound to this pass's context.
        mComponentContext = c;
        mBuilder = newBuilder();
        if (mClassStyle != null) {
            // Class style runs before the inline style, so the inline value remains where both set
            // the same property.
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        return super.onCreateLayout(c);
    }

    @Override
    public HorizontalScroll.Builder create(MistComponentContext rootContext) {
        return createBuilder(rootContext);
    }

    public static Builder create(MistComponentContext rootContext, ExpressionContext globalExpression) {
        // Defaults both the view id and the view type to 0.
        return create(0, 0, rootContext, globalExpression);
    }

    public static Builder create(int viewId, int viewType, MistComponentContext rootContext, ExpressionContext globalExpression) {
        Builder builder = new Builder();
        MistHorizontalScrollComponent component = new MistHorizontalScrollComponent(rootContext);
        builder.init(rootContext.componentContext, viewId, viewType, component, globalExpression);
        return builder;
    }

    public static class Builder extends MistComponentBuilder {

        @Override
        protected void init(ComponentContext c, int viewId, int viewType, MistComponent mistComponent, ExpressionContext globalExpression) {
            init(c, viewId, viewType, (MistHorizontalScrollComponent) mistComponent, globalExpression);
        }

        /**
         * The component is read back through this.mistComponent after the base init and given a
         * fresh builder.
         */
        protected void init(ComponentContext c, int viewId, int viewType, MistHorizontalScrollComponent mistComponent, ExpressionContext globalExpression) {
            super.init(c, viewId, viewType, mistComponent, globalExpression);
            ((MistHorizontalScrollComponent) this.mistComponent).mBuilder = ((MistHorizontalScrollComponent) this.mistComponent).newBuilder();
        }
    }
}
