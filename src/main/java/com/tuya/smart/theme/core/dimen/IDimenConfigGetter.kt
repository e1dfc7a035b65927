/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package com.tuya.smart.theme.core.dimen

interface IDimenConfigGetter
