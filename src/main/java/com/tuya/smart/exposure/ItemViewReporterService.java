/*
 * Builds an ItemViewReporter for a RecyclerView, accepting it only when its layout manager is a
 * LinearLayoutManager or a GridLayoutManager.
 */
package com.tuya.smart.exposure;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;

import unnamed.ItemViewReporter;

public class ItemViewReporterService extends AbsItemViewReporterService {

    @Override
    public ItemViewReporterApi createItemViewReporter(RecyclerView view) throws IllegalArgumentException {
        RecyclerView.LayoutManager m = view.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both branches build the same reporter;
        // any other manager, or none, since null fails instanceof, throws
        // IllegalArgumentException.
        if (m instanceof GridLayoutManager) {
            return new ItemViewReporter(view);
        } else if (m instanceof LinearLayoutManager) {
            return new ItemViewReporter(view);
        } else {
            throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
        }

    }
}
