package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/**
 * saveVideoToPhotosAlbum's answer: the saved video's id in the album.
 */
public class VideoSaveAlbumResponse {
    public String localIdentifier;
}
