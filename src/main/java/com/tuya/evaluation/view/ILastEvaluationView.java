/*
 * The one callback through which a screen receives a device together with the user's previous
 * evaluation of it.
 */
package com.tuya.evaluation.view;

import com.tuya.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface ILastEvaluationView {
    void showLastEvaluation(DeviceBean deviceBean,UserEvaluationBean userEvaluationBean);
}
