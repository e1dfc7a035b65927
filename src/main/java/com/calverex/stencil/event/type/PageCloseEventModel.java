package com.calverex.stencil.event.type;

/** Posted on the app's event bus to close the pages that listen for it (see PageCloseEvent). */
public class PageCloseEventModel {
}
