package com.calverex.smart.panel.usecase.panelmore.bean;

/** Whether a device may be evaluated, as the cloud answers it; its callers read none of its values. */
public class IsSupportEvaluateBean {
}
