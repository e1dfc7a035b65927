/*
 * Empty view interface with no methods; it serves only as a type.
 */
package com.tuya.smart.scene.action.view;

public interface IChooseSmartView {
}
