// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.downloader;

/** The SDK's downloader; the app asks for it but calls none of its members. */
public interface Downloader {
}
