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
    protected IContainer mIContainer;
    @Nullable
    private ExtParam extParam;

    public void initialize(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
        applyExtParam(context, container, extParam);
        onCreate(context, container, extParam);
        onCreateCard(context, container, extParam);
        onAttach(context, container, extParam);
        initialize(true);
    }

    public void applyExtParam(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
        this.context = context;
        this.mIContainer = container;
        this.extParam = extParam;
    }

    public void initialize(boolean isInit) {
        if (isInit) {
            onInit();
        }
        registerToContainer();
    }

    /**
     * A card provider's first set-up, before it registers with the container (it loads its state).
     */
    public void onInit() {
    }

    @NonNull
    public abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Registers with the container, which then shows this provider's adapter.
     */
    public void registerToContainer() {
        if (mIContainer != null) {
            mIContainer.registerProvider(this);
        }
    }

    /**
     * Binds the provider's data to its adapter (onBindAdapter).
     */
    public void bindAdapter(@NonNull RecyclerView.Adapter<?> adapter) {
        onBindAdapter(adapter);
        updateAdapter(adapter);
    }

    /**
     * A card provider puts its state into its adapter (the card's list).
     */
    public void updateAdapter(@NonNull RecyclerView.Adapter<?> adapter) {
    }

    public void onBindAdapter(@NonNull RecyclerView.Adapter<?> adapter) {
    }

    /**
     * The provider was made for a page (before it registers): it starts listening.
     */
    public void onCreate(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
    }

    /**
     * A card provider was made for a page: it starts listening (its events stop in onDestroyCard).
     */
    public void onCreateCard(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
    }

    public void onAttach(@Nullable Context context, @Nullable IContainer container, @NonNull ExtParam extParam) {
    }

    /**
     * The page is going away (onDestroy): the provider stops listening.
     */
    public void onDetach() {
    }

    /**
     * Asks the provider to load its data again (the page's refresh, onRefresh); by default nothing is loaded.
     */
    public void refresh() {
        onRefresh();
    }

    public void onRefresh() {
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
        onDestroyCard();
        onDetach();
    }

    public void onDestroyCard() {
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @Nullable
    public IContainer getContainer() {
        return mIContainer;
    }

    @Nullable
    public ExtParam getExtParam() {
        return extParam;
    }
}
