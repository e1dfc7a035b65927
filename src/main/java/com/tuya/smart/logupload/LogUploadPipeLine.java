package com.tuya.smart.logupload;

import com.tuya.loguploader.init.DotDogInit;
import com.tuya.smart.android.network.SyteNoNetWork;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.ServiceLocator;

/**
 * Initializes the log uploader with the application from ServiceLocator and the network app ID.
 */
public class LogUploadPipeLine extends AbstractPipeLineRunnable {

  @Override
  public void run() {
    DotDogInit.build(ServiceLocator.getInstance(), SyteNoNetWork.mAppId);
  }
}
