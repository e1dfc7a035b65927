/*
 * Permission metadata is an object that carries an Id through HasId.
 */
package com.google.home

public interface PermissionMetadata : HasId
