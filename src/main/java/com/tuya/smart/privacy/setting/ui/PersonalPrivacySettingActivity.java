/*
 * Shows the personal privacy settings as a vertical list. The presenter supplies the row
 * delegates, loads the items and hands them back through showItems, which pushes them into the
 * RecyclerViewManager. onCreate builds the presenter first because both the delegates and the data
 * come from it, and the presenter is torn down in onDestroy.
 */
package com.tuya.smart.privacy.setting.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.R;
import com.tuya.smart.privacy.setting.view.IPrivacySettingView;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import unnamed.PersonalPrivacyPresenter;

public class PersonalPrivacySettingActivity extends BaseActivity implements IPrivacySettingView,
        IListView {
    public static final String TAG = PersonalPrivacySettingActivity.class.getSimpleName();

    /**
     * Created in initPresenter, with this activity passed as both constructor arguments.
     */
    public PersonalPrivacyPresenter presenter;
    /**
     * Built in initView; renderItems writes into it, so items can only be shown after initView has
     * run.
     */
    public RecyclerViewManager listHelper;


    public List<BaseUIDelegate> getUIDelegates() {
        return presenter.getDelegates();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public final void setupActionBar() {
        setTitle(getString(R.string.ty_setting_fast_privacy));
        setDisplayHomeAsUpEnabled();
    }

    public void renderItems(List<IUIItemBean> items) {
        listHelper.setItems(items);
    }

    @Override
    public void showItems(List<IUIItemBean> items) {
        renderItems(items);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public final void initData(){
        presenter.loadData();
    }

    public final void initPresenter() {
        presenter = new PersonalPrivacyPresenter(this, this);
    }

    public final void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_privacy_setting);
        listHelper = new RecyclerViewManager();
        listHelper.attachRecyclerViewWithLayout(recyclerView, getUIDelegates(), createLayoutManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_privacy_setting);
        initPresenter();
        initToolbar();
        setupActionBar();
        // initView must follow initPresenter because getUIDelegates reads presenter. It must
        // precede initData so that listHelper exists when loaded items come back through
        // showItems.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only set once onCreate reaches initPresenter, hence the null check.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showTipDialog(String title, String msg) {
        NetworkErrorHandler.showDialog(this, title, msg);
    }
}
