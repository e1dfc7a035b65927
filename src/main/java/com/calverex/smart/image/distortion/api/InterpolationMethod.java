/*
 * Class with no fields or methods; it adds only a type name.
 */
package com.calverex.smart.image.distortion.api;

public class InterpolationMethod {

}
