/*
 * A marker annotation with no elements for type declarations, kept at runtime so reflection can
 * find it on a class.
 */
package com.tuya.smart.components.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TuyaComponentsService {
}
