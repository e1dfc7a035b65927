/*
 * Runs a small HTTP server on port 10002 while the service is alive so a development machine can
 * push template updates. A pool thread builds the server, and the service lock guards mServer and
 * mDestroyed so a server finished after onDestroy is stopped at once. A request whose URI contains
 * /refresh and carries parameters starts an asynchronous download from the requester's address on
 * port 10001; the file is saved in a private directory and an update intent naming the template is
 * passed to fy.a(...).a. onDestroy clears downloaded files and stops the server.
 */
package com.tuya.smart.litho.mist.debugTool;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.litho.mist.core.TemplateDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

import unnamed.fy;

public class TemplateDebugService extends Service {
    private static final String TAG = TemplateDebugService.class.getSimpleName();
    private String receiveMsg;
    private BufferedReader in;
    private PrintWriter printWriter;
    private WebServer mServer;
    private boolean mDestroyed;
    private static final int PORT = 10002;//微服务端口号
    public static final String MIST_TEMPLATE_UPDATE_NAME = "template_name";
    public static final String ACTION_MIST_TEMPLATE_UPDATE = "com.tuya.mist.update";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The server is built off the main thread because its constructor binds the port and
        // queries network state.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WebServer server = new WebServer();
                    // If onDestroy ran first it could not have stopped this server, so it is
                    // stopped here instead.
                    synchronized (TemplateDebugService.this) {
                        if (mDestroyed) {
                            server.stop();
                        } else {
                            mServer = server;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    public class WebServer extends NanoHTTPD {

        public WebServer() throws IOException {
            super(PORT);
            L.i(TAG, "WebServer set up");
            // Listening begins in the constructor, so a WebServer is already serving when it is
            // published to mServer.
            start();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // The IP is only logged, and the lookup is skipped when there is no active network.
            if (info != null) {
                String currentIp = Helper.getAvailableConnection(getApplicationContext());
                L.i(TAG, "ip: " + currentIp);
            }
        }

        @Override
        public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parms, Map<String, String> files) {
            L.i(TAG, "serve " + method + " " + uri);
            if (uri.contains("/refresh")) {
                L.i(TAG, "serveUpdate");
                if (!parms.isEmpty()) {
                    final String templateName = TemplateDownloader.getNameFromPath(parms.get("filePath"));
                    // The download runs asynchronously, so the reply below is sent before the file
                    // is written; the template is fetched from the client's address on the port
                    // just below PORT.
                    TemplateDownloader.downloadTemplate(templateName, header.get("remote-addr"), PORT - 1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            FileOutputStream os = null;
                            InputStream in = null;
                            try {
                                // A non-success reply is closed and dropped, so no file is written
                                // and no intent is sent.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    return;
                                }
                                File templateDir = getDir("tuya_dev_templates", Context.MODE_PRIVATE);
                                File customFile = new File(templateDir, templateName);
                                String templateDirPath = templateDir.getCanonicalPath() + File.separator;
                                // Comparing canonical paths rejects names such as ../x that would
                                // resolve outside the template directory; the trailing separator
                                // also stops a sibling like tuya_dev_templates2 from matching.
                                if (!customFile.getCanonicalPath().startsWith(templateDirPath)) {
                                    throw new IOException("Template path outside template directory: " + templateName);
                                }
                                // Parents are created so names containing subdirectories work.
                                if (!customFile.getParentFile().exists()) {
                                    customFile.getParentFile().mkdirs();
                                }
                                if (!customFile.exists()) {
                                    customFile.createNewFile();
                                }
                                in = response.body().byteStream();
                                os = new FileOutputStream(customFile);
                                byte[] buffer = new byte[1024];
                                int len = -1;
                                while ((len = in.read(buffer)) != -1) {
                                    os.write(buffer, 0, len);
                                }
                                os.flush();
                                // The intent is sent only after the whole body is written and
                                // flushed; any exception skips it.
                                Intent intent = new Intent(ACTION_MIST_TEMPLATE_UPDATE);
                                intent.putExtra(MIST_TEMPLATE_UPDATE_NAME, templateName);
                                fy.a(getApplicationContext()).a(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (os != null) {
                                    os.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                            }
                        }
                    });
                }
            } else {
                L.i(TAG, "serveDefault");
            }
            // Every request, refresh or not, gets the same JSON reply.
            Response response = newFixedLengthResponse("{'success': 'false'}");
            response.setMimeType("application/json;");
            return response;
        }
    }


    @Override
    public void onDestroy() {
        TemplateDownloader.clearFile(this);
        // Setting mDestroyed under the same lock as onStartCommand's task ensures whichever runs
        // second stops the server.
        synchronized (this) {
            mDestroyed = true;
            if (mServer != null) {
                mServer.stop();
            }
        }
        super.onDestroy();
    }
}
