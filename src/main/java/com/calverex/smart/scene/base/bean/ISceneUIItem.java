/*
 * Declares an empty marker interface; implementing it adds no methods and no state.
 */
package com.calverex.smart.scene.base.bean;

public interface ISceneUIItem {
}
