/*
 * Declares an empty presenter contract for group management, with no members.
 */
package com.calverex.smart.light.group.device.manager.mvp.contract

interface IGroupManagerPresenter
