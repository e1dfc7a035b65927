/*
 * Builds a Litho Row from template style objects by resolving each style key to a parser,
 * evaluating its value as an expression against the component's expression context, and letting
 * the parser set props on the builder. Event keys from KEYS go through NodeEventParser, which
 * wraps each value in a TemplateEventObject and attaches click or long-click handlers whose params
 * carry that object and the builder's context. When Litho dispatches such an event, the matching
 * dispatcher unpacks those params and calls triggerTemplateEvent, which posts the template action
 * to the view. Parser lookup checks per-instance extension parsers first, then the active style
 * parser's sub-parsers, then the base table; subclasses add extensions in their constructors.
 */
package com.tuya.smart.litho.mist.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.Transition;
import com.facebook.litho.VisibleEvent;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.TemplateEventObject;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentEventParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.IDUtils;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Mist节点Component
 */

public class MistComponent extends Component {

    protected ComponentContext mComponentContext;
    protected TemplateObject mStyle;
    protected TemplateObject mClassStyle;
    protected ExpressionContext mExpressionContext;
    protected Component mComponent;
    protected MistComponentContext mMistComponentContext;
    /**
     * Base parser table for this instance: structural template keys map to the skip parser so
     * styleFillBuilder never evaluates them, "style" gets a default style parser, and the
     * constructor adds one NodeEventParser per event key in KEYS.
     */
    private Map<String, ComponentAttributeParser> sAttributeParserMap = new HashMap<String, ComponentAttributeParser>() {
        {
            // 忽略的属性
            put("type", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("children", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("repeat", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("vars", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("class", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("style", new ComponentStyleParser<Builder>());
        }
    };
    /**
     * Per-instance overrides filled by appendExtensionAttributeParser; getAttributeParser checks
     * this map first, so an entry here shadows both the style parser's sub-parsers and
     * sAttributeParserMap.
     */
    private Map<String, ComponentAttributeParser<? extends Component.Builder>> extensionAttributeParserMap = new HashMap<>();
    protected boolean isDirty;
    /**
     * Every key gets a NodeEventParser, but only names containing "on-tap" or "on-long-pressed"
     * attach handlers; "on-create", "on-display" and "on-destroy" are only stored in eventObjects.
     */
    static final String[] KEYS = new String[]{"on-create", "on-display", "on-destroy", "on-tap", "on-tap-once", "on-long-pressed"};
    /**
     * Keyed by the event name as written in the template; parsing the same name again replaces the
     * earlier object.
     */
    protected Map<String, TemplateEventObject> eventObjects = new HashMap<>();
    @Nullable
    protected Transition transition;
    /**
     * Random per instance, so the transition built for one component does not share a key with
     * another instance.
     */
    protected String transitionKey = UUID.randomUUID().toString();
    static boolean isDebug;
    /**
     * Static, so each constructor call overwrites it with the application context of the latest
     * MistComponentContext.
     */
    protected static Context application;

    public static class BaseComponentStyleParser extends ComponentStyleParser<Builder> {

    }

    /**
     * Dispatcher for visibility events: it reads the first handler param as a TemplateObject and
     * returns null without firing any template event.
     */
    public static class DefaultVisibleEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    VisibleEvent event = (VisibleEvent) o;
                    TemplateObject style = null;
                    if (eventHandler.params != null && eventHandler.params.length > 0) {
                        style = (TemplateObject) eventHandler.params[0];
                    }
                    return null;
                }
            };
        }
    }

    /**
     * Dispatcher for long presses, fed by handlers built in NodeEventParser with params
     * {eventObject, builder context}; it always returns null.
     */
    public static class DefaultLongClickEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    LongClickEvent event = (LongClickEvent) o;
                    View view = event.view;
                    TemplateEventObject eventObject = null;
                    ComponentContext contextUpdateComponent = null;
                    if (eventHandler.params != null) {
                        // A one-element array yields only the event object and leaves the context
                        // null; lengths other than 1 or 2 leave both null, so nothing fires.
                        if (eventHandler.params.length == 1) {
                            if (eventHandler.params[0] instanceof TemplateEventObject) {
                                eventObject = (TemplateEventObject) eventHandler.params[0];
                            }
                        } else if (eventHandler.params.length == 2) {
                            if (eventHandler.params[0] instanceof TemplateEventObject) {
                                eventObject = (TemplateEventObject) eventHandler.params[0];
                            }
                            if (eventHandler.params[1] instanceof ComponentContext) {
                                contextUpdateComponent = (ComponentContext) eventHandler.params[1];
                            }
                        }
                    }

                    ComponentEvent.ComponentEventInvocationCallback callback = new ComponentEvent.ComponentEventInvocationCallback() {
                        @Override
                        public void onInvoke(Object component, String name, Map args) {

                        }
                    };

                    if (eventObject != null) {
                        triggerTemplateEvent(view, "on-long-pressed", eventObject, contextUpdateComponent, callback);
                    }
                    return null;
                }
            };
        }
    }

    /**
     * Dispatcher for taps; params are unpacked the same way as for long presses, and the event
     * name sent depends on the event object's once flag.
     */
    public static class DefaultClickEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    ClickEvent event = (ClickEvent) o;
                    View view = event.view;
                    TemplateEventObject eventObject = null;
                    ComponentContext contextUpdateComponent = null;
                    if (eventHandler.params != null) {
                        if (eventHandler.params.length == 1) {
                            if (eventHandler.params[0] instanceof TemplateEventObject) {
                                eventObject = (TemplateEventObject) eventHandler.params[0];
                            }
                        } else if (eventHandler.params.length == 2) {
                            if (eventHandler.params[0] instanceof TemplateEventObject) {
                                eventObject = (TemplateEventObject) eventHandler.params[0];
                            }
                            if (eventHandler.params[1] instanceof ComponentContext) {
                                contextUpdateComponent = (ComponentContext) eventHandler.params[1];
                            }
                        }
                    }

                    ComponentEvent.ComponentEventInvocationCallback callback = new ComponentEvent.ComponentEventInvocationCallback() {
                        @Override
                        public void onInvoke(Object component, String name, Map args) {

                        }
                    };

                    if (eventObject != null) {
                        // The flag comes from NodeEventParser: "on-tap-once" ends in "-once" and
                        // fires here as "on-tap-once", while "on-tap" fires as "on-tap".
                        if(!eventObject.once) {
                            triggerTemplateEvent(view, "on-tap", eventObject, contextUpdateComponent, callback);

                        } else {
                            triggerTemplateEvent(view, "on-tap-once", eventObject, contextUpdateComponent, callback);
                        }

                    }

                    return null;
                }
            };
        }
    }

    /**
     * Parser registered for every name in KEYS; it stores a TemplateEventObject and, for tap and
     * long-press names, wires a Litho handler with a fresh id from IDUtils.
     */
    class NodeEventParser implements ComponentEventParser<Builder> {

        @Override
        public void parse(String eventName, Object value, Builder componentLayout) {
                // For "on-tap-once", once is true; for "on-tap" or "on-long-pressed", it is false.
                boolean once = eventName.endsWith("-once");
                TemplateEventObject eventObject = new TemplateEventObject(getMistContext(), value, once);
                eventObjects.put(eventName, eventObject);

                // A substring test, so both "on-tap" and "on-tap-once" reach the click branch; the
                // builder's context in the params becomes contextUpdateComponent at dispatch time.
                if (eventName.contains("on-tap")) {
                    componentLayout.clickHandler(new EventHandler<ClickEvent>(new DefaultClickEventDispatcher(), IDUtils.getId(), new Object[]{eventObject, ((Builder) componentLayout).getContext()}));

                } else if (eventName.contains("on-long-pressed")) {
                    componentLayout.longClickHandler(new EventHandler<LongClickEvent>(new DefaultLongClickEventDispatcher(), IDUtils.getId(), new Object[]{eventObject, ((Builder) componentLayout).getContext()}));

                }

        }
    }

    /**
     * Stores the Mist and Litho contexts, then adds the event parsers after the base table is
     * built; KEYS shares no key with that table, so nothing is replaced.
     */
    public MistComponent(MistComponentContext context) {
        super("MistComponent");
        mMistComponentContext = context;
        mComponentContext = mMistComponentContext.componentContext;
        application = context.context.getApplicationContext();
        for (String key : KEYS) {
            sAttributeParserMap.put(key, new NodeEventParser());
        }

    }

    public Transition onCreateTransition(final ComponentContext component) {
        return transition;
    }

    /**
     * Returns a Row builder on the given context's component context.
     */
    public Builder create(MistComponentContext context) {
        return Row.create(context.componentContext);
    }

    protected Builder initBuilder(ComponentContext context) {
        return Row.create(context);
    }

    protected Builder initBuilder() {
        return Row.create(mMistComponentContext.componentContext);
    }

    /**
     * Applies each style entry to the builder: skip parsers are detected before evaluation so
     * their values are never computed, and mExpressionContext must already be set, which
     * MistComponentBuilder.init does; entries with no parser are evaluated and then dropped.
     */
    protected void styleFillBuilder(TemplateObject style, Builder builder) {
        for (Map.Entry<String, Object> entry : style.entrySet()) {
            String key = entry.getKey();
            ComponentAttributeParser componentAttributeParser = getAttributeParser(key);
            if (componentAttributeParser instanceof ComponentAttributeParser.SkippedAttributeParser) {
                // 属性为skipped不需要计算了
                continue;
            }

            final Object computedValue = TemplateExpressionUtil.computeExpression(entry.getValue(), mExpressionContext);
            if (componentAttributeParser != null) {
                // Example: gone evaluating to Boolean true returns at once, so this entry and any
                // entries not yet visited are not applied, while those already parsed stay on the
                // builder; false goes to the gone parser.
                if (TextUtils.equals("gone", key) && computedValue instanceof Boolean) {
                    if ((Boolean) computedValue) {

                        return;
                    }
                }
                componentAttributeParser.parse(key, computedValue, builder);
            }
        }

    }

    public void setComponent(Component component) {
        mComponent = component;
    }

    /**
     * Attaches a visibility handler whose only param is the gone value; the debug branch calls the
     * EventHandler constructor directly, the other reaches the same three-argument constructor by
     * reflection and wraps any failure in a RuntimeException.
     */
    static class LayoutGoneParser implements ComponentAttributeParser<Builder> {

        @Override
        public void parse(String attrName, Object attrValue, Builder componentLayout) {
            if (isDebug) {
                ((Builder) componentLayout).visibleHandler(new EventHandler<VisibleEvent>(new DefaultVisibleEventDispatcher(), 1, new Object[]{attrValue}));
            } else {
                try {
                    Constructor<EventHandler> constructor = EventHandler.class.getDeclaredConstructor(HasEventDispatcher.class, int.class, Object[].class);
                    constructor.setAccessible(true);
                    EventHandler visibleHandler = constructor.newInstance(new DefaultVisibleEventDispatcher(), 1, new Object[]{attrValue});
                    ((Builder) componentLayout).visibleHandler(visibleHandler);
                } catch (Throwable e) {
                    throw new RuntimeException("Error occur while create DisplayNode instance, type=", e);
                }
            }

        }
    }

    /**
     * A later call with the same key replaces the earlier parser; registering "style" here swaps
     * the style parser used by getAttributeParser and parseNodeStyle.
     */
    protected void appendExtensionAttributeParser(String key, ComponentAttributeParser<? extends Builder> componentAttributeParser) {
        extensionAttributeParserMap.put(key, componentAttributeParser);
    }

    /**
     * Hands the whole style object to whichever "style" parser getAttributeParser resolves, so an
     * extension style parser takes precedence over the base one.
     */
    public void parseNodeStyle(TemplateObject style, Builder builder) {
        getAttributeParser("style").parse("style", style, builder);
    }

    /**
     * Order: exact key in extensionAttributeParserMap, then a sub-parser of the active style
     * parser, then sAttributeParserMap; null when none match. Example: in MistContainerComponent,
     * "wrap" is found through the container style parser's sub-parsers.
     */
    public ComponentAttributeParser getAttributeParser(String key) {
        if (extensionAttributeParserMap.containsKey(key)) {
            return extensionAttributeParserMap.get(key);
        }
        ComponentAttributeParser originStyleParser = null;
        if (extensionAttributeParserMap.containsKey("style")) {
            originStyleParser = extensionAttributeParserMap.get("style");
        } else {
            originStyleParser = sAttributeParserMap.get("style");
        }
        if (originStyleParser != null) {
            ComponentAttributeParser parser = ((ComponentStyleParser) originStyleParser).getAttributeParser(key);
            if (parser != null) {
                return parser;
            }
        }
        return sAttributeParserMap.get(key);
    }

    /**
     * Does nothing for a null event object; otherwise the work is posted to the view's queue, so
     * it runs after the current dispatch returns rather than inside it.
     */
    protected static void triggerTemplateEvent(View view, String
            eventName, TemplateEventObject eventObject, ComponentContext component, ComponentEvent.ComponentEventInvocationCallback
                                                       callback) {
        if (eventObject == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                MistComponentContext context = eventObject.mMistComponentContext;
                // The event object's Mist context gets the handler's component context before each
                // invocation; it is null when the handler carried only one param.
                context.componentContext = component;
                // Refreshes the event's expression state from the item's current expression
                // context so the action evaluates against current data.
                eventObject.expressionContext.copyState(context.item.getExpressionContext());
                ComponentEvent.builder(context)
                        .setExpressionContext(eventObject.expressionContext)
                        .setView(view)
                        .setEventObject(eventObject.eventObject)
                        .setCallback(callback)
                        .create(eventName)
                        .invoke(view);

            }
        });
    }

    public MistComponentContext getMistContext() {
        return mMistComponentContext;
    }


}
