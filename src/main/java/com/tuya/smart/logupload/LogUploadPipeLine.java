package com.tuya.smart.logupload;

import com.tuya.loguploader.init.DotDogInit;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import unnamed.ServiceLocator;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Initializes the log uploader with the application from MicroContext and the network app ID.
 */
public class LogUploadPipeLine extends AbstractPipeLineRunnable {

  @Override
  public void run() {
    DotDogInit.build(MicroServiceManager.getInstance(), FenriRaNetWork.mAppId);
  }
}
