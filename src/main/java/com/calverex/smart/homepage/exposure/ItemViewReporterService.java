/*
 * Picks the exposure reporter for a RecyclerView by its layout manager: grid and linear layouts
 * both get an ItemViewReporter bound to that view, and any other layout manager is refused with
 * IllegalArgumentException.
 */
package com.calverex.smart.homepage.exposure;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;

import unnamed.ItemViewReporter;

public class ItemViewReporterService extends AbsItemViewReporterService {

    @Override
    public ItemViewReporterApi createItemViewReporter(RecyclerView recyclerView) throws IllegalArgumentException {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both checks lead to the same reporter;
        // a null layout manager fails both instanceof tests and falls through to the exception.
        if (layoutManager instanceof GridLayoutManager) {
            return new ItemViewReporter(recyclerView);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return new ItemViewReporter(recyclerView);
        }
        throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
    }
}
