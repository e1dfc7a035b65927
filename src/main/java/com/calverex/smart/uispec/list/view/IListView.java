/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.calverex.smart.uispec.list.view;

public interface IListView {
}
