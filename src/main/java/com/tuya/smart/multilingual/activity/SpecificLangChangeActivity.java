/*
 * Shows the resource entries of one language, chosen by the extras language_type, language_num and
 * language_code. onCreate reads the extras first, then builds the list, then creates
 * SpecificLangResourcePresenter with the code and starts loading. The presenter returns results
 * through showSpecificResources into the adapter.
 */
package com.tuya.smart.multilingual.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.multilingual.model.ISpecificResourceView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.R;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.smart.multilingual.adapter.SpecificLangAdapter;
import com.calverex.smart.multilingual.presenter.SpecificLangResourcePresenter;

public class SpecificLangChangeActivity extends BaseActivity implements ISpecificResourceView {
    public SpecificLangResourcePresenter presenter;
    public SpecificLangAdapter adapter;
    public RecyclerView recyclerView;
    public String languageType;
    public String languageCode;
    public String languageNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_specific_lang);
        initToolbar();
        initHomeAsUp();
        // initData must come before initPresenter, because the presenter is built from
        // languageCode.
        initData();
        // The adapter is created before loading starts, so it exists even if results arrive during
        // loadSpecificResources.
        initView();
        initPresenter();

    }

    public final void initHomeAsUp() {
        setDisplayHomeAsUpEnabled();
    }

    public final void initData() {
        Intent intent = getIntent();
        languageType = intent.getStringExtra("language_type");
        languageNum = intent.getStringExtra("language_num");
        languageCode = intent.getStringExtra("language_code");
        // A missing extra joins in as the text "null", so with no extras the title reads
        // "null-null".
        setTitle(languageType + "-" + languageNum);
    }

    public final void initPresenter() {
        // languageCode can be null when the extra is absent, and it is passed on unchanged.
        presenter = new SpecificLangResourcePresenter(this, this, languageCode);
        presenter.loadSpecificResources();
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_specific_lang);
        adapter = new SpecificLangAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.setUp(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return "SpecificLangChangeActivity";
    }

    @Override
    public void showSpecificResources(ArrayList<MenuBean> data) {
        adapter.setData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released only if onCreate got as far as creating it.
            presenter.onDestroy();
        }
    }


}
