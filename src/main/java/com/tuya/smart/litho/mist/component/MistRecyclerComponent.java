/*
 * Shows a list of ExpressionContext items in a scrolling Litho RecyclerCollectionComponent whose
 * DataDiffSection renders each item as a MistRecyclerItemComponent built from one shared layout
 * and style template. A caller gets a Builder from create(), then sets the templates and data with
 * builderItemData() and the orientation with direction(). onCreateLayout later builds a fresh
 * recycler builder from that state and applies class style, inline style and transition key to it.
 * Section callbacks come back through dispatchOnEvent, which routes by handler id to render and
 * diff methods. The "config" style attribute swaps the default list layout for a grid or a
 * wrap-content list.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.GridRecyclerConfiguration;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.PTRRefreshEvent;
import com.facebook.litho.widget.RenderInfo;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAnimationParser;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.template.TemplateObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MistRecyclerComponent extends MistComponent {

    /**
     * Rebuilt on each onCreateLayout. The one made in Builder.init is replaced before it is ever
     * returned.
     */
    private RecyclerCollectionComponent.Builder mBuilder;

    /**
     * Backing data for the DataDiffSection. It must be non-null whenever initBuilder runs, because
     * its size is logged there.
     */
    private List<ExpressionContext> expressions;

    /**
     * Layout and style templates shared by every row. Each row differs only by the
     * ExpressionContext it is given.
     */
    private TemplateObject initLayout;
    private TemplateObject initStyles;

    int[] parentIndices;

    List<String> texts = new ArrayList<>();

    // vertical by default
    private int mOrientation = 1;
    private static final String MAIN_SCREEN = "main_screen";

    public MistRecyclerComponent(MistComponentContext componentContext) {
        super(componentContext);
        // The "style" parser carries the "config" sub-attribute that picks list or grid, so it
        // must be registered before any layout is parsed.
        appendExtensionAttributeParser("style", new RecycleComponentStyleParser());
    }


    @Override
    public Component onCreateLayout(ComponentContext c) {
        mComponentContext = c;
        Log.i("RECYCLER--", "onCreateLayout:render" + this);
        // The builder is recreated here rather than reused, so data and orientation set after
        // create(), through builderItemData() or direction(), are read at layout time.
        mBuilder = (RecyclerCollectionComponent.Builder) initBuilder(c);
        // Class style is parsed first and inline style is filled in afterwards. This parse can
        // replace the recycler configuration via the "config" attribute.
        if (mClassStyle != null) {
            ComponentAttributeParser parser = getAttributeParser("style");
            parser.parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        // A transition key is set only when parseNodeAnimation produced an animation.
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        return mBuilder.build();
    }

    @Override
    protected Component.Builder initBuilder(ComponentContext c) {
        // Default layout is a list with wrapContent false. It stays in effect unless a "config"
        // style attribute replaces it.
        ListRecyclerConfiguration listRecyclerConfiguration = ListRecyclerConfiguration.create()
                .orientation(mOrientation)
                .recyclerBinderConfiguration(
                        RecyclerBinderConfiguration.create()
                                .wrapContent(false)
                                .build())
                .build();
        Log.i("RECYCLER--", "initBuilder:render" + this + ";size:" + expressions.size());
        // Each item the section needs is rendered through onRenderEvent, so rendering goes through
        // dispatchOnEvent with the render handler id. Pull-to-refresh is disabled.
        RecyclerCollectionComponent.Builder builder = RecyclerCollectionComponent.create(c)
                .section(
                        DataDiffSection.create(new SectionContext(c))
                                .data(expressions)
                                .renderEventHandler(onRenderEvent(c))
                                .build())
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerConfiguration)
                .disablePTR(true)
                .asyncStateUpdates(true)
                .testKey(MAIN_SCREEN);
        return builder;
    }

    /**
     * Each factory stores the ComponentContext as params[0]. dispatchOnEvent casts it back from
     * there, so the slot must hold a ComponentContext.
     */
    public static EventHandler<PTRRefreshEvent> onPTREvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, 1513534523, new Object[]{componentContext});
    }

    public static EventHandler<RenderEvent> onRenderEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, 1463818326, new Object[]{componentContext});
    }

    public static EventHandler<OnCheckIsSameItemEvent> isSameItemEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, 1171108837, new Object[]{componentContext});
    }

    public static EventHandler<OnCheckIsSameContentEvent> isSameContentEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, -680621658, new Object[]{componentContext});
    }

    // the ids match the ones given to the event handlers above; -1048037474 is the error event
    @Override
    public Object dispatchOnEvent(EventHandler eventHandler, Object eventState) {
        // Ids without a case, including the pull-to-refresh one, yield null.
        switch (eventHandler.id) {
            case -1048037474:
                dispatchErrorEvent((ComponentContext) eventHandler.params[0], (ErrorEvent) eventState);
                return null;
            case -680621658: {
                OnCheckIsSameContentEvent event = (OnCheckIsSameContentEvent) eventState;
                return isSameContent(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0],
                        (ExpressionContext) event.previousItem, (ExpressionContext) event.nextItem);
            }
            case 1171108837: {
                OnCheckIsSameItemEvent event = (OnCheckIsSameItemEvent) eventState;
                return isSameItem(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0],
                        (ExpressionContext) event.previousItem, (ExpressionContext) event.nextItem);
            }
            case 1463818326: {
                RenderEvent event = (RenderEvent) eventState;
                Log.i("RECYCLER--", "dispatchOnEvent:render" + this);
                return onRenderInfo(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0],
                        (ExpressionContext) event.model, event.index);
            }
            case 1513534523: {
                PTRRefreshEvent event = (PTRRefreshEvent) eventState;
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * Items match only by reference. A rebuilt list holding new ExpressionContext objects with
     * equal contents counts every item as different.
     */
    private boolean isSameItem(
            HasEventDispatcher dispatcher,
            ComponentContext componentContext,
            ExpressionContext previousModel,
            ExpressionContext currentModel) {
        return previousModel == currentModel;
    }

    /**
     * Content matches when both toString() texts are equal. Two distinct contexts printing the
     * same text are treated as unchanged and are not re-rendered.
     */
    private boolean isSameContent(
            HasEventDispatcher dispatcher,
            ComponentContext componentContext,
            ExpressionContext previousModel,
            ExpressionContext currentModel) {
        return TextUtils.equals(previousModel.toString(), currentModel.toString());
    }

    private RenderInfo onRenderInfo(HasEventDispatcher dispatcher, ComponentContext componentContext,
                                    ExpressionContext model, int index) {
        Log.i("RECYCLER--", "onRenderInfo:" + index);
        // The dispatcher is cast to MistRecyclerComponent, so the handler must have been created
        // from one.
        return onRenderItemInfo(componentContext, ((MistRecyclerComponent) dispatcher).parentIndices, model, index);
    }

    private RenderInfo onRenderItemInfo(ComponentContext componentContext, int[] parentIndices,
                                        ExpressionContext model, int index) {
        Log.i("RECYCLER--", "onRenderItemInfo:" + index);
        // initLayout and initStyles must have been set by builderItemData() before rows render.
        // The item's own ExpressionContext becomes the row's data context.
        Component component = MistRecyclerItemComponent
                .create(mMistComponentContext, initLayout, initStyles, model)
                .build();
        return ComponentRenderInfo.create()
                .component(component)
                .build();
    }

    private long mRenderId = 1463818326;

    public static MistRecyclerComponent.Builder create(MistComponentContext context, List<ExpressionContext> data) {
        Log.i("RECYCLER--", "init create::::::");
        return create(0, 0, context, data);
    }

    /**
     * A new component is created per builder, so two builders never share expressions or
     * templates.
     */
    public static MistRecyclerComponent.Builder create(int flags, int requiredMarkParentVisualFlags, MistComponentContext c, List<ExpressionContext> data) {
        MistRecyclerComponent.Builder builder = new MistRecyclerComponent.Builder();
        MistRecyclerComponent recyclerComponent = new MistRecyclerComponent(c);
        builder.init(c.componentContext, flags, requiredMarkParentVisualFlags, recyclerComponent, data);
        return builder;
    }


// region MistRecyclerComponent API

    public static class Builder extends Component.Builder implements IParseNodeStyle {

        /**
         * The component being configured. It is set to null by release(), so no setter may be
         * called after build().
         */
        MistRecyclerComponent mMistMapComponent;

        @Override
        public Component build() {
            return buildComponent();
        }

        @Override
        public Builder getThis() {
            return getThisBuilder();
        }

        private void init(ComponentContext context, int flags, int requiredMarkParentVisualFlags, MistRecyclerComponent component, List<ExpressionContext> data) {
            super.init(context, flags, requiredMarkParentVisualFlags, component);
            this.mMistMapComponent = component;
            // Sets the data before calling initBuilder, which logs its size. A null data list
            // therefore fails here.
            component.isDirty = false;
            component.expressions = data;
            component.mBuilder = (RecyclerCollectionComponent.Builder) component.initBuilder(context);
        }

        /**
         * The reference is taken before release() clears the field. Otherwise the method would
         * return null.
         */
        public MistRecyclerComponent buildComponent() {
            MistRecyclerComponent component = this.mMistMapComponent;
            release();
            return component;
        }

        /**
         * Replaces the list given to create(). The new list is used because initBuilder runs again
         * in onCreateLayout.
         */
        public Builder builderItemData(TemplateObject model, TemplateObject style, List<ExpressionContext> data) {
            mMistMapComponent.initLayout = model;
            mMistMapComponent.initStyles = style;
            mMistMapComponent.expressions = data;
            return this;
        }

        @Override
        public void parseNodeClass(TemplateObject classStyle) {
            mMistMapComponent.mClassStyle = classStyle;
        }

        @Override
        public void parseNodeStyle(TemplateObject style) {
            mMistMapComponent.mStyle = style;
        }

        @Override
        public void parseNodeAnimation(TemplateObject animation) {
            // Reads transitionKey as it stands when the animation node is parsed.
            mMistMapComponent.transition = new ComponentAnimationParser().parse(animation, mMistMapComponent.transitionKey);
        }

        /**
         * Returns false for any value, so a gone attribute never hides this recycler.
         */
        @Override
        public boolean isNodeGone(TemplateObject gone) {
            return false;
        }

        @Override
        public void release() {
            super.release();
            mMistMapComponent = null;
        }

        /**
         * Must be called before layout and before any "config" attribute is parsed, since both
         * read the orientation when building a configuration. The default 1 is vertical.
         */
        public Builder direction(int orientation) {
            mMistMapComponent.mOrientation = orientation;
            return this;
        }

        public Builder getThisBuilder() {
            return this;
        }
    }

    /**
     * Inner class, so the "config" parser it registers reads this component's mOrientation.
     */
    class RecycleComponentStyleParser extends ComponentStyleParser {
        public RecycleComponentStyleParser() {
            appendExtensionAttributeParser("config", new RecyclerConfigurationParser());
        }
    }

    public class RecyclerConfigurationParser implements ComponentAttributeParser {
        @Override
        public void parse(String name, Object value, Object builder) {
            parse(name, value, (RecyclerCollectionComponent.Builder) builder);
        }

        /**
         * Example: {type: "grid", num: 3} gives three columns, and {type: "grid"} gives two. Any
         * other map, or any non-map value, gives a list. Every branch sets wrapContent true.
         * "type" must be a CharSequence and "num" an Integer, or the casts throw.
         */
        public void parse(String name, Object value, RecyclerCollectionComponent.Builder builder) {
            if (value instanceof Map) {
                Map map = (Map) value;
                if (TextUtils.equals("grid", (CharSequence) map.get("type"))) {
                    Integer spanCount = (Integer) map.get("num");
                    if (spanCount == null) {
                        spanCount = 2;
                    }
                    builder.recyclerConfiguration(GridRecyclerConfiguration.create()
                            .numColumns(spanCount)
                            .orientation(mOrientation)
                            .recyclerBinderConfiguration(
                                    RecyclerBinderConfiguration.create()
                                            .wrapContent(true)
                                            .build())
                            .build());
                } else {
                    // default list
                    builder.recyclerConfiguration(ListRecyclerConfiguration.create()
                            .orientation(mOrientation)
                            .recyclerBinderConfiguration(
                                    RecyclerBinderConfiguration.create()
                                            .wrapContent(true)
                                            .build())
                            .build());
                }
            } else {
                builder.recyclerConfiguration(ListRecyclerConfiguration.create()
                        .orientation(mOrientation)
                        .recyclerBinderConfiguration(
                                RecyclerBinderConfiguration.create()
                                        .wrapContent(true)
                                        .build())
                        .build());
            }
        }
    }

}
