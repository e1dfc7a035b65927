/*
 * Base delegate that lets one RecyclerView adapter show many item kinds over a shared List of
 * IUIItemBean. isForViewType picks the delegate for a position through isForItem;
 * onCreateViewHolder inflates getLayoutId() and hands the listener to holders that accept one;
 * onBindViewHolder runs the operator, then bindItem, then listener.onBind. Subclasses supply the
 * layout, holder, matching test, operator and binding.
 */
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.List;

import unnamed.ListenerViewHolder;
import unnamed.UIAdapterDelegate;

public abstract class BaseUIDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder> extends UIAdapterDelegate<List<IUIItemBean>> {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Reaches holders in two ways: copied into ListenerViewHolder instances when they are created,
     * and called in onBind on each bind. Setting it later updates only the onBind path for holders
     * that already exist.
     */
    public HolderViewListener<V, T> listener;

    /**
     * May be null, in which case the operate step is skipped.
     */
    public IOperator operator;

    // when false, the operator is recreated on every bind
    public boolean operatorInitialized = false;

    /**
     * The inflater comes from this context, so layouts take its theme.
     */
    public BaseUIDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId();

    public void setListener(HolderViewListener<V, T> listener) {
        this.listener = listener;
    }

    public abstract V createViewHolder(View view);

    public abstract boolean isForItem(IUIItemBean itemBean);

    public abstract IOperator createOperator();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false; RecyclerView attaches the view itself.
        V holder = createViewHolder(inflater.inflate(getLayoutId(), parent, false));
        if(holder instanceof ListenerViewHolder) {
            ((ListenerViewHolder) holder).setListener(listener);
        }
        return holder;
    }

    @Override
    public boolean isForViewType(List<IUIItemBean> items, int position) {
        return isForItem(items.get(position));
    }

    @Override
    public void onBindViewHolder(List<IUIItemBean> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Runs before bindItem, so bindItem can override anything the operator set on the holder.
        if (!operatorInitialized) operator = createOperator();
        if (operator != null) {
            operator.operate(((V)holder));
        }
        // The unchecked casts are valid only when isForItem accepts only beans of type T and
        // createViewHolder returns V; otherwise a ClassCastException is thrown here.
        bindItem((V) holder, (T) items.get(position));
        if (listener != null) {
            listener.onBind((V) holder, (T) items.get(position));
        }
    }

    public abstract void bindItem(V holder, T bean);

    /**
     * Called after bindItem, so it sees the holder already bound.
     */
    public interface HolderViewListener<V extends RecyclerView.ViewHolder, T extends IUIItemBean> {
        void onBind(V holder, T bean);
    }
}
