/*
 * A microservice contract whose implementations build an ItemViewReporterApi for a given
 * RecyclerView.
 */
package com.calverex.smart.homepage.exposure.api;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsItemViewReporterService extends MicroService {
    public abstract ItemViewReporterApi createItemViewReporter(RecyclerView recyclerView);
}
