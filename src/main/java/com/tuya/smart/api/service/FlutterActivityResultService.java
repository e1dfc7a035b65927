/*
 * Abstract service declaring only a nested callback for activity results: request code, result
 * code and intent.
 */
package com.tuya.smart.api.service;

import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

public abstract class FlutterActivityResultService extends MicroService {

    public interface IFlutterActivityResult2 {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
