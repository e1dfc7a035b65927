/*
 * Builds requests for one cloud API, thing.m.sense.data.query, to read a device's temperature or
 * humidity history. querySensorData fetches a page of up to querySize records, continuing from
 * startRowKey when one is given, and countSensorData sends the same filter with querySize 1 to
 * read the reported total. Both choose modelCode from the sensor type and send through
 * Business.syncRequest, waiting for the response.
 */
package com.calverex.sensor.dataCenter.cloud;

import android.text.TextUtils;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;

public class SensorCloudDataBusiness extends Business {
    public SensorCloudDataBusiness() {
    }

    /**
     * synchronous request cloud data
     *
     * @param startTime   start time
     * @param endTime     end time
     * @param startRowKey Paging parameters, may be null
     * @param querySize   the number of data to be queried
     */
    public SenseDataQueryResultRes querySensorData(final String devId, final ThingSensorTemHumDBType type, final long startTime, final long endTime, final String startRowKey, final int querySize) {
        SenseDataQueryResultRes result = null;
        try {
            LogUtil.debug("Business--syncRequestCloudData  type=" + type + ",startTime=" + TimeUtil.formatTime(startTime) + ",endTime=" + TimeUtil.formatTime(endTime));

            ApiParams apiParams = new ApiParams("thing.m.sense.data.query", "1.0");
            apiParams.putPostData("devId", devId);
            // Any type other than TEM selects the humidity model code.
            if (type == ThingSensorTemHumDBType.TEM) {
                //temperature
                apiParams.putPostData("modelCode", "temp_current");
            } else {
                //humidity
                apiParams.putPostData("modelCode", "humidity_value");
            }

            apiParams.putPostData("startTime", startTime);
            apiParams.putPostData("endTime", endTime);
            apiParams.putPostData("querySize", querySize);

            // A null or empty key leaves the startRowKey parameter out of the request entirely.
            if (startRowKey != null && !TextUtils.isEmpty(startRowKey)) {
                apiParams.putPostData("startRowKey", startRowKey);
            }

            // Both methods send sortType 1 and the same modelCode rule, so paging and counting use
            // one filter.
            apiParams.putPostData("sortType", 1);

            BusinessResult bizResult = syncRequest(apiParams, SenseDataQueryResultRes.class);

            // A failed response, a successful one with a null body and any thrown exception all
            // end in the null return below.
            if (bizResult.getBizResponse().isSuccess()) {
                result = (SenseDataQueryResultRes) bizResult.getBizResult();
                if (result != null) {
                    LogUtil.debug("Business--syncRequestCloudData  type=" + type + ",startTime=" + TimeUtil.formatTime(startTime) + ",endTime=" + TimeUtil.formatTime(endTime) + ",success  total=" + result.getTotal() + ",dataList=" + (result.getDataList() == null ? "null" : String.valueOf(result.getDataList().length)));

                    return result;
                }
            } else {
                LogUtil.error("Business--syncRequestCloudData   errCode=" + bizResult.getBizResponse().getErrorCode() + "errMsg=" + bizResult.getBizResponse().getErrorMsg());
            }

        } catch (Exception e) {
            // any failure falls through to returning null
            LogUtil.error("Business--syncRequestCloudData  exception=" + e);
        }
        return null;
    }

    /**
     * Queries the total count of sensor records in the time range, or -1 on failure.
     *
     * @param startTime count start time
     * @param endTime   count end time
     */
    public long countSensorData(final String devId, final ThingSensorTemHumDBType type, final long startTime, final long endTime) {
        // No try/catch here, unlike querySensorData, so an exception from building or sending the
        // request reaches the caller.
        ApiParams apiParams = new ApiParams("thing.m.sense.data.query", "1.0");

        apiParams.putPostData("devId", devId);
        if (type == ThingSensorTemHumDBType.TEM) {
            apiParams.putPostData("modelCode", "temp_current");
        } else {
            apiParams.putPostData("modelCode", "humidity_value");
        }

        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        // One record per page is enough, since only getTotal is read from the result.
        apiParams.putPostData("querySize", 1);
        apiParams.putPostData("sortType", 1);

        BusinessResult bizResult = syncRequest(apiParams, SenseDataQueryResultRes.class);

        if (bizResult.getBizResponse().isSuccess()) {
            SenseDataQueryResultRes result = (SenseDataQueryResultRes) bizResult.getBizResult();
            if (result != null) {
                LogUtil.debug("Business--syncRequestCloudDataCount  Ts=" + TimeUtil.formatTime(startTime) + "-" + TimeUtil.formatTime(endTime) + ",count=" + result.toString() + ",type=" + type.name());
                return result.getTotal();
            }
        } else {
            LogUtil.debug("Business--syncRequestCloudDataCount  Ts=" + TimeUtil.formatTime(startTime) + "-" + TimeUtil.formatTime(endTime) + ",errMsg=" + bizResult.getBizResponse().getErrorMsg() + ",type=" + type.name());
        }
        // -1 marks failure, including success with a null body, which keeps it apart from a real
        // total of 0.
        return -1;
    }
}
