package com.calverex.smart.dpcore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.calverex.smart.dpcore.core.ThingProviderManager;
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page built from a DSL template: the template (given as JSON, or read from the assets file of
 * its name) lists the providers of the page by name; each is made through ThingProviderManager,
 * registers with this container, and its adapter is shown in the page's list in template order.
 * The template's plugins register too, and show nothing.
 */
public class ThingDPCFragment extends Fragment implements IContainer {

    private static final String TAG = "ThingDPCFragment";
    private static final String KEY_TEMPLATE_NAME = "dpc_template_name";
    private static final String KEY_TEMPLATE_JSON = "dpc_template_json";

    private final List<AbstractDPCProvider> providers = new ArrayList<>();
    private final Map<AbstractDPCProvider, RecyclerView.Adapter<?>> adapters = new HashMap<>();
    @Nullable
    private ConcatAdapter concatAdapter;
    @Nullable
    private RecyclerView recyclerView;

    @NonNull
    public static ThingDPCFragment newInstance(@Nullable String templateName) {
        return getInstance(templateName, null);
    }

    @NonNull
    public static ThingDPCFragment getInstance(@Nullable String templateName, @Nullable String templateJson) {
        ThingDPCFragment fragment = new ThingDPCFragment();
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
        onInit(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView = list;
        build(inflater.getContext());
        return list;
    }

    /**
     * Builds the page again from its template.
     */
    public void reload() {
        if (recyclerView == null || getContext() == null) {
            return;
        }
        build(getContext());
    }

    private void build(@NonNull Context context) {
        providers.clear();
        adapters.clear();
        concatAdapter = new ConcatAdapter();
        if (recyclerView != null) {
            recyclerView.setAdapter(concatAdapter);
        }
        DSLTemplate template = loadTemplate(context);
        if (template == null) {
            return;
        }
        addProviders(context, template.getContent());
        addProviders(context, template.getPlugin());
        // the page's first load: each provider loads its data
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            provider.refresh();
        }
    }

    private void addProviders(@NonNull Context context, @Nullable List<DSLTemplate.Config> configs) {
        if (configs == null) {
            return;
        }
        for (DSLTemplate.Config config : configs) {
            if (config == null || config.getHidden() == 1) {
                continue;
            }
            AbstractDPCProvider provider = ThingProviderManager.getInstance().createProvider(config.getName());
            if (provider != null) {
                provider.initialize(context, this, new ExtParam(config.getConfig()));
            }
        }
    }

    @Override
    public void registerProvider(AbstractDPCProvider provider) {
        if (provider == null || providers.contains(provider)) {
            return;
        }
        providers.add(provider);
        if (provider instanceof AbstractDPCPlugin) {
            ((AbstractDPCPlugin) provider).initPlugin(getContext());
            return;
        }
        RecyclerView.Adapter<?> adapter = provider.createAdapter();
        adapters.put(provider, adapter);
        if (concatAdapter != null) {
            concatAdapter.addAdapter(adapter);
        }
        provider.bindAdapter(adapter);
    }

    @Override
    public void removeProvider(AbstractDPCProvider provider) {
        providers.remove(provider);
        RecyclerView.Adapter<?> adapter = adapters.remove(provider);
        if (adapter != null && concatAdapter != null) {
            concatAdapter.removeAdapter(adapter);
        }
    }

    @Override
    public void notifyProviderChanged(AbstractDPCProvider provider) {
        RecyclerView.Adapter<?> adapter = adapters.get(provider);
        if (adapter != null) {
            provider.bindAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (AbstractDPCProvider provider : new ArrayList<>(providers)) {
            provider.onResume();
        }
    }

    @Override
    public void onDestroy() {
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
            if (TextUtils.isEmpty(json) && !TextUtils.isEmpty(name)) {
                json = readAsset(context, name);
            }
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, DSLTemplate.class);
        } catch (Exception e) {
            ThingLogUtil.b(TAG, "template " + name + " failed: " + e);
            return null;
        }
    }

    @NonNull
    private static String readAsset(@NonNull Context context, @NonNull String name) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }
}
