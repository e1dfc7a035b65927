/*
 * Empty marker interface that gives implementers no members to provide.
 */
package com.calverex.smart.scene.list.plug.api.home.protocol

interface ISceneDropDownContainer
