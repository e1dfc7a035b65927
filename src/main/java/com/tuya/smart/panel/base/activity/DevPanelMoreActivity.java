/*
 * Device variant of the panel "more" screen. It picks a presenter by the inherited type, builds
 * the menu list from the presenter's delegates, and renders the items the presenter supplies.
 * Items are run through UIItemConverter and kept in a local copy, so later loading toggles can
 * flip LoadingItemBean entries and resubmit the same list. initData casts the presenter to
 * DevPanelMorePresenter to signal that the page is ready, so the presenter must be of that type.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.base.view.horizontalPage.PagingScrollHelper;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultPanelMoreFactory;
import unnamed.LoadingItemBean;
import unnamed.PanelMorePresenterFactory;
import unnamed.UIItemConverter;

public class DevPanelMoreActivity extends PanelMoreActivity implements IPanelMoreExtensionView {

    public String devId;

    public PagingScrollHelper pagingHelper = new PagingScrollHelper();
    public int pageIndex = 0;
    public boolean isPageLoading = false;

    public Boolean pageReadyFlag = false;

    /**
     * Converted copy of the last shown items; showLoading mutates these entries in place and
     * pushes this same list back to the adapter.
     */
    public List<IUIItemBean> items = new ArrayList<>();


    @Override
    public void initToolbar() {
        super.initToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device id is read from the intent after super.onCreate and before initData starts
        // loading.
        devId = getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID);
        initToolbar();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMenuItems(List<IUIItemBean> items) {
        showItems(items);
    }

    @Override
    public void showItems(List<IUIItemBean> items) {
        // When no adapter exists yet, the items are dropped and the local copy keeps its previous
        // contents.
        if (adapter != null) {
            this.items.clear();
            List<IUIItemBean> list = UIItemConverter.convert(items);
            this.items.addAll(list);
            adapter.setItems(list);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Only LoadingItemBean entries change, and nothing happens when no items have been shown
        // yet; the whole list is resubmitted so the adapter redraws the new flags.
        if (items != null && items.size() > 0) {
            for (IUIItemBean item : items) {
                if (item instanceof LoadingItemBean) {
                    ((LoadingItemBean) item).setLoading(isLoading);
                }
            }
            adapter.setItems(this.items);
        }
    }

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView view) {

        PanelMorePresenter presenter = null;
        Intent intent = getIntent();
        // Types 6 and 8 use the factory's device presenter; if it returns null the activity is
        // finished, yet a default presenter is still returned so callers never get null.
        switch (type) {
            case 6:
            case 8:
                presenter = PanelMorePresenterFactory.createDevPanelMorePresenter(this, intent, this);
                if (presenter == null) {
                    finish();
                }
                break;
        }
        // fall back to the default presenter when no specific one was created
        if (presenter == null) {
            presenter = DefaultPanelMoreFactory.createDefaultPresenter(context, intent, view);
        }
        return presenter;
    }

    public final void initData() {
        // The delegates are copied into a fresh list before being handed to the adapter.
        List<BaseUIDelegate> baseUIDelegates = presenter.createMenuDelegates();
        List<BaseUIDelegate> delegates = new ArrayList<>();
        for (BaseUIDelegate delegate : baseUIDelegates) {
            delegates.add(delegate);
        }
        adapter.init(recyclerView, delegates, createLayoutManager());
        // Loading starts only after the adapter is initialised with its delegates, so the items
        // the presenter delivers have somewhere to render.
        presenter.loadData();
        // Throws ClassCastException unless createPresenter returned a DevPanelMorePresenter.
        DevPanelMorePresenter devPanelMorePresenter = (DevPanelMorePresenter) presenter;
        devPanelMorePresenter.onPageReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DevPanelMoreActivity";
    }
}
