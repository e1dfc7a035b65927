/*
 * Declares no members, so it serves only as a type marker.
 */
package com.tuya.smart.homepage.device.list.model

interface IUIDataLifecycle
