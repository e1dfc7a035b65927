/*
 * Marks parameters; CLASS retention keeps it in bytecode, though reflection cannot read it at
 * runtime.
 */
package com.tuya.smart.dynamicrouter_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
public @interface RouterParam {
}
