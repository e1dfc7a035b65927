/*
 * Callbacks that show a guide message or end the guide.
 */
package com.tuya.smart.family.main.view.api.view;

public interface IFamilyGuideView {
    void showGuide(String guideMessage);
    void finishGuide();
}
