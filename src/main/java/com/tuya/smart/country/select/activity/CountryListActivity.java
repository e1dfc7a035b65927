/*
 * Sorts the items from CountryUtils once, then builds two lists in that same order: the beans in
 * countries and their display rows for the adapter. Because the two lists match index for index, a
 * clicked position selects the right bean. The code from the intent checks the first matching row.
 * A click sends the bean to the caller as the activity result and on the live bus, then closes the
 * page.
 */
package com.tuya.smart.country.select.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.CountryViewBean;
import com.tuya.smart.country.select.R;
import com.tuya.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.uispecs.component.contact.ContactItemComparator;
import com.tuya.smart.uispecs.component.contact.ContactItemInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The country picker (route "country_list"): lists the countries that CountryUtils gives, sorted
 * by spelling, with the one whose dialing code is the "countryCode" extra checked; "need_filter"
 * leaves China out. The chosen country goes back as the result (COUNTRY_NAME, PHONE_CODE) and on
 * the country result channel.
 */
public class CountryListActivity extends BaseActivity {
    /**
     * Same order as the adapter's rows, so a list position is also an index here.
     */
    private final List<CountryViewBean> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        ((TextView) findViewById(R.id.a)).setText(R.string.a);

        Intent intent = getIntent();
        // May be null; then no row matches, since equals(null) is false, and nothing is checked.
        String selectedCode = intent.getStringExtra("countryCode");
        boolean needFilter = intent.getBooleanExtra("need_filter", false);

        List<ContactItemInterface> items = CountryUtils.getContactItems(needFilter);
        // Sorting before copying is what keeps countries and rows in the same order.
        Collections.sort(items, new ContactItemComparator());
        List<String> rows = new ArrayList<>();
        for (ContactItemInterface item : items) {
            // Assumes every item from CountryUtils is a CountryViewBean; any other type throws
            // ClassCastException here.
            CountryViewBean bean = (CountryViewBean) item;
            countries.add(bean);
            // A bean named "Canada" with code "1" shows as "Canada +1".
            rows.add(bean.getName() + " +" + bean.getCode());
        }

        ListView listView = findViewById(R.id.b);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        // Only the first match is checked: if two countries share code "1", the one sorted first
        // wins.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCode() != null && countries.get(i).getCode().equals(selectedCode)) {
                listView.setItemChecked(i, true);
                // Scrolls so the checked row is visible when the page opens.
                listView.setSelection(i);
                break;
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> selectCountry(countries.get(position)));
    }

    private void selectCountry(CountryViewBean bean) {
        Intent data = new Intent();
        data.putExtra("COUNTRY_NAME", bean.getName());
        data.putExtra("PHONE_CODE", bean.getCode());
        // Set before finish() so the caller receives it when this page closes.
        setResult(Activity.RESULT_OK, data);

        CountryRespBean resp = new CountryRespBean();
        // setA, setN, setC and setP receive the abbreviation, name, code and spelling, in that
        // order.
        resp.setA(bean.getAbbr());
        resp.setN(bean.getName());
        resp.setC(bean.getCode());
        resp.setP(bean.getSpell());
        // Listeners on the country channel get the choice too, besides the caller that awaits the
        // result.
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).getCountryResultLiveData().send(resp);
        finish();
    }

    @Override
    protected String getPageName() {
        return "CountryListActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
