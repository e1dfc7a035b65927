package com.calverex.smart.message.weiget.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitch3Adapter;

/**
 * The line under each row of the three-level switch lists: the rule of {@link MenuItemDecoration}.
 */
public class MenuItem3Decoration extends MenuItemDecoration {

    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                               NoDisturbMoreSwitch3Adapter adapter) {
        super(recyclerView, layoutManager, adapter);
    }
}
