/*
 * Lays out children horizontally in a Litho Row, adding styles and children collected on the
 * component. Builder.child adds either child builders or built components, each kind to its own
 * lazily created list. onCreateLayout makes a new Row builder and applies class style, inline
 * style and transition key. It then adds all builder children before any component children,
 * whatever order they were added in.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.List;

public class MistRowComponent extends MistContainerComponent {

    private Row.Builder mBuilder;

    private List<Component.Builder<?>> mChildrenBuilder;
    private List<Component> mChildrenComponent;

    public MistRowComponent(MistComponentContext componentContext) {
        super(componentContext);
        // Set here so initRowBuilder can run during Builder.init, before any layout supplies a
        // context.
        this.mComponentContext = componentContext.componentContext;
    }

    @Override
    public Component.Builder create(MistComponentContext componentContext) {
        return (Component.Builder) createRowBuilder(componentContext);
    }

    @Override
    protected Component.Builder initBuilder() {
        return initRowBuilder();
    }


    /**
     * Runs the parent create() and then returns a new Row builder that is not stored on this
     * component.
     */
    public Row.Builder createRowBuilder(MistComponentContext c) {
        super.create(c);
        Row.Builder  component = Row.create(c.componentContext);
        return component;
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        mComponentContext = c;
        // A new Row each pass keeps children from being added again to the builder made in
        // Builder.init.
        mBuilder = initRowBuilder();
        if (mClassStyle != null) {
            ComponentAttributeParser parser = getAttributeParser("style");
            parser.parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }


        // Builder children always come first. For example, child(componentA) followed by
        // child(builderB) lays out B before A.
        if (null != mChildrenBuilder && !mChildrenBuilder.isEmpty()) {
            for (Component.Builder<?> builder : mChildrenBuilder) {
                mBuilder.child(builder);
            }
        }

        if (null != mChildrenComponent && !mChildrenComponent.isEmpty()) {
            for (Component component : mChildrenComponent) {
                mBuilder.child(component);
            }
        }

        return mBuilder.build();
    }

    protected Row.Builder initRowBuilder() {
        Row.Builder builder = Row.create(mComponentContext);
        return builder;
    }

    public static MistRowComponent.Builder create(MistComponentContext context, ExpressionContext data) {

        return create(0,0,context, data);
    }

    public static MistRowComponent.Builder create(int flags, int requiredMarkParentVisualFlags, MistComponentContext c, ExpressionContext dataContext) {

        MistRowComponent.Builder builder = new MistRowComponent.Builder();
        MistRowComponent rowComponent = new MistRowComponent(c);
        builder.init(c.componentContext, flags, requiredMarkParentVisualFlags, rowComponent, dataContext);

        return builder;
    }


    public static class Builder extends MistComponentBuilder {


        @Override
        protected void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, MistComponent component, ExpressionContext data) {
            init(context, flags, requiredMarkParentVisualFlags, (MistRowComponent) component, data);
        }

        protected void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, MistRowComponent component, ExpressionContext data) {
            super.init(context, flags, requiredMarkParentVisualFlags, component, data);
            ((MistRowComponent) mistComponent).mBuilder = ((MistRowComponent) mistComponent).initRowBuilder();
        }

        /**
         * Duplicates are kept. Adding the same builder twice adds it twice to the Row.
         */
        public void child(Component.Builder<?> builder) {
            if (((MistRowComponent) mistComponent).mChildrenBuilder == null) {
                ((MistRowComponent) mistComponent).mChildrenBuilder = new ArrayList<>();
            }
            ((MistRowComponent) mistComponent).mChildrenBuilder.add(builder);
        }

        public void child(Component component) {
            if (((MistRowComponent) mistComponent).mChildrenComponent == null) {
                ((MistRowComponent) mistComponent).mChildrenComponent = new ArrayList<>();
            }
            ((MistRowComponent) mistComponent).mChildrenComponent.add(component);
        }
    }


}
