package com.calverex.smart.dpcore.provider.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.container.base.IContainer;

/**
 * A provider makes one part of a DPC page: the container hands it the context, itself and the
 * template's config, the provider registers with the container and supplies the adapter.
 */
public abstract class AbstractDPCProvider {

    @Nullable
    private Context context;
    @Nullable
    private IContainer container;
    @Nullable
    private ExtParam extParam;

    public void initialize(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
        applyExtParam(context, container, extParam);
        initialize(true);
    }

    public void applyExtParam(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
        this.context = context;
        this.container = container;
        this.extParam = extParam;
    }

    public void initialize(boolean isInit) {
        registerToContainer();
    }

    @NonNull
    public abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Registers with the container, which then shows this provider's adapter.
     */
    public void registerToContainer() {
        if (container != null) {
            container.registerProvider(this);
        }
    }

    public abstract void bindAdapter(@NonNull RecyclerView.Adapter<?> adapter);

    /**
     * Asks the provider to load its data again (the page's refresh); by default nothing is loaded.
     */
    public void refresh() {
    }

    /**
     * The page came to the front.
     */
    public void onResume() {
    }

    /**
     * The page is going away.
     */
    public void onDestroy() {
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @Nullable
    public IContainer getContainer() {
        return container;
    }

    @Nullable
    public ExtParam getExtParam() {
        return extParam;
    }
}
