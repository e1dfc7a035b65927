/*
 * Display contract that takes the list of exception details to show.
 */
package com.tuya.smart.scene.logs.view;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;

import java.util.List;

public interface ExceptionDetailView {
    void showExceptionDetails(List<ExecExceptionDetail> details);
}
