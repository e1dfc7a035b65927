package com.calverex.smart.modular.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that opens routes of other modules. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRequireRoute {
}
