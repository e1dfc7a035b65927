/*
 * Declares a public presenter interface with no members.
 */
package com.calverex.smart.personal.change.service.area.presenter

interface ISwitchServiceAreaPresenter
