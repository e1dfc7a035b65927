/*
 * A marker annotation with no members, allowed on parameters, fields and methods, kept only in
 * source and dropped at compile time.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorType {
}
