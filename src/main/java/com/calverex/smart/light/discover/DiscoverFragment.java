/*
 * A fragment for the discover tab that shows grouped entries in a grid and the current home name
 * in the toolbar. A DiscoverPresenter loads data and calls back through the IDiscoverView methods.
 * showDiscoverList flattens each group into a header row followed by its entries, in one items
 * list that both the adapter and the grid's span lookup read. refresh is called from outside: it
 * reapplies the status bar colour and reloads the home name. It reloads the list only while no
 * rows are held, and updates the mall state once the adapter exists.
 */
package com.calverex.smart.light.discover;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.theme.api.AbsHomeThemeService;
import com.calverex.smart.light.discover.adapter.DiscoverAdapter;
import com.calverex.smart.light.discover.domain.model.Discover;
import com.calverex.smart.light.discover.domain.model.DiscoverItem;
import com.calverex.smart.light.discover.domain.model.Item;
import com.calverex.smart.light.discover.presenter.DiscoverPresenter;
import com.calverex.smart.theme.R;
import com.calverex.smart.thingmall.api.ThingMallService;
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav;
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer;
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements DiscoverContract.IDiscoverView {

    private View navView;

    private IThingHomeNav homeNav;

    /**
     * Grid columns; set to 4 on tablets before the layout manager is built, and read by the span
     * lookup.
     */
    private int spanCount = 2;

    /**
     * The flattened rows: type 0 is a group header, type 1 an entry. The same instance is handed
     * to the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private final List<DiscoverItem> items = new ArrayList<>();

    private DiscoverPresenter presenter;

    private DiscoverAdapter adapter;

    private void initStatusBar() {
        int color = ContextCompat.getColor(requireContext(), R.color.status_bar_home_advance_color);
        ((AbsHomeThemeService) MicroContext
                .getServiceManager()
                .findServiceByInterface(AbsHomeThemeService.class.getName()))
                .initSystemBarColor("status_bar_thing_home_adv", color);
    }

    @Override
    protected String getPageName() {
        return DiscoverFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, because setupRecyclerView calls loadDiscovers
        // on it.
        presenter = new DiscoverPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.calverex.smart.home.ui.light.R.layout.fragment_discover, container, false);
        initStatusBar();
        initToolbar(view);
        // Runs after initToolbar, since it finds the title view through getToolbar().
        setupNavView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter together with the fragment.
            presenter.onDestroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    public void refresh() {
        initStatusBar();
        if (presenter != null) {
            presenter.refreshHomeName();
        }
        // Loads only while empty, so a refresh after data has arrived does not fetch the list
        // again.
        if (items.isEmpty() && presenter != null){
            presenter.loadDiscovers();
        }
        // The adapter is null until onViewCreated, so an earlier refresh skips the mall update.
        if (adapter != null) {
            loadMallHome();
        }
    }

    /**
     * "/mall" becomes "/mall?_thing_hideNav=false", while "/mall?a=1" becomes
     * "/mall?a=1&_thing_hideNav=false".
     */
    private String withHideNavParam(String mallHomeUrl) {
        if (mallHomeUrl.contains("?")){
            return mallHomeUrl +"&_thing_hideNav=false";
        }else {
            return mallHomeUrl +"?_thing_hideNav=false";
        }

    }

    private void loadMallHome() {
        // Any exception from the lookup or the service is printed and swallowed. This method only
        // ever switches mall state on.
        try {
            ThingMallService mallService = (ThingMallService) MicroServiceManager.getInstance().findServiceByInterface(ThingMallService.class.getName());
            if (mallService == null) return;
            if (mallService.isSupportMall()){
                adapter.updateMallState(true,withHideNavParam(mallService.getMallHomeUrl()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupNavView() {
        UHomeNav toolbarLeftTitle = (UHomeNav) getToolbar()
                .findViewById(R.id.toolbar_left_title);

        // Without the title view, navView and homeNav stay null, and the later nav calls do
        // nothing.
        if (toolbarLeftTitle == null) return;

        IHomeNavContainer container = toolbarLeftTitle.getDelegate();

        // Only a container that is itself a View becomes the clickable nav view and supplies
        // homeNav.
        if (container instanceof View){
            View navView = (View) container;
            toolbarLeftTitle.setDelegateView(navView);
            this.navView = navView;
            this.homeNav = container.getHomeNav();
        }

        // Refers to the field here, so it also covers a navView set by an earlier call.
        if (navView != null) {
            this.navView.setOnClickListener(this::onNavClicked);
            navView.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(
                com.calverex.smart.home.ui.light.
                        R.id.swipe_target);
        adapter = new DiscoverAdapter(getContext(), items);

        loadMallHome();
        // Tablets get 4 columns instead of 2.
        if (PadUtil.isPad()){
            spanCount = 4;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first two positions are full width and are not backed by items. From
                // position 2 on, the row is items[position - 2], so position 5 reads items[3]. A
                // header takes the full width and an entry takes one column.
                if (position == 0) {
                    return spanCount;
                }

                if (position == 1) {
                    return spanCount;
                }

                DiscoverItem item = items.get(position - 2);

                int type = item.getType();
                if (type == 0) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Loaded only after the adapter is attached, so the callback's notifyDataSetChanged
        // reaches the grid.
        presenter.loadDiscovers();

    }

    private void onNavClicked(View view) {
        AbsFamilyListService absFamilyListService = ((AbsFamilyListService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyListService.class.getName()));
        // Opens the family list anchored on the nav view.
        absFamilyListService.show(getActivity(), navView);
    }

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        // Arguments are an empty bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setEntryVisible(boolean visible) {
        if (navView != null) {
            navView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void showDiscoverList(ArrayList<Discover> list) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (list == null) {
            return;
        }
        items.clear();
        for (Discover discover : list) {
            DiscoverItem groupItem = new DiscoverItem();
            groupItem.setType(0);
            groupItem.setName(discover.getName());
            items.add(groupItem);
            if (discover.getItem() != null) {
                for (Item item : discover.getItem()) {
                    DiscoverItem discoverItem = new DiscoverItem();
                    discoverItem.setType(1);
                    discoverItem.setName(item.getName());
                    discoverItem.setIcon(item.getIcon());
                    discoverItem.setUrl(item.getUrl());
                    items.add(discoverItem);

                    // Evicts each entry's icon URI from Fresco's image pipeline so the image is
                    // fetched again instead of served from cache.
                    String icon = item.getIcon();
                    if (icon != null) {
                        Uri uri = Uri.parse(icon);
                        Fresco.getImagePipeline().evictFromCache(uri);
                    }
                }
            }
        }
        // Data can arrive before the view and adapter exist; the rows are then kept for the
        // adapter created later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    public void showHomeName(String name) {
        // A null or empty name changes nothing. A non-empty name shows the nav view even if
        // setEntryVisible(false) hid it earlier.
        if (!TextUtils.isEmpty(name)) {
            if (navView != null) {
                navView.setVisibility(View.VISIBLE);
            }
            if (homeNav != null) {
                homeNav.setHomeName(name);
            }
        }
    }

}
