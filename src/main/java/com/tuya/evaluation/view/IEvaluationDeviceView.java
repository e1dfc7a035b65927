/*
 * The callbacks a device-evaluation screen implements so that it can be handed the device, the
 * label choices, the rating, the previous evaluation, any errors, the loading and submit state,
 * and the outcome of a submit.
 */
package com.tuya.evaluation.view;

import com.tuya.evaluation.bean.EvaluationLabelBean;
import com.tuya.evaluation.bean.LabelsBean;
import com.tuya.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IEvaluationDeviceView {

    void showDevice(DeviceBean bean);

    void showLabels(List<LabelsBean> labels);

    void showLikeLevel(int level);

    void showUserEvaluation(UserEvaluationBean bean);

    void showError(String error);

    void hideLoading();

    void setSubmitEnabled(boolean enable);

    void showEvaluationResult(UserEvaluationBean beanList,EvaluationLabelBean labelBean,boolean success);

}
