/*
 * Joins the Play services API-key and optional-module contracts with the home client operations.
 */
package com.google.android.gms.internal.home

import com.google.android.gms.common.api.Api.ApiOptions.NoOptions
import com.google.android.gms.common.api.HasApiKey
import com.google.android.gms.common.api.OptionalModuleApi

interface HomeApi : HasApiKey<NoOptions>, OptionalModuleApi, HomeClient2
