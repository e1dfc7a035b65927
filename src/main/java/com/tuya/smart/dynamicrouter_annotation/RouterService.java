/*
 * Marks types; @Inherited passes it down to subclasses of an annotated class, while CLASS
 * retention hides it from runtime reflection.
 */
package com.tuya.smart.dynamicrouter_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface RouterService {
}
