/*
 * Keeps the icon font current. loadIconFont asks the server for the font version and starts a
 * refresh when the local font file is missing or the version saved in preferences differs.
 * fetchTtfBean then requests the font description, and downloadTtf downloads the file, checks its
 * MD5 and moves it into place. The updating flag stops overlapping refreshes; it is reset when a
 * request or download fails and after a verified download. getTypeface uses the downloaded file
 * when it is usable and the bundled asset otherwise, and onDestroy cancels pending work and drops
 * the context.
 */
package com.calverex.smart.commonbiz.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;
import com.tuya.tyutils.tyfiledownloader.Downloader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.FileUtils;
import unnamed.IconFontBusiness;
import unnamed.IconFontUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.TtfDownloader;

public class IconFontServiceImpl extends AbsIconFontService {

    /**
     * Weak so the service does not keep the caller's context alive; loadIconFont sets it,
     * downloadTtf reads it to build the downloader, and onDestroy clears it.
     */
    public WeakReference<Context> contextRef;
    public IconFontBusiness business = new IconFontBusiness();
    /**
     * Built lazily on the first download and reused afterwards; onDestroy cancels it but keeps the
     * reference.
     */
    public TtfDownloader downloader;
    /**
     * The server version captured when a refresh starts; it is written to preferences only once
     * the downloaded file passes verification.
     */
    public String ttfVersion;
    /**
     * True from the start of a refresh until it fails or a verified file is saved; while true,
     * loadIconFont starts no second refresh.
     */
    public boolean updating;


    /**
     * 获取ttf信息，之后下载Ttf文件并验证，保存字体名称等信息
     */
    public final void fetchTtfBean() {
        business.requestData("ttfIconname", new Business.ResultListener<CssTtfBean>() {
            @Override
            public void onSuccess(BusinessResponse response, CssTtfBean bean, String s) {
                downloadTtf(bean);
            }

            @Override
            public void onFailure(BusinessResponse response, CssTtfBean bean, String error) {
                // Clearing the flag lets the next loadIconFont retry.
                updating = false;
            }
        });
    }

    /**
     * 下载ttf文件，验证文件是否可以使用，如果可以使用，就保存字体名称等信息
     *
     * @param bean 返回的ttf信息
     */
    public final void downloadTtf(final CssTtfBean bean) {
        // The downloader is created only while a context reference exists, so after onDestroy
        // nulls contextRef no new downloader is made.
        if (downloader == null && contextRef != null) {
            downloader = new TtfDownloader(contextRef.get(), null);
        }

        if (downloader == null) {
            return;
        }

        downloader.startDownload(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int code, String error) {
                updating = false;
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinish(String filePath) {
                boolean downloadSuc = true;
                File f = new File(filePath);
                try {
                    // The Base64 MD5 of the downloaded file must equal the value in the bean; any
                    // mismatch or read error counts as a failed download.
                    String md5 = MD5Util.md5AsBase64(f);
                    if (bean.getTtfFileMd5().equals(md5)) {
                        String newFilePath = IconFontUtils.getFontFilePath();
                        // The file is moved only when the download landed somewhere other than the
                        // final font path.
                        if (!TextUtils.equals(newFilePath, filePath)) {
                            FileUtils.moveFile(filePath, newFilePath);
                        }
                        PreferencesUtil.set("fonts_icon_name", bean.getIconname());
                    } else {
                        downloadSuc = false;

                    }
                } catch (IOException e) {
                    downloadSuc = false;
                    L.e("IconfontUpdateModel", e.getMessage());
                }
                // The version is stored only after verification, so a failed download is retried
                // on the next loadIconFont.
                if (downloadSuc) {
                    PreferencesUtil.set("fonts_ttf_version", ttfVersion);
                    updating = false;
                } else {
                    // A failed check deletes the font file and reuses onDownloadError, which
                    // resets the updating flag, so the next load can try again.
                    IconFontUtils.clearFontFile();
                    onDownloadError(1012, "Icon Font Verification failed, cannot download");
                }
            }
        });
        // The listener is registered before the download starts; the font directory and expected
        // size come from the bean and IconFontUtils.
        downloader.download(bean.getTtf(), IconFontUtils.getFontDir(), bean.getTtfFileSize());
    }


    @Override
    public void onDestroy() {
        if (business != null) {
            business.cancelAll();
        }

        if (downloader != null) {
            downloader.cancel();
        }

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }


    @Override
    public String getIconUnicode(String iconName) {
        return IconFontUtils.getIconCode(iconName);
    }

    @Override
    public String getFontName() {
        return IconFontUtils.getFontFamilyName();
    }

    @Override
    public Typeface getTypeface() {
        Typeface typeface = null;
        // Even when the font is marked as downloaded, a missing file or a directory at the font
        // path falls back to the bundled asset.
        if (IconFontUtils.isFontDownloaded()) {
            String filePath = IconFontUtils.getFontFilePath();
            File file = new File(filePath);
            if (!file.exists() || file.isDirectory()) {
                typeface = Typeface.createFromAsset(MicroContext.getApplication().getAssets(), "fonts/iconfont.ttf");
            } else {
                typeface = Typeface.createFromFile(file);
            }
        } else {
            typeface = Typeface.createFromAsset(MicroContext.getApplication().getAssets(), "fonts/iconfont.ttf");
        }

        return typeface;
    }

    @Override
    public void loadIconFont(Context context) {
        contextRef = new WeakReference<>(context);
        // a home screen's end (onDestroy) cancels the helper for good: the next load makes a new one
        if (business.isCanceled()) {
            business = new IconFontBusiness();
        }

        business.requestFontVersion(new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse response, String networkVersion, String error) {
                String localVersion = PreferencesUtil.getString("fonts_ttf_version");
                // For example, local "3" and server "4" differ and start a download; a missing
                // local value also differs from any non-null server version.
                boolean networkBaseHasUpdate = !TextUtils.equals(networkVersion, localVersion);
                // With matching versions the font is still fetched again if the file was deleted.
                boolean hasFont = new File(IconFontUtils.getFontFilePath()).exists();
                if (!hasFont || networkBaseHasUpdate) { //没有字体文件，或网络字体有更新，就下载字体
                    if (!updating) {
                        // The version is captured before the request so the success path can store
                        // exactly the version that triggered this refresh.
                        ttfVersion = networkVersion;
                        updating = true;
                        fetchTtfBean();
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse response, String s, String error) {

            }
        });

    }
}
