/*
 * Marker annotation for classes only, kept at runtime so reflection can read it.
 */
package com.tuya.smart.optimus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TuyaOptimusService {
}
