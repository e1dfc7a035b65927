package com.calverex.smart.video.bean;

/**
 * The kind of a message's media: a picture or several, a video, audio, an encrypted picture or
 * video; NA for anything else.
 */
public enum MediaType {
    PIC, PICS, VIDEO, AUDIO, ENCRYPT_PIC, ENCRYPT_VIDEO, NA
}
