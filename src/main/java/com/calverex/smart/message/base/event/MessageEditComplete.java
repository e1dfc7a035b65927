package com.calverex.smart.message.base.event;

/**
 * Posted on the event bus when the message list leaves edit mode (the toolbar's done label, or the
 * list's own end of editing).
 */
public class MessageEditComplete {
}
