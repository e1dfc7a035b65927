package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BatchExecutionDps;

import java.util.List;

/**
 * Sends the dps of many devices or groups as one batch, retrying the ones that fail.
 */
public interface IBatchExecutionManager {

    void startBatchExecution(List<BatchExecutionDps> batchExecutionDpsList, int retryCount);
}
