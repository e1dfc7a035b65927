/*
 * Marks method parameters; CLASS retention keeps it in class files, though runtime reflection
 * cannot see it.
 */
package com.tuya.smart.dynamicrouter_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface RouterCallback {
}
