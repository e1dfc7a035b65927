/*
 * Lets the user pick one phone number from the string list passed in the "extra_num_list" extra.
 * Tapping a row returns that number to the caller under "result_number" with RESULT_OK and closes
 * the screen; going back leaves the default result, so callers must handle a missing number.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.R;
import com.syteno.stencil.adapter.TextAdapter;

import java.util.ArrayList;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes9;
import unnamed.LayoutRes13;
import unnamed.RecyclerDividerDecoration;
import unnamed.StringRes11;

public class PhoneNumberChooseActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes13.personal_activity_phone_number_choose);
        initToolbar();
        initView();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(StringRes11.ty_share_add_device));
    }

    public final void initView() {
        Intent data = getIntent();
        // Handed to the adapter as is; the extra's key must match the one the caller used.
        ArrayList<String> phones = data.getStringArrayListExtra("extra_num_list");
        RecyclerView recyclerView = findViewById(IdRes9.recycler_phone_num);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        TextAdapter adapter = new TextAdapter(this);
        adapter.setData(phones);
        recyclerView.setAdapter(adapter);
        // Adds a divider drawn with the personal item line drawable between rows.
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(this
                , 0
                , R.drawable.personal_item_recycle_line));
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onClick(String item) {
                returnResult(item);
            }
        });
    }

    public final void returnResult(String item) {
        Intent resultData = new Intent();
        resultData.putExtra("result_number", item);
        // Set before finish so the caller's onActivityResult receives the chosen number.
        setResult(RESULT_OK, resultData);
        finish();
    }

    @Override
    public String getPageName() {
        return "PhoneNumberChooseActivity";
    }
}
