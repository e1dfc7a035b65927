/*
 * Declares an empty class with only an empty companion object.
 */
package com.calverex.smart.personal.account.security.plug.entity

class ErrorEntity{
    companion object
}
