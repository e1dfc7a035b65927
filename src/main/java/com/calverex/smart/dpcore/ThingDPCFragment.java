/*
 * Builds a page of cards from a template and keeps each provider's adapter in step with the list
 * that shows it. Both onCreateView and reload go through build, which destroys the previous
 * providers, clears the shared maps, makes a fresh ConcatAdapter, creates the content providers
 * and then the plugins, attaches the list or the container view, and then refreshes every
 * provider. A provider is only shown after it calls registerProvider; addProviders hands it this
 * container in initialize for that. hideProvider, showProvider and removeProvider act on whichever
 * ConcatAdapter holds the card, the page's own or one a view container bound, and the hidden set
 * is the same object the view container reads.
 */
package com.calverex.smart.dpcore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.container.base.IContainer;
import com.calverex.smart.dpcore.container.base.ViewDPCContainer;
import com.calverex.smart.dpcore.datasource.DataSourceManager;
import com.calverex.smart.dpcore.core.ThingProviderManager;
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A page built from a DSL template: the template (given as JSON, or read from the assets file of
 * its name) lists the providers of the page by name; each is made through ThingProviderManager,
 * registers with this container, and its adapter is shown in the page's list in template order.
 * The template's plugins register too, and show nothing. A template whose container names a
 * registered view container (ThingContainer) is shown by that container instead of the one list.
 */
public class ThingDPCFragment extends Fragment implements IContainer {

    private static final String TAG = "ThingDPCFragment";
    /**
     * Argument keys; loadTemplate uses the JSON under KEY_TEMPLATE_JSON and reads the asset named
     * under KEY_TEMPLATE_NAME only when that JSON is empty.
     */
    private static final String KEY_TEMPLATE_NAME = "dpc_template_name";
    private static final String KEY_TEMPLATE_JSON = "dpc_template_json";

    /**
     * Registered providers in registration order, plugins included; showProvider walks this order
     * to find where a card goes back.
     */
    private final List<AbstractDPCProvider> providers = new ArrayList<>();
    /**
     * Adapter of each non-plugin provider, made once at registration; plugins have no entry here.
     */
    private final Map<AbstractDPCProvider, RecyclerView.Adapter<?>> adapters = new HashMap<>();
    /**
     * Config of each created provider in the order addProviders met them, content before plugins;
     * a LinkedHashMap so setPage on the view container gets template order.
     */
    private final Map<AbstractDPCProvider, DSLTemplate.Config> providerConfigs = new LinkedHashMap<>();
    /**
     * One per fragment and not reset by build, so sources made through getDataSource survive a
     * reload.
     */
    private final DataSourceManager dataSourceManager = new DataSourceManager();
    /**
     * Providers whose card is hidden; setPage stores this same Set, so the container's
     * createAdapters leaves them out too.
     */
    private final java.util.Set<AbstractDPCProvider> hidden = new java.util.HashSet<>();
    /**
     * The view onCreateView returned: the RecyclerView itself, or a FrameLayout that holds the
     * container's view.
     */
    @Nullable
    private ViewGroup root;
    /**
     * Set only while a container made by createContainerView is shown; listOf uses it to choose
     * which list holds a card.
     */
    @Nullable
    private ViewDPCContainer viewContainer;
    /**
     * Remade by every build and filled by registerProvider; it is set on recyclerView only when no
     * view container is used.
     */
    @Nullable
    private ConcatAdapter concatAdapter;
    /**
     * Null when a view container shows the page; build uses this to tell the two modes apart.
     */
    @Nullable
    private RecyclerView recyclerView;

    @NonNull
    public static ThingDPCFragment newInstance(@Nullable String templateName) {
        // No JSON is passed, so the template comes from the assets file of this name.
        return getInstance(templateName, null);
    }

    @NonNull
    public static ThingDPCFragment getInstance(@Nullable String templateName, @Nullable String templateJson) {
        ThingDPCFragment fragment = new ThingDPCFragment();
        // Both values live in the arguments, so the template outlives a recreation of the
        // fragment; loadTemplate reads them again on each build.
        Bundle args = new Bundle();
        args.putString(KEY_TEMPLATE_NAME, templateName);
        args.putString(KEY_TEMPLATE_JSON, templateJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called once the fragment is created, before its page is built.
     */
    protected void onInit(@NonNull Context context) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so whatever a subclass sets up here is in place before the
        // first build.
        onInit(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The template is parsed here to choose the root and again inside build; a registered
        // container needs a FrameLayout to hold its view, otherwise the root is the list itself.
        if (containerClass(loadTemplate(context)) != null) {
            root = new FrameLayout(context);
        } else {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            recyclerView = list;
            root = list;
        }
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        build(context);
        return root;
    }

    /**
     * Builds the page again from its template.
     */
    public void reload() {
        // With no view (before onCreateView or after onDestroyView) or no context there is nothing
        // to rebuild into.
        if (root == null || getContext() == null) {
            return;
        }
        build(getContext());
    }

    private void build(@NonNull Context context) {
        // A copy is walked, so a provider that changes providers during onDestroy, for example
        // through removeProvider, cannot disturb the loop.
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            provider.onDestroy();
        }
        // All state of the previous build is dropped before new providers register, so a reload
        // never shows old cards twice; dataSourceManager is kept.
        providers.clear();
        adapters.clear();
        providerConfigs.clear();
        hidden.clear();
        concatAdapter = new ConcatAdapter();
        DSLTemplate template = loadTemplate(context);
        if (template != null) {
            // Content providers come first, then plugins, which fixes the order of providerConfigs
            // and of cards in the list.
            addProviders(context, template.getContent());
            addProviders(context, template.getPlugin());
        }
        // List mode sets the filled ConcatAdapter once every provider has registered; container
        // mode removes the old view and makes a new container from the same maps.
        if (recyclerView != null) {
            recyclerView.setAdapter(concatAdapter);
        } else if (root != null) {
            root.removeAllViews();
            View view = createContainerView(template);
            if (view != null) {
                root.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // the page's first load: each provider loads its data
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            // Refresh comes only after the adapters are placed in the list or handed to the
            // container.
            provider.refresh();
        }
    }

    private void addProviders(@NonNull Context context, @Nullable List<DSLTemplate.Config> configs) {
        if (configs == null) {
            return;
        }
        for (DSLTemplate.Config config : configs) {
            // A config with hidden == 1 never makes a provider, unlike hideProvider, which keeps
            // the provider and only takes its card off.
            if (config == null || config.getHidden() == 1) {
                continue;
            }
            // A name ThingProviderManager cannot create is skipped with no log.
            AbstractDPCProvider provider = ThingProviderManager.getInstance().createProvider(config.getName());
            if (provider != null) {
                // The config is recorded before initialize, so it is already in providerConfigs
                // whatever the provider does during initialize.
                providerConfigs.put(provider, config);
                provider.initialize(context, this, new ExtParam(config.getConfig()));
            }
        }
    }

    /**
     * The view container class that the template's container names, if registered.
     */
    @Nullable
    private static Class<? extends ViewDPCContainer> containerClass(@Nullable DSLTemplate template) {
        // Null when the template or its container is missing, or when its name was never given to
        // ThingContainer.register.
        return template == null || template.getContainer() == null
                ? null : ThingContainer.get(template.getContainer().getName());
    }

    /**
     * The view of the template's container, made of the page's providers.
     */
    @Nullable
    private View createContainerView(@Nullable DSLTemplate template) {
        // Cleared first, so an absent or failed container leaves listOf using the page's own
        // ConcatAdapter.
        viewContainer = null;
        Class<? extends ViewDPCContainer> containerClass = containerClass(template);
        if (containerClass == null) {
            return null;
        }
        try {
            // Needs a no-argument constructor; any failure here or in setup is logged and the root
            // stays empty.
            ViewDPCContainer container = containerClass.getDeclaredConstructor().newInstance();
            // setPage copies configs and adapters but shares hidden; it runs before onAttach and
            // obtainView so createView sees the page's data and context.
            container.setPage(template, dataSourceManager, providerConfigs, adapters, hidden);
            container.onAttach(this);
            viewContainer = container;
            return container.obtainView();
        } catch (Exception e) {
            ThingLogUtil.error(TAG, "container " + template.getContainer().getName() + " failed: " + e);
            viewContainer = null;
            return null;
        }
    }

    /**
     * The view container the template named, while the page shows one.
     */
    @Nullable
    public ViewDPCContainer getViewContainer() {
        return viewContainer;
    }

    @NonNull
    @Override
    public DataSourceManager getDataSourceManager() {
        return dataSourceManager;
    }

    @Override
    public void registerProvider(AbstractDPCProvider provider) {
        // Null and repeated registrations are ignored, so a provider keeps a single adapter.
        if (provider == null || providers.contains(provider)) {
            return;
        }
        providers.add(provider);
        // Plugins stay in providers for the lifecycle calls but get no adapter and show nothing.
        if (provider instanceof AbstractDPCPlugin) {
            ((AbstractDPCPlugin) provider).initPlugin(getContext());
            return;
        }
        RecyclerView.Adapter<?> adapter = provider.createAdapter();
        adapters.put(provider, adapter);
        // A provider already marked hidden keeps its adapter but stays out of the list until
        // showProvider inserts it.
        if (concatAdapter != null && !hidden.contains(provider)) {
            concatAdapter.addAdapter(adapter);
        }
        // bindAdapter is called whether or not the card is in the list.
        provider.bindAdapter(adapter);
    }

    @Override
    public void removeProvider(AbstractDPCProvider provider) {
        // The list is looked up before the provider leaves providers and adapters.
        ConcatAdapter list = listOf(provider);
        providers.remove(provider);
        RecyclerView.Adapter<?> adapter = adapters.remove(provider);
        if (adapter != null && list != null) {
            list.removeAdapter(adapter);
        }
    }

    /**
     * Takes the provider's card off its list; the provider stays on the page.
     */
    @Override
    public void hideProvider(AbstractDPCProvider provider) {
        // The mark is kept even when there is no adapter or list yet, so a later registration or
        // container build leaves the card out.
        hidden.add(provider);
        RecyclerView.Adapter<?> adapter = adapters.get(provider);
        ConcatAdapter list = listOf(provider);
        if (adapter != null && list != null) {
            list.removeAdapter(adapter);
        }
    }

    /**
     * Puts a hidden provider's card back in its list, at its place in template order.
     */
    @Override
    public void showProvider(AbstractDPCProvider provider) {
        hidden.remove(provider);
        RecyclerView.Adapter<?> adapter = adapters.get(provider);
        ConcatAdapter list = listOf(provider);
        // Nothing happens without an adapter or list, or when the card is already shown, so
        // showing twice never adds it twice.
        if (adapter == null || list == null || list.getAdapters().contains(adapter)) {
            return;
        }
        // index counts earlier providers whose cards are in this same list; with A shown and B
        // hidden, showing B gives index 1, placing B after A and before C.
        int index = 0;
        for (AbstractDPCProvider other : providers) {
            if (other == provider) {
                break;
            }
            RecyclerView.Adapter<?> shown = adapters.get(other);
            if (shown != null && list.getAdapters().contains(shown)) {
                index++;
            }
        }
        list.addAdapter(index, adapter);
    }

    /**
     * The list that holds the provider's card: the page's, or the container's list it was bound to.
     */
    @Nullable
    private ConcatAdapter listOf(AbstractDPCProvider provider) {
        // In list mode every card is in the page's ConcatAdapter; with a container, only providers
        // that bindProviders put in a ConcatAdapter list have one, the rest get null.
        if (viewContainer == null) {
            return concatAdapter;
        }
        kotlin.Pair<ConcatAdapter, RecyclerView> view = viewContainer.getProviderViews().get(provider);
        return view == null ? null : view.getFirst();
    }

    @Override
    public void notifyProviderChanged(AbstractDPCProvider provider) {
        // Plugins and unknown providers have no adapter and are ignored.
        RecyclerView.Adapter<?> adapter = adapters.get(provider);
        if (adapter != null) {
            provider.bindAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every provider, plugins included, gets onResume; a copy is walked as in build.
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            provider.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Providers are destroyed here, not in onDestroyView; if the view is made again, build
        // destroys the old ones first.
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            provider.onDestroy();
        }
        super.onDestroy();
    }

    @Nullable
    private DSLTemplate loadTemplate(@NonNull Context context) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        String json = args.getString(KEY_TEMPLATE_JSON);
        String name = args.getString(KEY_TEMPLATE_NAME);
        try {
            // The JSON argument wins; a bad JSON or unreadable asset is logged and yields null, so
            // the page builds with no providers.
            if (TextUtils.isEmpty(json) && !TextUtils.isEmpty(name)) {
                json = readAsset(context, name);
            }
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, DSLTemplate.class);
        } catch (Exception e) {
            ThingLogUtil.error(TAG, "template " + name + " failed: " + e);
            return null;
        }
    }

    @NonNull
    private static String readAsset(@NonNull Context context, @NonNull String name) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Bytes are gathered whole before decoding, so a UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view references are dropped; providers and maps stay until onDestroy or the next
        // build, and reload does nothing meanwhile because root is null.
        recyclerView = null;
        root = null;
        viewContainer = null;
    }
}
