/*
 * Shows the About screen as a vertical list of menu entries. onCreate wires the layout, title,
 * RecyclerView with its adapter, and the presenter. Each onResume asks the presenter for menus,
 * choosing which ones from theme attributes and a resource flag, and the loaded menus arrive
 * through showAboutMenus. Clicks on an entry go straight to the presenter, which is also told when
 * the screen is destroyed.
 */
package com.tuya.smart.personal.base.activity;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.personal.base.model.IAboutView;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

import unnamed.AboutPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.R;
import com.calverex.stencil.utils.RecyclerViewUtils;

public class AboutActivity extends BaseActivity implements IAboutView {
    public RecyclerView aboutList;
    protected AboutPresenter presenter;
    private MenuList2Adapter menuAdapter;

    /**
     * The order matters: initViews finds aboutList before initRecyclerView gives it an adapter,
     * and menuAdapter must exist before setItemClickListener registers on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45018);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_about);
        initToolbar();
        initViews();
        setupTitle();
        initRecyclerView();
        initPresenter();
        setItemClickListener();
        AppMethodBeat.o(45018);
    }

    /**
     * Menus are reloaded each time the screen resumes, including the first time right after
     * onCreate.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(45019);
        super.onResume();
        showLoading();
        AppMethodBeat.o(45019);
    }

    @Override
    public void showLoading() {
        AppMethodBeat.i(45020);
        // Indexes 0, 1 and 2 in the getInt and getBoolean calls below match the order of the
        // attributes in this array.
        TypedArray ta = obtainStyledAttributes(new int[]{R.attr.about_menu_get_from, R.attr.is_about_menu_faq_need, R.attr.is_about_menu_private_need});
        boolean showFeedback = getResources().getBoolean(R.bool.is_support_service);
        int about_from = ta.getInt(0, 0);
        // 0: show every menu entry, 1: entries are chosen by the theme attributes
        switch (about_from) {
            case 0:
                presenter.loadMenus(true, true, true);
                break;
            case 1:
                // In mode 1 a missing FAQ or privacy attribute defaults to shown; for example,
                // setting only is_about_menu_private_need to false gives loadMenus(true, false,
                // showFeedback). Any mode other than 0 or 1 loads nothing.
                boolean faq_need = ta.getBoolean(1, true);
                boolean privacy_need = ta.getBoolean(2, true);
                presenter.loadMenus(faq_need, privacy_need, showFeedback);
                break;
        }
        // The TypedArray must be recycled once read, and it is released even when no case matched.
        ta.recycle();
        AppMethodBeat.o(45020);
    }

    private void initPresenter() {
        AppMethodBeat.i(45021);
        presenter = createPresenter();
        AppMethodBeat.o(45021);
    }

    /**
     * Protected, so a subclass can supply a different AboutPresenter; initPresenter stores
     * whatever this returns.
     */
    protected AboutPresenter createPresenter() {
        AppMethodBeat.i(45022);
        AboutPresenter aboutPresenter = new AboutPresenter(this, this);
        AppMethodBeat.o(45022);
        return aboutPresenter;
    }

    private void initViews() {
        AppMethodBeat.i(45023);
        aboutList = (RecyclerView) findViewById(R.id.about_list);
        AppMethodBeat.o(45023);
    }

    private void setupTitle() {
        AppMethodBeat.i(45024);
        String title = getString(R.string.about);
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_about_back);
        AppMethodBeat.o(45024);
    }

    private void setItemClickListener() {
        AppMethodBeat.i(45025);
        // presenter is read when an item is clicked, not when the listener is registered.
        menuAdapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                AppMethodBeat.i(45016);
                presenter.onMenuClick(bean);
                AppMethodBeat.o(45016);
            }
        });
        AppMethodBeat.o(45025);
    }

    private void initRecyclerView() {
        AppMethodBeat.i(45026);
        menuAdapter = new MenuList2Adapter(this);
        aboutList.setAdapter(menuAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        aboutList.setLayoutManager(layoutManager);
        aboutList.setAdapter(menuAdapter);
        RecyclerViewUtils.setup(aboutList);
        aboutList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(45017);
                // 1px gap below each item
                outRect.set(0, 0, 0, 1);
                AppMethodBeat.o(45017);
            }
        });
        AppMethodBeat.o(45026);
    }

    /**
     * The presenter is told to clean up after the base class's onDestroy has run.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(45027);
        super.onDestroy();
        presenter.onDestroy();
        AppMethodBeat.o(45027);
    }

    /**
     * This is the IAboutView callback through which loaded menus arrive; it replaces the adapter's
     * whole data set and redraws every row.
     */
    @Override
    public void showAboutMenus(List<MenuBean> menuBeans) {
        AppMethodBeat.i(45028);
        menuAdapter.setData(menuBeans);
        menuAdapter.notifyDataSetChanged();
        AppMethodBeat.o(45028);
    }

    @Override
    public String getPageName() {
        return "AboutActivity";
    }


    /**
     * Forwards window focus changes, together with this activity, to the Matrix tracer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
