package com.calverex.stencil.event.type;

/** Posted on the app's event bus when a user was added to a share; the share lists reload. */
public class AddUserEventModel {
}
