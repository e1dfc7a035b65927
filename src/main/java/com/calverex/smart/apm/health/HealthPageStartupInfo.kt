package com.calverex.smart.apm.health

import androidx.annotation.Keep

/**
 * Base type of the health report's page startups, so one list holds both activity (true) and
 * fragment (false) records.
 */
@Keep
open class HealthPageStartupInfo(
    val isActivity: Boolean
)
