/*
 * Declares a parameter adapter whose input and output types are both Any.
 */
package com.calverex.android.universal.apimanager

class NoopParamsAdapter: ApiParamsAdapter<Any, Any>
