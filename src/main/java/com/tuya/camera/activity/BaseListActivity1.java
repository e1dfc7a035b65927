package com.tuya.camera.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.camera.R;
import com.tuya.camera.view.IBaseListView1;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

import java.util.List;

/**
 * The older cloud order screens' list page: a toolbar with the page's title over one list, whose
 * adapter the page makes (setAdapter) and whose rows' taps come back to the page (onClick); a page
 * that asks for dividers (isDivid) gets them between its rows.
 */
public abstract class BaseListActivity1 extends BaseActivity implements OnItemOperateListener1, IBaseListView1 {

    protected CommonRecycleAdapter mListAdapter;
    protected RecyclerView rv;

    abstract String getActivityTitle();

    abstract CommonRecycleAdapter setAdapter();

    public abstract boolean isDivid();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
        mListAdapter = setAdapter();
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (isDivid()) {
            rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        rv.setAdapter(mListAdapter);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void updateSettingList(List data) {
        mListAdapter.setItems(data);
        mListAdapter.notifyDataSetChanged();
    }
}
