/*
 * Declares an annotation with default CLASS retention and no target restriction.
 */
package com.tuya.smart.family.base.api.anntation;

public @interface MemberStatus {
}
