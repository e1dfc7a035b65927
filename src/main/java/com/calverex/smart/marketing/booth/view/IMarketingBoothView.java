/*
 * Empty marker interface, implemented by MarketingBoothWidget in this package.
 */
package com.calverex.smart.marketing.booth.view;

public interface IMarketingBoothView {
}
