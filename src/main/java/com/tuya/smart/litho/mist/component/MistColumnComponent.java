/*
 * Builds a Litho Column from a container component, collecting child builders and finished child
 * components through its Builder and adding them at layout time. Builder.child calls fill two
 * lists created lazily on first use. onCreateLayout makes a new Column builder, applies class
 * style, inline style and transition key, then appends every builder child followed by every
 * component child. Layout never clears the lists, so each layout pass rebuilds the column with all
 * children added so far.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.List;

public class MistColumnComponent extends MistContainerComponent {

    /**
     * Created lazily by Builder.child; stays null when no builder children were added, which
     * onCreateLayout treats like an empty list.
     */
    private List<Component.Builder> mChildrenBuilder;

    private List<Component> mChildrenComponent;

    private Column.Builder mBuilder;

    @Override
    public Component.Builder create(MistComponentContext mistComponentContext) {
        AppMethodBeat.i(89766);
        Column.Builder builder = createColumn(mistComponentContext);
        AppMethodBeat.o(89766);
        return builder;
    }

    @Override
    protected Component.Builder initBuilder() {
        AppMethodBeat.i(89767);
        Column.Builder builder = initColumnBuilder();
        AppMethodBeat.o(89767);
        return builder;
    }

    public MistColumnComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
    }

    public Column.Builder createColumn(MistComponentContext mistComponentContext) {
        AppMethodBeat.i(89761);
        // Runs the parent create for its effects but returns a new Column builder from the given
        // context instead of the parent's result.
        super.create(mistComponentContext);
        Column.Builder builder = Column.create(mistComponentContext.componentContext);
        AppMethodBeat.o(89761);
        return builder;
    }


    @Override
    public Component onCreateLayout(ComponentContext c) {
        AppMethodBeat.i(89762);
        mComponentContext = c;

        //initBuilder.
        mBuilder = initColumnBuilder();

        // Class style is applied before inline mStyle, so inline values are written to the builder
        // last.
        if (mClassStyle != null) {
            AttributeParser styleParser = getAttributeParser("style");
            styleParser.parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        // All builder children are added before any component children, whatever order child was
        // called in: child(componentA) then child(builderB) places B first and A second.
        if (mChildrenBuilder != null && !mChildrenBuilder.isEmpty()) {
            for (Component.Builder child : mChildrenBuilder) {
                mBuilder.child(child);
            }
        }

        if (mChildrenComponent != null && !mChildrenComponent.isEmpty()) {
            for (Component child: mChildrenComponent) {
                mBuilder.child(child);
            }
        }

        Column component = mBuilder.build();
        AppMethodBeat.o(89762);
        return component;
    }

    protected Column.Builder initColumnBuilder() {
        AppMethodBeat.i(89763);
        Column.Builder builder = Column.create(mComponentContext);
        AppMethodBeat.o(89763);
        return builder;
    }

    public static MistColumnComponent.Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        AppMethodBeat.i(89764);
        MistColumnComponent.Builder builder = create(0, 0, mistComponentContext, expressionContext);
        AppMethodBeat.o(89764);
        return builder;
    }

    public static MistColumnComponent.Builder create(int width, int height, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        AppMethodBeat.i(89765);
        MistColumnComponent.Builder builder = new MistColumnComponent.Builder();
        MistColumnComponent mistComponent = new MistColumnComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, width, height, mistComponent, expressionContext);
        AppMethodBeat.o(89765);
        return builder;
    }

    public static class Builder extends MistComponentBuilder {

        @Override
        protected void init(ComponentContext c, int width, int height, MistComponent mistComponent, ExpressionContext expressionContext) {
            AppMethodBeat.i(89760);
            // The cast selects the more specific init overload below rather than recursing; a
            // component of another type throws ClassCastException.
            init(c, width, height, (MistColumnComponent) mistComponent, expressionContext);
            AppMethodBeat.o(89760);
        }

        protected void init(ComponentContext c, int width, int height, MistColumnComponent mistColumnComponent, ExpressionContext expressionContext) {
            AppMethodBeat.i(89757);
            super.init(c, width, height, mistColumnComponent, expressionContext);
            ((MistColumnComponent)mistComponent).mBuilder = ((MistColumnComponent)mistComponent).initColumnBuilder();
            AppMethodBeat.o(89757);
        }

        public void child(Component.Builder child) {
            AppMethodBeat.i(89758);
            // Allocating on the first child keeps the list null for a column that never receives a
            // builder child.
            if (((MistColumnComponent)mistComponent).mChildrenBuilder == null) {
                ((MistColumnComponent)mistComponent).mChildrenBuilder = new ArrayList<>();
            }
            ((MistColumnComponent)mistComponent).mChildrenBuilder.add(child);
            AppMethodBeat.o(89758);
        }

        public void child(Component child) {
            AppMethodBeat.i(89759);
            if (((MistColumnComponent)mistComponent).mChildrenComponent == null) {
                ((MistColumnComponent)mistComponent).mChildrenComponent = new ArrayList<>();
            }
            ((MistColumnComponent)mistComponent).mChildrenComponent.add(child);
            AppMethodBeat.o(89759);
        }

    }
}
