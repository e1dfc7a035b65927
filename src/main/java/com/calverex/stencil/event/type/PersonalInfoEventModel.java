package com.calverex.stencil.event.type;

/** Posted on the app's event bus when the signed-in user's personal info changed (see PersonalInfoEvent). */
public class PersonalInfoEventModel {
}
