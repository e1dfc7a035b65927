/*
 * Service base that creates an exposure reporter bound to a RecyclerView; subclasses supply the
 * ItemViewReporterApi implementation.
 */
package com.tuya.smart.homepage.exposure.api;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;

/**
 * description: 数据列表-管理曝光事件
 */

public abstract class AbsItemViewReporterService extends MicroService {

    public abstract ItemViewReporterApi createItemViewReporter(RecyclerView recyclerView);

}
