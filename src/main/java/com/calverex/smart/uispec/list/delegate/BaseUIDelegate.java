package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

import java.util.List;

/**
 * Adapter delegate for one item type T in a mixed List<IUIItemBean>; isForViewType decides which
 * items belong to it. Each step also answers under its short name (e, g, h, f, j), which a
 * subclass may override instead.
 */
public abstract class BaseUIDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder> {

    public Context context;

    /** The share panel's name of context. */
    protected Context mContext;

    public LayoutInflater inflater;

    /**
     * Set this before view holders are created. Holders capture the listener at creation and do
     * not see later changes.
     */
    public HolderViewListener<V, T> listener;

    public BaseUIDelegate(Context context) {
        this.context = context;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(HolderViewListener<V, T> listener) {
        this.listener = listener;
    }

    public void setHolderViewListener(HolderViewListener<V, T> listener) {
        setListener(listener);
    }

    /** Prepares each holder before its item is bound; null for none. */
    protected IOperator getOperator() {
        return e();
    }

    protected IOperator e() {
        return null;
    }

    protected int getLayoutId() {
        return g();
    }

    protected int g() {
        return 0;
    }

    protected boolean isForViewType(IUIItemBean item) {
        return h(item);
    }

    protected boolean h(IUIItemBean item) {
        return accepts(item);
    }

    /** The family role rows' name of isForViewType. */
    protected boolean accepts(IUIItemBean item) {
        return isSupported(item);
    }

    /** The share panel's name of isForViewType. */
    protected boolean isSupported(IUIItemBean item) {
        return isBeanSupported(item);
    }

    /** The share sheet's rows' name of isForViewType (ShareWayDelegate). */
    protected boolean isBeanSupported(IUIItemBean item) {
        return false;
    }

    protected V createViewHolder(View view) {
        return f(view);
    }

    protected V f(View view) {
        return null;
    }

    protected void onBindViewHolder(V holder, T bean) {
        j(holder, bean);
    }

    protected void j(V holder, T bean) {
        bindViewHolder(holder, bean);
    }

    /** The family role rows' name of onBindViewHolder. */
    protected void bindViewHolder(V holder, T bean) {
    }

    public boolean isForViewType(List<IUIItemBean> items, int position) {
        return isForViewType(items.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        V holder = createViewHolder(inflater.inflate(getLayoutId(), parent, false));
        // Only text holders take the listener.
        if (holder instanceof AbsTextViewHolder) {
            ((AbsTextViewHolder) holder).setListener(listener);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(List<IUIItemBean> items, int position, RecyclerView.ViewHolder holder) {
        // The operator prepares the holder before the item's data is written.
        IOperator operator = getOperator();
        if (operator != null) {
            operator.operate(holder);
        }
        // The casts hold because isForViewType accepted the item for this delegate.
        T bean = (T) items.get(position);
        onBindViewHolder((V) holder, bean);
        if (listener != null) {
            listener.onBind((V) holder, bean);
        }
    }

    public interface HolderViewListener<V extends RecyclerView.ViewHolder, T extends IUIItemBean> {
        void onBind(V holder, T bean);
    }
}
