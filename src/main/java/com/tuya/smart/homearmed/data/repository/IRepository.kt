/*
 * Declares an empty marker interface with no members, adding no behavior.
 */
package com.tuya.smart.homearmed.data.repository

interface IRepository
