/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.tuya.smart.bind.api

interface ITuyaSocialLoginBindManager {


}
