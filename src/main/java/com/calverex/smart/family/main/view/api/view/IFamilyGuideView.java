/*
 * Callbacks for a guide screen: show the create guide or a message.
 */
package com.calverex.smart.family.main.view.api.view;

public interface IFamilyGuideView {

    void showCreateGuide();

    void showGuideMessage(String errorMsg);

}
