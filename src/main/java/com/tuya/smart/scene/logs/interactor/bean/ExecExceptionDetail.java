package com.tuya.smart.scene.logs.interactor.bean;

/**
 * One exception detail of an executed scene action, as a scene log detail lists them and the
 * exception detail screen shows them; no file reads a member of it, so it carries none.
 */
public class ExecExceptionDetail {
}
