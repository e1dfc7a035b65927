package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * Where a mini app was opened from ({@link MiniAppOptions#referrerInfo}); no caller reads its fields yet.
 */
public class ReferrerInfo {
}
