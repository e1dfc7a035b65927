/*
 * Shows a country picker. onCreate inflates the layout and renders a Mist template into the header
 * container. It then attaches a CountryAdapter to a vertical RecyclerView, builds a
 * CountryPresenter from the "countryCode" intent extra and asks it for the country list. The
 * presenter answers through showCountries, which sorts the list and hands it to the adapter, and
 * taps on rows go back to the presenter's selectCountry. The click listener is attached before the
 * presenter exists, so it reads the field only when a tap arrives.
 */
package com.tuya.smart.login.base.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.view.ICountryView;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;

import java.util.Collections;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.CountryAdapter;
import unnamed.CountryPresenter;
import unnamed.LoginResource;
import unnamed.StatusBarUtils2;

public class CountryActivity extends BaseActivity implements ICountryView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CountryAdapter countryAdapter;
    private CountryPresenter presenter;
    private FrameLayout countryContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoginResource.LayoutRes.login_activity_country_list);

        recyclerView = findViewById(LoginResource.IdRes.rl_country_list);
        countryContainer = findViewById(LoginResource.IdRes.fl_select_country);

        // The template view is added to countryContainer only when downloadTemplate reports
        // success; otherwise the container stays empty and the country list still loads.
        renderMistTemplate();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        countryAdapter = new CountryAdapter(this, "country.mist");
        recyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which is the sorted list last
                // passed to setData.
                CountryData countryData = (CountryData) countryAdapter.getItem(position);

                presenter.selectCountry(countryData);
            }
        });

        // Must run before loadCountries, which calls requestCountryList on the presenter field; a
        // missing extra passes null as the country code.
        initPresenter(getIntent().getStringExtra("countryCode"));
        loadCountries();
    }

    private void initPresenter(String countryCode) {
        presenter = new CountryPresenter(this, this, countryCode);
    }

    private void renderMistTemplate() {
        TemplateModel model = new TemplateModel("login_countryCode.mist", null, null);
        Env env = new Env();
        env.packageName = getPackageName();
        if (MistCore.getInstance().downloadTemplate(this, env, Collections.singletonList(model))) {
            MistItem mistItem = MistCore.getInstance().createMistItem(this, model, env, new JSONObject());
            mistItem.buildDisplayNode();
            countryContainer.addView(mistItem.render(this, countryContainer));
        }
    }

    @Override
    public void initSystemBarColor() {
        // KITKAT is API 19; on older versions the status bar keeps its default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils2.applyStatusBarStyle(this, true);
        }
    }

    private void loadCountries() {
        presenter.requestCountryList();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity through ActivityUtils with animation argument 4 instead of the
        // default back handling.
        ActivityUtils.finishWithAnimation(this, 4);
    }

    @Override
    public void showCountries(final List<CountryData> countries) {
        // Read once before sorting so every comparison uses the same key: pinyin when the locale
        // is Chinese, the country name otherwise.
        final boolean isZh = ThingUtil.isZh(this);
        // Sorts the presenter's list in place. The sort is stable, so entries with equal keys keep
        // their incoming order. String.compareTo orders by UTF-16 code unit, so "Zambia" sorts
        // before "albania".
        Collections.sort(countries, (lhs, rhs) -> {
            if (isZh) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            } else {
                return lhs.getCountryName().compareTo(rhs.getCountryName());
            }
        });

        countryAdapter.setData(countries);
        // A full refresh, since sorting can move every row.
        countryAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "CountryActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
