package com.calverex.smart.dpcore.container.base;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.datasource.DataSourceManager;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The view of a DPC page whose template names a container (ThingContainer): the page hands it its
 * template, its providers (in template order, with their configs and adapters) and its data sources,
 * attaches it, and shows the view that createView makes of them.
 */
public abstract class ViewDPCContainer {

    @Nullable
    private Fragment fragment;
    @Nullable
    private DSLTemplate template;
    @Nullable
    private View containerView;
    @NonNull
    private DataSourceManager dataSourceManager = new DataSourceManager();
    private final List<AbstractDPCProvider> providers = new ArrayList<>();
    @NonNull
    private java.util.Set<AbstractDPCProvider> hidden = new java.util.HashSet<>();
    private final Map<AbstractDPCProvider, RecyclerView.Adapter<?>> providerAdapters = new LinkedHashMap<>();
    private final Map<AbstractDPCProvider, DSLTemplate.Config> providerConfigs = new LinkedHashMap<>();
    private final Map<AbstractDPCProvider, Pair<ConcatAdapter, RecyclerView>> providerViews = new LinkedHashMap<>();

    /**
     * Given by the page before it attaches the container; a hidden provider's card is left out of
     * the lists until the page shows it.
     */
    public void setPage(@Nullable DSLTemplate template, @NonNull DataSourceManager dataSourceManager,
                        @NonNull Map<AbstractDPCProvider, DSLTemplate.Config> configs,
                        @NonNull Map<AbstractDPCProvider, RecyclerView.Adapter<?>> adapters,
                        @NonNull java.util.Set<AbstractDPCProvider> hidden) {
        this.hidden = hidden;
        this.template = template;
        this.dataSourceManager = dataSourceManager;
        providers.clear();
        providerConfigs.clear();
        providerAdapters.clear();
        providerViews.clear();
        providerConfigs.putAll(configs);
        providerAdapters.putAll(adapters);
        for (AbstractDPCProvider provider : configs.keySet()) {
            if (adapters.containsKey(provider)) {
                providers.add(provider);
            }
        }
    }

    public void onAttach(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Makes the page's view; the page calls it once attached.
     */
    @NonNull
    public abstract View createView();

    @NonNull
    public View obtainView() {
        containerView = createView();
        return containerView;
    }

    @Nullable
    public Context getContext() {
        return fragment == null ? null : fragment.getContext();
    }

    @Nullable
    public DSLTemplate getTemplate() {
        return template;
    }

    @Nullable
    public View getContainerView() {
        return containerView;
    }

    @NonNull
    public DataSourceManager getDataSourceManager() {
        return dataSourceManager;
    }

    /**
     * The providers that show a card (plug-ins left out), in template order.
     */
    @NonNull
    public List<AbstractDPCProvider> getProviders() {
        return providers;
    }

    @NonNull
    public Map<AbstractDPCProvider, RecyclerView.Adapter<?>> getProviderAdapters() {
        return providerAdapters;
    }

    @NonNull
    public Map<AbstractDPCProvider, DSLTemplate.Config> getProviderConfigs() {
        return providerConfigs;
    }

    /**
     * Each bound provider's list and the adapter that holds its card there.
     */
    @NonNull
    public Map<AbstractDPCProvider, Pair<ConcatAdapter, RecyclerView>> getProviderViews() {
        return providerViews;
    }

    @NonNull
    public List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> createAdapters(@NonNull List<AbstractDPCProvider> list) {
        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>();
        for (AbstractDPCProvider provider : list) {
            RecyclerView.Adapter<?> adapter = providerAdapters.get(provider);
            if (adapter != null && !hidden.contains(provider)) {
                adapters.add(adapter);
            }
        }
        return adapters;
    }

    /**
     * The providers' cards now stand in this list: each is bound to its adapter.
     */
    public void bindProviders(@NonNull List<AbstractDPCProvider> list, @NonNull RecyclerView recyclerView) {
        RecyclerView.Adapter<?> listAdapter = recyclerView.getAdapter();
        for (AbstractDPCProvider provider : list) {
            RecyclerView.Adapter<?> adapter = providerAdapters.get(provider);
            if (adapter == null) {
                continue;
            }
            if (listAdapter instanceof ConcatAdapter) {
                providerViews.put(provider, new Pair<>((ConcatAdapter) listAdapter, recyclerView));
            }
            provider.bindAdapter(adapter);
        }
    }

    /**
     * Whether the template gives the page a header.
     */
    public boolean hasStickyHeader() {
        return template != null && template.getHeader() != null;
    }

    /**
     * The pull-to-refresh layout that holds this container's view, if any.
     */
    @Nullable
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        ViewParent parent = containerView == null ? null : containerView.getParent();
        while (parent != null) {
            if (parent instanceof SwipeToLoadLayout) {
                return (SwipeToLoadLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public void onRefreshFinished() {
    }

    public void onReselected() {
    }

    public void scrollToTop() {
    }
}
