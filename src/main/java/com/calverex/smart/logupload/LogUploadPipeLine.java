package com.calverex.smart.logupload;

import com.tuya.loguploader.init.DotDogInit;
import com.calverex.loguploader.api.impl.LogUploaderCoreDependence;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.utils.ThingCommonUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Initializes the log uploader with the application from MicroContext and the network app ID.
 */
public class LogUploadPipeLine extends AbstractPipeLineRunnable {

  @Override
  public void run() {
    // The uploader asks the app which process it runs in.
    LogUploaderCoreDependence.getInstance().setMicroContextInterface(() -> ThingCommonUtil.isMainProcess(MicroContext.getApplication()));
    LogUploaderCoreDependence.getInstance().setAppUtilsInterface(() -> AppUtils.getProcessName(MicroContext.getApplication()));
    DotDogInit.build(MicroContext.getApplication(), FenriRaNetWork.mAppId);
  }
}
