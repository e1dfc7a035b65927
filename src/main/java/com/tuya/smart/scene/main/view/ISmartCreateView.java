/*
 * Creation view that adds page switching and two option flags to the limit-tip methods.
 */
package com.tuya.smart.scene.main.view;

public interface ISmartCreateView extends ISmartLimitView{
    
    void showConditionPage();

    void showActionPage();

     void updateOptions(boolean faceDetectEnabled, boolean familyGoHomeEnabled);
}
