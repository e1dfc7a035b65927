/*
 * Renders one recycler row from the shared layout and style templates, using the row's
 * ExpressionContext as data. Before building, a "repeat" expression in the layout that evaluates
 * to a list is indexed by the context's "_index_" value. That element is evaluated and pushed as
 * "_item_". MistComponentBuilder.parseTemplate then turns the template into the row's component
 * tree. The 7-argument Builder.init fills in the context and templates that onCreateLayout reads.
 */
package com.tuya.smart.litho.mist.component;

import android.util.Log;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.core.expression.ExpressionNode;
import com.tuya.smart.litho.mist.core.expression.Value;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.List;

public class MistRecyclerItemComponent extends MistComponent {

    private TemplateObject initLayout;
    private TemplateObject initStyles;


    public MistRecyclerItemComponent(MistComponentContext componentContext) {
        super(componentContext);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        mComponentContext = c;
        // With no layout template, no "_item_" is pushed and parseTemplate receives a null layout.
        if (initLayout != null) {
            Object repeat = initLayout.getValueAt("repeat");
            ExpressionNode expressionNode = null;
            List data = null;
            Value value;
            // If repeat is not an expression, or it evaluates to a non-list, "_item_" is pushed as
            // null.
            if (repeat instanceof ExpressionNode) {
                expressionNode = ((ExpressionNode) repeat);
                value = expressionNode.compute(mExpressionContext);
                if (value.value instanceof List) {
                    data = (List) value.value;
                }
            }
            // Example: repeat evaluates to [a, b, c] and "_index_" is 1, so "_item_" becomes b
            // computed against this context. "_index_" must then hold an Integer within the list's
            // range.
            mExpressionContext.pushVariableWithKey("_item_", data != null ?
                    TemplateExpressionUtil.computeExpression(data.get((Integer) mExpressionContext.valueForKey("_index_").value), mExpressionContext) : null);
        }
        Component component = com.tuya.smart.litho.mist.MistComponentBuilder.parseTemplate(initLayout, initStyles, mMistComponentContext, mExpressionContext);
        Log.i("RECYCLER--", "onItemCreate::::::" + component);
        return component;
    }

    public static MistRecyclerItemComponent.Builder create(MistComponentContext context, TemplateObject model, TemplateObject style, ExpressionContext dataContext) {

        return create(0, 0, context, model, style, dataContext);
    }

    public static MistRecyclerItemComponent.Builder create(int flags, int requiredMarkParentVisualFlags, MistComponentContext c, TemplateObject model, TemplateObject style, ExpressionContext dataContext) {
        MistRecyclerItemComponent.Builder builder = new MistRecyclerItemComponent.Builder();
        MistRecyclerItemComponent recyclerItemComponent = new MistRecyclerItemComponent(c);
        builder.init(c.componentContext, flags, requiredMarkParentVisualFlags, model, style, recyclerItemComponent, dataContext);
        return builder;
    }


    public static class Builder extends MistComponentBuilder {


        @Override
        protected void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, MistComponent component, ExpressionContext dataContext) {
            init(context, flags, requiredMarkParentVisualFlags, (MistRecyclerItemComponent) component, dataContext);
        }

        /**
         * Both 5-argument overloads route to MistComponentBuilder.init. create() uses the
         * 7-argument one instead.
         */
        protected void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, MistRecyclerItemComponent component, ExpressionContext dataContext) {
             super.init(context, flags, requiredMarkParentVisualFlags, component, dataContext);
        }

        /**
         * Sets fields on the component directly. onCreateLayout later reads the context and both
         * templates from it.
         */
        public void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, TemplateObject model, TemplateObject style, MistRecyclerItemComponent component, ExpressionContext dataContext) {
            this.mistComponent = component;
            mistComponent.isDirty = false;
            mistComponent.mExpressionContext = dataContext;
            ((MistRecyclerItemComponent)mistComponent).initLayout = model;
            ((MistRecyclerItemComponent)mistComponent).initStyles = style;
        }

    }
}
