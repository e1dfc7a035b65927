/*
 * Re-exposes the ISocialAuthManager queries under another type and adds no members.
 */
package com.tuya.smart.social.auth.manager.api

interface IClient : ISocialAuthManager
