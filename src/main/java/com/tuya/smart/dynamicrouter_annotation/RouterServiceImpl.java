/*
 * Marks types with a class-retained annotation that, lacking @Inherited, does not pass to
 * subclasses.
 */
package com.tuya.smart.dynamicrouter_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface RouterServiceImpl {
}
