/*
 * Marker annotation with no members and source retention, so it is dropped at compile time and
 * cannot be seen by reflection.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SyncDownStatusDef {
}
