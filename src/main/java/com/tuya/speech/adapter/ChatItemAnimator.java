package com.tuya.speech.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the chat list's rows as messages come and go.
 */
public class ChatItemAnimator extends DefaultItemAnimator {
}
