/*
 * Declares an empty interface that TYHomeNav implements; it adds no members.
 */
package com.tuya.smart.uibizcomponents.home.nav.api

interface ITYHomeNav
