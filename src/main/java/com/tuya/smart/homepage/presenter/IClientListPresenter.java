/*
 * Empty presenter interface with no methods, usable only as a type.
 */
package com.tuya.smart.homepage.presenter;

public interface IClientListPresenter {
}
