// Stand-in for the call module's call error (the maker's call SDK, which the first commit lacks).
package com.calverex.smart.call.module.api.bean

enum class ThingCallError { GENERAL }
