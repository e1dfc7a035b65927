package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/**
 * Where a mini app's capsule (menu) button stands on its page, as the plug-in service hands it out.
 * Nothing reads its members yet; they come with the first caller that does.
 */
public class CapsuleButtonRect {
}
