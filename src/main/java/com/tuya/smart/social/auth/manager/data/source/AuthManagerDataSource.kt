/*
 * Declares an empty data source interface with no members to implement.
 */
package com.tuya.smart.social.auth.manager.data.source

interface AuthManagerDataSource {

}
