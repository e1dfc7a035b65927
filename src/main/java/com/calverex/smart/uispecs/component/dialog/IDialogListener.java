package com.calverex.smart.uispecs.component.dialog;

/**
 * 对话框回调事件的基类
 */
public interface IDialogListener {

}
