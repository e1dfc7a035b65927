/*
 * Health data service that hands each data call to the static HealthDataHelper and keeps no state
 * of its own, while the lifecycle hooks only call the base class. The version, count, local-data
 * check, saving a company's data, querying by tag, body scale upload and record deletion each map
 * to one helper call. Where a callback is passed, results come back through it.
 */
package com.calverex.smart.health;

import androidx.annotation.NonNull;

import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

import unnamed.HealthDataHelper;

public class HealthDataServiceImpl extends HealthDataService {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int getLocalDataVersion() {
		return HealthDataHelper.getVersion();
	}

	@Override
	public void hasLocalData(String companyId, LocalCallback callback) {
		HealthDataHelper.queryLocal(companyId, callback);
	}

	@Override
	public void postLocalDataChannel(String companyId, String data) {
		HealthDataHelper.save(companyId, data);
	}

	@Override
	public void requestLocalDataApi(String tag, String data, HealthCallback callback) {
		// Makes the same helper call as queryRecord, so both entry points answer the same tag and
		// JSON in the same way.
		HealthDataHelper.query(tag, data, callback);
	}

	/** The health data managers call this with an API name and its request as JSON. */
	@Override
	public void queryRecord(String tag, String data, HealthCallback callback) {
		HealthDataHelper.query(tag, data, callback);
	}

	@Override
	public void uploadBodyScale(@NonNull BodyScaleRequest request, HealthCallback callback) {
		HealthDataHelper.uploadBodyScale(request, callback);
	}

	@Override
	public void deleteRecord(String deviceId, String recordId) {
		HealthDataHelper.delete(deviceId, recordId);
	}

	@Override
	public int getCount() {
		return HealthDataHelper.getCount();
	}
}
