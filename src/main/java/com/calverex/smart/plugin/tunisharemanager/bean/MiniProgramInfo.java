package com.calverex.smart.plugin.tunisharemanager.bean;

/**
 * The mini program a share points at ({@link ShareInformationBean#miniProgramInfo}); no caller reads its fields yet.
 */
public class MiniProgramInfo {
}
