package com.tuya.smart.api.service;

import android.content.Intent;

import unnamed.BaseService;

/**
 * Holder for the Flutter activity-result callback interface.
 */
public abstract class FlutterActivityResultService extends BaseService {

    public interface IFlutterActivityResult2 {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
