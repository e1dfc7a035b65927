package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BatchExecutionDps;
import com.calverex.smart.sdk.bean.BatchQuery;

import java.util.List;

/**
 * Sends the dps of many devices or groups as one batch, retrying the ones that fail.
 */
public interface IBatchExecutionManager {

    void startBatchExecution(List<BatchExecutionDps> batchExecutionDpsList, int retryCount);

    /**
     * Asks each query's device for its data point's status; each query's callback hears the result.
     * {@code retry}: a query that fails is asked once more.
     */
    void startBatchQuery(List<BatchQuery> queries, boolean retry);
}
