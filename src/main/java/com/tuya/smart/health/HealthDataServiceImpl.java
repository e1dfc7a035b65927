package com.tuya.smart.health;

import com.calverex.smart.health.api.HealthDataService;

import unnamed.HealthDataHelper;

/**
 * Service facade that forwards every call to HealthDataHelper; the lifecycle methods add nothing
 * beyond the superclass.
 */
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
	public int getVersion() {
		return HealthDataHelper.getVersion();
	}

	@Override
	public void queryLocal(String companyId, LocalCallback callback) {
		HealthDataHelper.queryLocal(companyId, callback);
	}

	@Override
	public void save(String companyId, String data) {
		HealthDataHelper.save(companyId, data);
	}

	@Override
	public void query(String tag, String data, HealthCallback callback) {
		HealthDataHelper.query(tag, data, callback);
	}
}
