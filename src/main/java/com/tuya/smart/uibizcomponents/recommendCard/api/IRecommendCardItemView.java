/*
 * Marker interface with no methods for recommend card item views.
 */
package com.tuya.smart.uibizcomponents.recommendCard.api;

public interface IRecommendCardItemView {
}
