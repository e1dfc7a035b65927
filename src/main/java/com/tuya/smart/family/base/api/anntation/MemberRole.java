/*
 * Marks parameters, fields and methods with SOURCE retention, so the compiler discards it and it
 * never reaches class files.
 */
package com.tuya.smart.family.base.api.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface MemberRole {
}
