package com.calverex.android.universal.base;

/**
 * Several accessors store and read fields under other names; for example, setLanguage writes
 * packageName and getLanguage reads it back. Keep each setter paired with its getter when
 * renaming.
 */
public abstract class TUNIExtraEnv {
    private String sdkVersion;
    private String bundleId;
    private String locale;
    private String packageName;
    private String channel;
    private String appKey;

    /**
     * Reads the field written by setAppVersion.
     */
    public String getAppVersion() {
        return appKey;
    }

    public String getLocale() {
        // Reads the field written by setLocale.
        return bundleId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppKey() {
        // Reads the field written by setAppKey; TUNIReportUtils uses this value as the report app
        // key.
        return channel;
    }

    public String getPackageName() {
        // Reads the field written by setPackageName.
        return locale;
    }

    private int density;
    private String brand;
    private String model;
    private String userAgent;
    private String systemVersion;
    private String timezone;

    private String region;
    public int getDensity() {
        return density;
    }

    public String getBrand() {
        return brand;
    }


    public String getLanguage() {
        return packageName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Subclasses supply live insets; the default in TUNIContext returns 0 for both insets and an
     * empty device id.
     */
    public abstract int getInsetTop();

    public abstract int getInsetBottom();

    public abstract String getDeviceId();

    public void setAppVersion(String appVersion) {
        this.appKey = appVersion;
    }

    public void setLocale(String locale) {
        this.bundleId = locale;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * @deprecated 该值不再被读取，不需要赋值。
     */
    @Deprecated
    public void setModel(String model) {
        this.model = model;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAppKey(String appKey) {
        this.channel = appKey;
    }

    public void setPackageName(String packageName) {
        this.locale = packageName;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public void setLanguage(String language) {
        this.packageName = language;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * The container's temporary directory for plug-in files (the sandbox's temp path).
     */
    private String tempPath;

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    /**
     * The page that the container shows: its id and its path in the mini app.
     */
    private String pageId;
    private String path;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The mini app's own storage directory in the sandbox (the container's store path), where
     * plug-ins keep the files they make.
     */
    private String storagePath;

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    /**
     * The directory that the mini app's own files stand in; paths that a page names relative to
     * the mini app are read from it.
     */
    private String basePath;

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /** The directory that the mini app's passing files (such as a resized image) are written to. */
    private String cacheDir;

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The cache directory as a prefix: it ends with a separator, so a name follows it directly. */
    public String getCachePath() {
        if (cacheDir == null || cacheDir.endsWith(java.io.File.separator)) {
            return cacheDir;
        }
        return cacheDir + java.io.File.separator;
    }

    /** The mini app's home for the files it makes (compressed and cropped images): the cache path, ending with a separator. */
    public String getAppHomePath() {
        return getCachePath();
    }

    /** {@link #getAppHomePath()} under the name the encrypted upload plug-in's uploader calls. */
    public String b() {
        return getAppHomePath();
    }

    /**
     * The running mini app's identity and paths, set by the container when it prepares the mini
     * app's context (GZLContextManager): the app id, version, scene, the common scripts' path, the
     * native scripts' path, the track id, the launch type, the app's alias, the log path and the
     * log file's name.
     */
    private String appId;
    private String version;
    private String scene;
    private String commonJsPath;
    private String nativeJsPath;
    private String trackId;
    private int type;
    private String alias;
    private String logPath;
    private String logName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setCommonJsPath(String commonJsPath) {
        this.commonJsPath = commonJsPath;
    }

    public void setNativeJsPath(String nativeJsPath) {
        this.nativeJsPath = nativeJsPath;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    /** The mini app's package directory (setNativeJsPath), where the pages of its diff-layer web views stand. */
    public String getWebViewPath() {
        return nativeJsPath;
    }
}
