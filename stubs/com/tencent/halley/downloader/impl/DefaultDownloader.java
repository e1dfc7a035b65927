// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.downloader.impl;

import com.tencent.halley.downloader.Downloader;

public class DefaultDownloader implements Downloader {
}
