/*
 * Empty interface in the AI stream plug-in package, declaring no members.
 */
package com.calverex.smart.plugin.tuniaistreammanager;

public interface ITUNIAIStreamManagerEvent {

}
