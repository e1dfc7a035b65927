/*
 * Exposes CPU, FPS, GPU and memory readings from AiPerformanceMonitorService as plugin calls.
 * Every public call first looks the service up through MicroContext, and when the lookup yields
 * null it reports UNDEFINED_SERVICE_ERROR and stops. Start calls register a MonitorCallback with
 * the service; each sample it delivers becomes a plugin model and is posted on TUNIEventBus by the
 * matching lowercase on...Event method. End calls read the service's response bean, copy its
 * summary figures and per-sample list into a SessionModelList, and send it on the success
 * callback. Snapshot calls fetch one current reading. The class keeps no fields of its own; all
 * sampling state lives in the service.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.performance.monitor.api.AiPerformanceMonitorService;
import com.calverex.smart.ai.performance.monitor.api.bean.CPUDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.CPUResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.FPSDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.FPSResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.GPUDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.GPUResponseBean;
import com.calverex.smart.ai.performance.monitor.api.bean.MemoryDataBean;
import com.calverex.smart.ai.performance.monitor.api.bean.MemoryResponseBean;
import com.calverex.smart.ai.performance.monitor.api.callback.MonitorCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.CPUModel;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.CPUSessionModelList;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.FPSModel;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.FPSSessionModelList;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.GPUModel;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.GPUSessionModelList;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.MemoryModel;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.MemorySessionModelList;
import com.calverex.smart.plugin.tuniperformancemonitormanager.bean.MonitorFrequencyParams;

import java.util.ArrayList;

/**
 * The public methods are the plugin's entry points, and the four lowercase on...Event methods are
 * the sinks that the Start callbacks feed.
 */
public class TUNIPerformanceMonitorManager extends ThingBaseUniPlugin implements ITUNIPerformanceMonitorManagerSpec {
    /**
     * getUniContext() and getActivity() are not declared here, so they are inherited from the base
     * plugin built from this context.
     */
    public TUNIPerformanceMonitorManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * Builds the CPU session summary. It copies increment, lowest and top usage from the response,
     * then turns each sample into a CPUModel and sends the result on uniCallback. The second
     * callback only ever receives the missing-service error.
     */
    @WorkerThread
    public void OnAppAISessionWithCPUEnd(ITUNIChannelCallback<ThingPluginResult<CPUSessionModelList>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        // The service is looked up afresh on every call rather than kept in a field, so each call
        // sees whatever MicroContext returns at that moment.
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        // On null, the error goes to the second callback and uniCallback gets nothing, so the
        // caller must listen on both.
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        CPUResponseBean cpuResponseBean = aiPerformanceMonitorService.getCpuResponse();

        CPUSessionModelList cpuSessionModelList = new CPUSessionModelList();

        cpuSessionModelList.incrementCPUUsage = cpuResponseBean.getIncrement();
        cpuSessionModelList.lowestCPUUsage = cpuResponseBean.getLowest();
        cpuSessionModelList.topCPUUsage = cpuResponseBean.getTop();
        // The list is created before the loop, so an empty sample list from the service still
        // yields an empty, non-null cpuList.
        cpuSessionModelList.cpuList = new ArrayList<>();
        // Each sample is converted in the iteration order of the service's list. For example,
        // samples at timestamps 100 and 200 become cpuList entries 0 and 1 in that order.
        for (CPUDataBean cpuDataBean : cpuResponseBean.getList()) {
            CPUModel cpuModel = new CPUModel();
            cpuModel.timestamp = cpuDataBean.getTimestamp();
            cpuModel.cpu = cpuDataBean.getCpu();
            cpuSessionModelList.cpuList.add(cpuModel);
        }
        // Only reached after the service was found and the whole list was converted.
        TUNIResultUtil.sendSuccessData(uniCallback, cpuSessionModelList);
    }

    /**
     * Asks the service to sample CPU at params.frequency and hands it an anonymous callback. Each
     * time the service invokes onEvent, the sample is copied into a CPUModel and posted through
     * onAppAIWithCPUEvent. The method itself returns right after registering.
     */
    @WorkerThread
    public void OnAppAISessionWithCPUStart(@NonNull MonitorFrequencyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            // Start calls report the missing service on errorCallback, their third parameter,
            // while End and Snapshot calls use their second.
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // params.frequency is passed through unchanged; this class neither checks nor converts it.
        aiPerformanceMonitorService.requestCpuData(params.frequency, new MonitorCallback<CPUDataBean>() {
            @Override
            public void onEvent(CPUDataBean cpuDataBean) {
                CPUModel cpuModel = new CPUModel();
                cpuModel.timestamp = cpuDataBean.getTimestamp();
                cpuModel.cpu = cpuDataBean.getCpu();
                // The anonymous callback holds a reference to this plugin instance, so posting
                // depends on this instance's context when the sample arrives.
                onAppAIWithCPUEvent(cpuModel);
            }
        });
    }

    /**
     * Same shape as the CPU end call, but the summary is average, lowest and top FPS rather than
     * an increment.
     */
    @WorkerThread
    public void OnAppAISessionWithFPSEnd(ITUNIChannelCallback<ThingPluginResult<FPSSessionModelList>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        FPSResponseBean fpsResponseBean = aiPerformanceMonitorService.getFpsResponse();

        FPSSessionModelList fpsSessionModelList = new FPSSessionModelList();

        // The FPS summary uses an average where CPU and GPU use an increment; front-end readers
        // must expect averageFps here.
        fpsSessionModelList.averageFps = fpsResponseBean.getAverage();
        fpsSessionModelList.lowestFps = fpsResponseBean.getLowest();
        fpsSessionModelList.topFps = fpsResponseBean.getTop();
        // Created before the loop, so zero samples give an empty fpsList rather than null.
        fpsSessionModelList.fpsList = new ArrayList<>();
        for (FPSDataBean fpsDataBean : fpsResponseBean.getList()) {
            FPSModel fpsModel = new FPSModel();
            fpsModel.timestamp = fpsDataBean.getTimestamp();
            fpsModel.fps = fpsDataBean.getFps();
            fpsSessionModelList.fpsList.add(fpsModel);
        }
        TUNIResultUtil.sendSuccessData(uniCallback, fpsSessionModelList);
    }

    /**
     * Registers FPS sampling at params.frequency; each delivered FPSDataBean becomes an FPSModel
     * posted through onAppAIWithFPSEvent.
     */
    @WorkerThread
    public void OnAppAISessionWithFPSStart(@NonNull MonitorFrequencyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        aiPerformanceMonitorService.requestFpsData(params.frequency, new MonitorCallback<FPSDataBean>() {
            @Override
            public void onEvent(FPSDataBean fpsDataBean) {
                FPSModel fpsModel = new FPSModel();
                fpsModel.timestamp = fpsDataBean.getTimestamp();
                fpsModel.fps = fpsDataBean.getFps();
                onAppAIWithFPSEvent(fpsModel);
            }
        });
    }

    /**
     * GPU summary call. Unlike CPU and FPS, the response needs the current activity's window, so
     * getActivity() must return an activity while this runs.
     */
    @WorkerThread
    public void OnAppAISessionWithGPUEnd(ITUNIChannelCallback<ThingPluginResult<GPUSessionModelList>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        // The window is obtained through getActivity() at call time and passed to the service with
        // the request.
        GPUResponseBean gpuResponseBean = aiPerformanceMonitorService.getGpuResponse(getActivity().getWindow());

        GPUSessionModelList gpuSessionModelList = new GPUSessionModelList();

        // The (float) casts narrow whatever numeric type the service returns. A float keeps about
        // seven significant digits, so a value such as 123.456789 is stored as about 123.45679.
        gpuSessionModelList.incrementGPU = (float) gpuResponseBean.getIncrement();
        gpuSessionModelList.lowestGPU = (float) gpuResponseBean.getLowest();
        gpuSessionModelList.topGPU = (float) gpuResponseBean.getTop();
        // An empty, non-null gpuList is still produced when the service reports no samples.
        gpuSessionModelList.gpuList = new ArrayList<>();
        for (GPUDataBean gpuDataBean : gpuResponseBean.getList()) {
            GPUModel gpuModel = new GPUModel();
            gpuModel.timestamp = gpuDataBean.getTimestamp();
            gpuModel.gpuUsage = (float) gpuDataBean.getGpu();
            gpuSessionModelList.gpuList.add(gpuModel);
        }
        TUNIResultUtil.sendSuccessData(uniCallback, gpuSessionModelList);
    }

    /**
     * Registers GPU sampling. The window is read once here and handed to the service together with
     * params.frequency.
     */
    @WorkerThread
    public void OnAppAISessionWithGPUStart(@NonNull MonitorFrequencyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // getActivity().getWindow() is evaluated once at registration, so every later sample in
        // this session is tied to the window passed here.
        aiPerformanceMonitorService.requestGpuData(getActivity().getWindow(), params.frequency, new MonitorCallback<GPUDataBean>() {
            @Override
            public void onEvent(GPUDataBean gpuDataBean) {
                GPUModel gpuModel = new GPUModel();
                gpuModel.timestamp = gpuDataBean.getTimestamp();
                gpuModel.gpuUsage = (float) gpuDataBean.getGpu();
                // gpuUsage is narrowed to float exactly as in the end and snapshot paths, so the
                // three paths report comparable values.
                onAppAIWithGPUEvent(gpuModel);
            }
        });
    }

    /**
     * Memory summary call. Besides increment, lowest and top, it copies a device memory figure,
     * and each sample carries both its own memory value and the device value.
     */
    @WorkerThread
    public void OnAppAISessionWithMemoryEnd(ITUNIChannelCallback<ThingPluginResult<MemorySessionModelList>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        MemoryResponseBean memoryResponseBean = aiPerformanceMonitorService.getMemoryResponse();

        MemorySessionModelList memorySessionModelList = new MemorySessionModelList();

        // Every memory figure is narrowed to float before it is stored in the MB fields.
        memorySessionModelList.deviceMemoryMB = (float) memoryResponseBean.getDevice();
        memorySessionModelList.incrementMemoryMB = (float) memoryResponseBean.getIncrement();
        memorySessionModelList.lowestMemoryMB = (float) memoryResponseBean.getLowest();
        memorySessionModelList.topMemoryMB = (float) memoryResponseBean.getTop();
        memorySessionModelList.memoryList = new ArrayList<>();
        // Each MemoryDataBean becomes one MemoryModel, in iteration order, with both per-sample
        // and device memory values.
        for (MemoryDataBean memoryDataBean : memoryResponseBean.getList()) {
            MemoryModel memoryModel = new MemoryModel();
            memoryModel.timestamp = memoryDataBean.getTimestamp();
            memoryModel.memoryMB = (float) memoryDataBean.getMemoryMB();
            memoryModel.deviceMemoryMB = (float) memoryDataBean.getDeviceMemoryMB();
            memorySessionModelList.memoryList.add(memoryModel);
        }
        TUNIResultUtil.sendSuccessData(uniCallback, memorySessionModelList);
    }

    /**
     * Registers memory sampling at params.frequency; each delivered sample is converted and posted
     * through onAppAIWithMemoryEvent.
     */
    @WorkerThread
    public void OnAppAISessionWithMemoryStart(@NonNull MonitorFrequencyParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        aiPerformanceMonitorService.requestMemoryData(params.frequency, new MonitorCallback<MemoryDataBean>() {
            @Override
            public void onEvent(MemoryDataBean memoryDataBean) {
                MemoryModel memoryModel = new MemoryModel();
                memoryModel.timestamp = memoryDataBean.getTimestamp();
                // Assignment order differs from the end method but has no effect; the same three
                // fields are filled.
                memoryModel.deviceMemoryMB = (float) memoryDataBean.getDeviceMemoryMB();
                memoryModel.memoryMB = (float) memoryDataBean.getMemoryMB();
                onAppAIWithMemoryEvent(memoryModel);
            }
        });
    }

    /**
     * Returns one current CPU reading as a CPUModel. It calls no start or end method, so it works
     * the same whether or not a session is running.
     */
    @WorkerThread
    public void OnAppAISnapshotWithCPU(ITUNIChannelCallback<ThingPluginResult<CPUModel>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // getCpuData() takes no window or frequency; the result has the same two fields as each
        // session sample.
        CPUDataBean cpuDataBean = aiPerformanceMonitorService.getCpuData();
        CPUModel cpuModel = new CPUModel();
        cpuModel.cpu = cpuDataBean.getCpu();
        cpuModel.timestamp = cpuDataBean.getTimestamp();
        TUNIResultUtil.sendSuccessData(uniCallback, cpuModel);
    }

    /**
     * Single FPS reading, converted field for field into an FPSModel and sent on uniCallback.
     */
    @WorkerThread
    public void OnAppAISnapshotWithFPS(ITUNIChannelCallback<ThingPluginResult<FPSModel>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        FPSDataBean fpsDataBean = aiPerformanceMonitorService.getFpsData();
        FPSModel fpsModel = new FPSModel();
        fpsModel.fps = fpsDataBean.getFps();
        fpsModel.timestamp = fpsDataBean.getTimestamp();
        TUNIResultUtil.sendSuccessData(uniCallback, fpsModel);
    }

    /**
     * Single GPU reading. Unlike the GPU session calls, getGpuData() is called without a window,
     * so no activity is needed here.
     */
    @WorkerThread
    public void OnAppAISnapshotWithGPU(ITUNIChannelCallback<ThingPluginResult<GPUModel>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        GPUDataBean gpuDataBean = aiPerformanceMonitorService.getGpuData();
        GPUModel gpuModel = new GPUModel();
        // Narrowed to float like the session values.
        gpuModel.gpuUsage = (float) gpuDataBean.getGpu();
        gpuModel.timestamp = gpuDataBean.getTimestamp();
        TUNIResultUtil.sendSuccessData(uniCallback, gpuModel);
    }

    /**
     * Single memory reading, with both per-sample and device memory narrowed to float.
     */
    @WorkerThread
    public void OnAppAISnapshotWithMemory(ITUNIChannelCallback<ThingPluginResult<MemoryModel>> uniCallback, ITUNIChannelCallback<ThingPluginResult> callback) {
        AiPerformanceMonitorService aiPerformanceMonitorService = (AiPerformanceMonitorService) MicroContext.getService(AiPerformanceMonitorService.class.getName());
        if (aiPerformanceMonitorService == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        MemoryDataBean memoryDataBean = aiPerformanceMonitorService.getMemoryData();
        MemoryModel memoryModel = new MemoryModel();
        memoryModel.memoryMB = (float) memoryDataBean.getMemoryMB();
        memoryModel.deviceMemoryMB = (float) memoryDataBean.getDeviceMemoryMB();
        memoryModel.timestamp = memoryDataBean.getTimestamp();
        TUNIResultUtil.sendSuccessData(uniCallback, memoryModel);
    }

    /**
     * Posts the model on TUNIEventBus under the fixed name
     * TUNIPerformanceMonitorManager.onAppAIWithCPUEvent, so listeners must subscribe to that exact
     * string.
     */
    @WorkerThread
    public void onAppAIWithCPUEvent(CPUModel cpuModel) {
        // When getUniContext() returns null the sample is dropped without any error, because
        // postData is given the context.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPerformanceMonitorManager.onAppAIWithCPUEvent", cpuModel);
        }
    }

    /**
     * Posts FPS samples under TUNIPerformanceMonitorManager.onAppAIWithFPSEvent; with a null
     * context the sample is dropped.
     */
    @WorkerThread
    public void onAppAIWithFPSEvent(FPSModel fpsModel) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPerformanceMonitorManager.onAppAIWithFPSEvent", fpsModel);
        }
    }

    /**
     * Posts GPU samples under TUNIPerformanceMonitorManager.onAppAIWithGPUEvent; with a null
     * context the sample is dropped.
     */
    @WorkerThread
    public void onAppAIWithGPUEvent(GPUModel gpuModel) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPerformanceMonitorManager.onAppAIWithGPUEvent", gpuModel);
        }
    }

    /**
     * Posts memory samples under TUNIPerformanceMonitorManager.onAppAIWithMemoryEvent. Renaming
     * any of these four event strings breaks every subscriber that uses the old name.
     */
    @WorkerThread
    public void onAppAIWithMemoryEvent(MemoryModel memoryModel) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPerformanceMonitorManager.onAppAIWithMemoryEvent", memoryModel);
        }
    }
}
