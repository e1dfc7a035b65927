/*
 * Wraps one template-driven item: it resolves the template implementation and an item controller,
 * evaluates styles and state against the business data inside an expression context, builds a
 * MistMapComponent root from that context, and wraps the root in a LithoView. The constructor runs
 * updateData, which fills expressionContext and state, so buildDisplayNode must run before render,
 * because render wraps the built mComponent. updateState evaluates a state map, rebuilds the
 * expression context around the new state, and asks Litho to lay out again through the component
 * that ComponentManager holds under mUuid. While dirty is true or nothing is built yet,
 * buildDisplayNode and render build again rather than reusing earlier results.
 */
package com.tuya.smart.litho.mist;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentManager;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.VerticalScroll;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.core.TemplateModelImpl;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.core.expression.Value;
import com.tuya.smart.litho.mist.flex.MistTemplateModelImpl;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MistComponentItem {

    private static final String TAG = MistComponentItem.class.getSimpleName();
    private Component mComponent;
    private LithoView mLithoView;
    private MistComponentContext mMistComponentContext;
    private TemplateObject styles;
    private TemplateObject layout;
    private TemplateObject state;
    private TemplateModelImpl mModel;
    private ExpressionContext expressionContext;
    private ItemController controller;
    private Object bizData;
    /**
     * Maps an event key to the identifiers already fired under it; only checkOnceEventTriggered
     * reads or fills it.
     */
    private Map<String, Set<String>> onceEventRecords = new HashMap<>();
    /**
     * -1 in either cache means no size is known yet; buildDisplayNode() then fills in the screen
     * width in dp and a very large height.
     */
    private float cachedWidth = -1;
    private float cachedHeight = -1;
    /**
     * Set to true by updateData and by any updateState whose merged state differs from the current
     * one.
     */
    private boolean dirty = true; //标记当前需要重新build
    /**
     * Assigned on the first build and kept across rebuilds, so ComponentManager lookups under this
     * key keep finding the newest component.
     */
    private String mUuid;  //标记元素

    public Object getBizData() {
        return bizData;
    }

    /**
     * 根据模板构造mistItem
     */
    public MistComponentItem(Context context, Env env, TemplateModel model, Object bizData, ItemController controller) {
        // The model's implementation must be a TemplateModelImpl, or the cast throws
        // ClassCastException.
        this.mModel = (TemplateModelImpl) model.getImplement();
        this.mMistComponentContext = new MistComponentContext(context, new ComponentContext(context), env, this);
        // Only a MistTemplateModelImpl supplies a layout and a controller; for any other
        // implementation both stay null.
        if (this.mModel instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl templateModelImpl = (MistTemplateModelImpl) this.mModel;
            this.layout = templateModelImpl.getTemplateLayout();
            if (controller == null) {
                // The template's own controller class takes priority over the default class from
                // Env.
                Class<? extends ItemController> controllerClass = templateModelImpl.getControllerClass() != null ? templateModelImpl.getControllerClass() : env.getItemControllerClass();
                try {
                    // The class needs a public constructor that takes a MistComponentItem; any
                    // failure is only logged and leaves controller null.
                    this.controller = controllerClass.getConstructor(MistComponentItem.class).newInstance(this);
                } catch (Throwable e) {
                    KbdLog.e("error occur while create controller.");
                }
            } else {
                this.controller = controller;
            }

        }
        // Runs after the controller is assigned, so updateData can ask the controller for its
        // initial state.
        updateData(bizData);
    }

    public MistComponentItem(Context context, Env env, TemplateModel model, Object bizData) {
        this(context, env, model, bizData, null);
    }


    /**
     * 更新当前数据
     *
     * @param bizData 业务数据
     */
    private void updateData(Object bizData) {
        dirty = true;
        this.bizData = bizData;
        TemplateObject styles = null;
        if (this.mModel instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl templateModelImpl = (MistTemplateModelImpl) this.mModel;
            // render styles
            styles = templateModelImpl.getTemplateStyle();

            //此处初始化expressionContext
            this.expressionContext = createExpressionContext(bizData);

            // render state
            TemplateObject templateState = templateModelImpl.getTemplateState();
            // State comes from the template's state first, then from the controller's
            // initialState, then from an empty object; only the first two are pushed as the
            // "state" variable.
            if (templateState != null) {
                this.state = ((TemplateObject) TemplateExpressionUtil.computeExpression(templateModelImpl.getTemplateState(), this.expressionContext));
                this.expressionContext.pushVariableWithKey("state", this.state);
            } else if (this.controller != null) {
                TemplateObject controllerState = this.controller.initialState();
                if (controllerState != null) {
                    this.state = ((TemplateObject) TemplateExpressionUtil.computeExpression(controllerState, this.expressionContext));
                    this.expressionContext.pushVariableWithKey("state", this.state);
                } else {
                    this.state = new TemplateObject();
                }
            } else {
                this.state = new TemplateObject();
            }
        }

        // Styles are evaluated after state is pushed, so style expressions can refer to state;
        // absent or empty styles leave the previous styles field unchanged.
        if (styles != null && !styles.isEmpty()) {
            this.styles = (TemplateObject) TemplateExpressionUtil.computeExpression(styles, this.expressionContext);
        }
    }

    // state 更新
    public void updateState(Map state, ComponentContext componentContext, boolean immediate) {
        // The incoming map is evaluated against the current context, so its values may be
        // expressions over data and state.
        TemplateObject stateObject = (TemplateObject) TemplateExpressionUtil.computeExpressionObject(state, this.expressionContext);
        Value value = this.expressionContext.valueForKey("state");
        // Without a pushed "state" variable the update replaces the whole state; otherwise it
        // merges onto a clone of that state, so keys it omits survive. Example: pushed {a:1,b:2}
        // and update {b:3} give {a:1,b:3}, which differs, so dirty becomes true.
        if (value == null || !(value.value instanceof TemplateObject)) {
            dirty = !stateObject.equals(this.state);
            this.state = stateObject;
        } else {
            TemplateObject originalState = (TemplateObject) ((TemplateObject) value.value).clone();
            originalState.putAll(stateObject);
            this.dirty = !originalState.equals(this.state);
            this.state = originalState;
        }
        // A fresh context drops every variable pushed earlier, so only the business data, the
        // platform values and the newest state remain.
        this.expressionContext = createExpressionContext(this.bizData);
        this.expressionContext.pushVariableWithKey("state", this.state);
        updateComponent(componentContext, immediate);
    }

    /**
     * A given ComponentContext is always updated asynchronously; otherwise the component
     * registered under mUuid is used, and nothing happens if none was built yet.
     */
    public void updateComponent(ComponentContext componentContext, boolean async) {
        if (componentContext != null) {
            componentContext.updateStateAsync(null, "");
        } else {
            Component component = ComponentManager.getInstance().getComponent(mUuid);
            if (component != null && component.getScopedContext() != null) {
                if (async) {
                    component.getScopedContext().updateStateAsync(null, "");
                } else {
                    component.getScopedContext().updateStateSync(null, "");
                }
            }
        }
    }

    // 创建表达式上下文，包含业务数据、平台及屏幕尺寸
    private ExpressionContext createExpressionContext(Object innerData) {
        ExpressionContext expressionContext = new ExpressionContext();
        if (innerData != null) {
            // push data&bizData
            expressionContext.pushVariablesObject(innerData);
        }
        expressionContext.pushVariableWithKey("_platform_", "Android");
        // Screen size in dp, cut to an int; for example 1080 px at density 2.75 is 392.7, giving
        // 392.
        expressionContext.pushVariableWithKey("_width_", (int) (mMistComponentContext.getDisplayMetrics().widthPixels / mMistComponentContext.getDisplayMetrics().density));
        expressionContext.pushVariableWithKey("_height_", (int) (mMistComponentContext.getDisplayMetrics().heightPixels / mMistComponentContext.getDisplayMetrics().density));
        return expressionContext;
    }

    public void buildDisplayNode() {
        if (cachedWidth < 0) {
            cachedWidth = mMistComponentContext.getDisplayMetrics().widthPixels / mMistComponentContext.getDisplayMetrics().density;
        }
        if (cachedHeight < 0) {
            // A very large height leaves the content unbounded vertically.
            cachedHeight = 999998.0F;
        }
        buildDisplayNode(cachedWidth, cachedHeight);
    }

    /**
     * Stores the given size as the cache for later no-argument calls; the size itself is not
     * passed to the component here.
     */
    public void buildDisplayNode(float containerWidth, float containerHeight) {
        this.cachedWidth = containerWidth;
        this.cachedHeight = containerHeight;
        if (mComponent == null || dirty) {
            long start = System.currentTimeMillis();
            // The new root captures the current expressionContext at build time.
            mComponent = MistMapComponent.create(mMistComponentContext, mModel, expressionContext).build();
            if (TextUtils.isEmpty(mUuid)) {
                mUuid = UUID.randomUUID().toString();
            }
            mComponent.setUuid(mUuid);
            // Registered so updateComponent and the cache lookups inside MistMapComponent can find
            // the newest component under the same key.
            ComponentManager.getInstance().putComponent(mUuid, mComponent);
            ((MistMapComponent) mComponent).setOnUpdateStateListener(new MistMapComponent.OnUpdateStateListener() {
                @Override
                public ExpressionContext onUpdateState() {
                    return expressionContext;
                }

                @Override
                public String getUuid() {
                    return mUuid;
                }
            });
            KbdLog.d("flex time >> parserTemplate->component = " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Needs buildDisplayNode to have run; a previous view is released before a new one takes its
     * place.
     */
    public LithoView render() {
        if (mLithoView == null || dirty) {
            long start = System.currentTimeMillis();

            if (mLithoView != null) {
                mLithoView.release();
            }
            // A layout whose values include "recycler" is placed in a plain Column; any other
            // layout goes into a VerticalScroll with nested scrolling.
            if (layout.containsValue("recycler")) {
                mLithoView = LithoView.create(
                        mMistComponentContext.context,
                        Column.create(mMistComponentContext.componentContext)
                                .child(mComponent)
                                .build()
                );
            } else {
                mLithoView = LithoView.create(
                        mMistComponentContext.context,
                        VerticalScroll.create(mMistComponentContext.componentContext)
                                .nestedScrollingEnabled(true)
                                .childComponent(mComponent)
                                .build()
                );
            }
            KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - start));
        }
        return mLithoView;
    }

    public ViewGroup getParent() {
        // Requires render to have created the view; the parent is null until the view is attached.
        return (ViewGroup) mLithoView.getParent();
    }



    /**
     * 构造MistComponentItem
     */
    public static MistComponentItem createMistComponentItem(Context context, TemplateModel model, Env env, Object bizData, ItemController controller) {
        return new MistComponentItem(context, env, model, bizData, controller);
    }

    public static MistComponentItem createMistComponentItem(Context context, TemplateModel model, Env env, Object bizData) {
        return new MistComponentItem(context, env, model, bizData, null);
    }

    public ItemController getController() {
        return this.controller;
    }

    public ExpressionContext getExpressionContext() {
        return this.expressionContext;
    }

    /**
     * The first call for a key and identifier records it and returns false; later calls return
     * true. Example: ("tap","x") gives false then true, while ("tap","y") still gives false once.
     */
    public boolean checkOnceEventTriggered(String key, String identify) {
        Set<String> once = null;
        if (onceEventRecords.containsKey(key)) {
            once = onceEventRecords.get(key);
            if (once.contains(identify)) {
                return true;
            }
        } else {
            once = new HashSet<String>();
            onceEventRecords.put(key, once);
        }
        once.add(identify);
        return false;
    }

    public MistComponentContext getMistComponentContext() {
        return mMistComponentContext;
    }

    public String getUuid() {
        return mUuid;
    }

    /**
     * Drops only the controller and the component reference; the caller releases the
     * ComponentManager entry under getUuid().
     */
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
        if (mComponent != null) {
            mComponent = null;
        }
    }
}
