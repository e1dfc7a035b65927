/*
 * Empty interface with no members, so implementing it adds no obligations.
 */
package com.calverex.smart.earphone.enhance.api.listener

interface SynManagerListener {


}
