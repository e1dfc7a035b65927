/*
 * Declares, as an abstract micro-service, the contract for sampling four metrics: CPU, GPU, frame
 * rate and memory. Each metric has the same three entry points: a request method that takes an
 * interval and a MonitorCallback that receives data beans, a getter for a single data bean, and a
 * getter for a response bean that bundles a list of samples with rounded summary figures.
 */
package com.calverex.smart.ai.performance.monitor.api;

import android.view.Window;

import com.calverex.smart.ai.performance.monitor.api.bean.CPUDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.CPUResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.FPSDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.FPSResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.GPUDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.GPUResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.MemoryDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.MemoryResponseBean;
import com.calverex.smart.ai.performance.monitor.api.callback.MonitorCallback;
import com.calverex.smart.api.service.MicroService;

public abstract class AiPerformanceMonitorService extends MicroService {
    public abstract void requestCpuData(int interval, MonitorCallback<CPUDataBean> callback);

    public abstract CPUDataBean getCpuData();

    public abstract CPUResponseBean getCpuResponse();

    /**
     * Only the GPU methods take an Android Window, both here and in the summary getter
     * getGpuResponse.
     */
    public abstract void requestGpuData(Window window, int interval, MonitorCallback<GPUDataBean> callback);

    public abstract GPUDataBean getGpuData();

    public abstract GPUResponseBean getGpuResponse(Window window);

    public abstract void requestFpsData(int interval, MonitorCallback<FPSDataBean> callback);

    public abstract FPSDataBean getFpsData();

    public abstract FPSResponseBean getFpsResponse();

    public abstract void requestMemoryData(int interval, MonitorCallback<MemoryDataBean> callback);

    public abstract MemoryDataBean getMemoryData();

    public abstract MemoryResponseBean getMemoryResponse();
}
