/*
 * Debug screen for app languages: it shows a selectable language list with a debug switch, and
 * passes each user action to LanguageDebugPresenter. A language change shows a progress indicator,
 * uploads the choice, then hides the indicator and applies the language in the upload's finish
 * callback. The debug row opens the "lang_update_resource" route, which MultilingualApp maps to
 * ChageTermsActivity. The view is built before the presenter, so showLanguages has an adapter to
 * fill.
 */
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.multilingual.adapter.MultiLangSelectAdapter;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.presenter.LanguageDebugPresenter;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.R;
import com.calverex.stencil.utils.RecyclerViewUtils;

public class LanguageDebugActivity extends BaseActivity implements ILanguageDebugView {
    public LanguageDebugPresenter presenter;
    public MultiLangSelectAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_debug);
        initToolbar();
        initTitle();
        initView();
        initPresenter();
    }

    public final void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_debug_language_mode));
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_multi_lang);

        adapter = new MultiLangSelectAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.setUp(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiLangSelectAdapter.OnItemClickListener() {
            @Override
            public void onLanguageChanged() {
                // The chosen language is stored by the adapter; it is told to the cloud, then applied.
                showLoading();
                // resetLanguage runs only inside onFinish, so the language is applied after the
                // upload reports completion, and the loading indicator is cleared first. If
                // onFinish is never called, the indicator stays visible.
                presenter.uploadAppLanguage(new UploadAppLanguageCallback() {
                    @Override
                    public void onFinish() {
                        hideLoading();
                        presenter.resetLanguage();
                    }
                });
            }

            @Override
            public void onDebugToggled(boolean isOn) {
                // The toggle state is handed straight to the presenter; the adapter's own switch
                // display is not changed here.
                presenter.setDebugOpen(isOn);
            }

            @Override
            public void onSpanClick() {
                presenter.openMiniAppDebugTool();
            }

            @Override
            public void onDebugRowClick() {
                // The route goes through UrlRouter rather than a direct Intent, so it resolves
                // through the registered route table.
                UrlRouter.execute(UrlRouter.makeBuilder(LanguageDebugActivity.this, "lang_update_resource"));
            }
        });
    }

    public final void initPresenter() {
        // The activity is both the context and the ILanguageDebugView that receives showLanguages
        // and the loading callbacks.
        presenter = new LanguageDebugPresenter(this, this);
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void showLanguages(List<LanguageBean> data) {
        adapter.setData(data);
    }

    @Override
    public String getPageName() {
        return "LanguageDebugActivity";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers an onCreate that ended before the presenter was created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
