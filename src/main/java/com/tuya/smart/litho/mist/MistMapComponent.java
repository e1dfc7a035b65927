/*
 * Litho component whose layout is built from a template model and an expression context.
 * MistComponentItem creates it through the Builder and then sets a listener that supplies the
 * item's newest context and uuid. In onCreateLayout a clone of that context is compared with the
 * context held; when they are equal, the shallow copy cached in ComponentManager under the uuid is
 * reused, and otherwise the layout is built again with MistComponentBuilder and cached. Without a
 * listener, no comparison or caching takes place and the layout is always built.
 */
package com.tuya.smart.litho.mist;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentManager;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;

public class MistMapComponent extends Component {
    private static final String TAG = "MISTLITHO_PARSE";
    private MistComponentContext mContext;
    private TemplateModel mImpl;
    private ExpressionContext mExpressContext;
    private OnUpdateStateListener mListener;
    /**
     * Static, so one lock serializes the clone-and-compare step across all instances.
     */
    private static final Object lock = new Object();

    public ExpressionContext getExpressContext() {
        return mExpressContext;
    }

    public void setExpressContext(ExpressionContext expressContext) {
        mExpressContext = expressContext;
    }

    public void setOnUpdateStateListener(OnUpdateStateListener listener) {
        this.mListener = listener;
    }

    protected MistMapComponent() {
        super("MistMapComponent");
    }

    protected MistMapComponent(MistComponentContext context, TemplateModel model, ExpressionContext expressionContext) {
        this();
        mContext = context;
        mImpl = model;
        mExpressContext = expressionContext;
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        long start = System.currentTimeMillis();
        Component result;

        String uuid = "";
        boolean create = true;
        if (mListener != null) {
            synchronized (lock) {
                // A clone keeps the stored context from changing when the item alters its own
                // context later.
                ExpressionContext currentExpressionContext = mListener.onUpdateState().clone();
                try {
                    //判断数据与原有数据对比，如果完全一样，则直接使用旧的数据
                    if (mExpressContext != null && mExpressContext.equals(currentExpressionContext)) {
                        create = false;
                    } else {
                        mExpressContext = currentExpressionContext;
                    }
                } catch (Exception e) {
                    L.d("RECYCLERBINDER", "sync:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Stays empty when there is no listener, which turns off both cache reads and cache
            // writes.
            uuid = mListener.getUuid();
        }

        //直接生成新的
        if (create) {
            result = MistComponentBuilder.fromTemplateComponent(mContext, mImpl, mExpressContext);
            // A root node that is gone builds to null, which is returned but not cached.
            if (!TextUtils.isEmpty(uuid) && result != null) {
                ComponentManager.getInstance().putEmptyComponent(uuid, result.makeShallowCopy());
            }
        } else {
            //生成Empty进缓存
            Component component = ComponentManager.getInstance().getEmptyComponent(uuid);
            if (component == null) {
                //生成新的
                component = MistComponentBuilder.fromTemplateComponent(mContext, mImpl, mExpressContext);
                if (!TextUtils.isEmpty(uuid)) {
                    ComponentManager.getInstance().putEmptyComponent(uuid, component.makeShallowCopy());
                }
            }
            result = component;
        }

        long onCreate = System.currentTimeMillis();
        return result;
    }

    public static Builder create(MistComponentContext mistComponentContext, TemplateModel impl, ExpressionContext expressionContext) {
        // Both size specs are 0, leaving sizing to the parent.
        return create(mistComponentContext.componentContext, 0, 0, mistComponentContext, impl, expressionContext);
    }

    public static Builder create(ComponentContext context, int widthSpec, int heightSpec, MistComponentContext mistComponentContext, TemplateModel impl, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        builder.init(context, widthSpec, heightSpec, new MistMapComponent(mistComponentContext, impl, expressionContext));
        return builder;
    }

    @Override
    public MistMapComponent makeShallowCopy() {
        return (MistMapComponent) super.makeShallowCopy();
    }

    public static class Builder extends Component.Builder {

        MistMapComponent mMistMapComponent;
        ComponentContext mContext;

        @Override
        public MistMapComponent build() {
            // release clears the builder's fields, so a builder returns its component only once.
            MistMapComponent component = mMistMapComponent;
            release();
            return component;
        }

        private void init(ComponentContext context, int width, int heightSpec, MistMapComponent mMistMapComponent) {
            super.init(context, width, heightSpec, mMistMapComponent);
            this.mMistMapComponent = mMistMapComponent;
            this.mContext = context;
        }

        @Override
        public void release() {
            super.release();
            mMistMapComponent = null;
            mContext = null;
        }

        @Override
        public Builder getThis() {
            return this;
        }

    }

    /**
     * onUpdateState supplies the item's newest expression context, and getUuid the key used for
     * the cache and the registry.
     */
    public interface OnUpdateStateListener {
        ExpressionContext onUpdateState();

        String getUuid();
    }
}
