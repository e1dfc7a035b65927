/*
 * Keeps a long-lived GET stream open to the device's directives URL, turns each JSON line it
 * delivers into an AvsItem for the DownChannelCallBack, and reconnects after growing delays when
 * the stream ends or fails. start() fetches a token and calls openDownChannel, which replaces any
 * earlier call; a response first sends a notification-state event and then reads lines until the
 * stream is exhausted. Each line resets the retry count and pushes the heartbeat five minutes
 * further out; the heartbeat fetches a fresh token, pings and reschedules itself. OkHttp callbacks
 * run on its worker threads, retries and heartbeats on the main-looper handler, and destroy()
 * cancels both calls and the heartbeat.
 */
package com.calverex.smart.alexa.speech.connect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.alexa.speech.api.bean.AvsItem;
import com.calverex.smart.alexa.speech.api.bean.Directive;
import com.calverex.smart.alexa.speech.api.bean.Event;
import com.calverex.smart.alexa.speech.callback.DownChannelCallBack;
import com.calverex.smart.alexa.speech.utils.Utils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public class DownChannelManager {

  /**
   * One-shot listener: it hears the first response or transport failure of the stream and is then
   * cleared, so later reconnects do not call it again.
   */
  private StartCallBack startCallBack;

  /**
   * Retries and heartbeats are posted here and so run on the main thread, unlike the OkHttp
   * callbacks that post them.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private DownChannelCallBack callBack;

  /**
   * Device whose token, URLs and preferences are used; start() sets it, and every callback and
   * runnable reads it.
   */
  private String deviceId;
  private Call downChannelCall;
  private Call pingCall;
  private boolean destroyed = false;
  /**
   * Exponent for the backoff; it grows by one each time a posted retry fires, and it is reset to 0
   * by every line read and by destroy().
   */
  private int retryCount = 0;
  /**
   * Reported by isFailed(): set by a transport failure or a read exception, and cleared by any
   * response, whatever its status code.
   */
  private boolean failed = false;

  /**
   * Time of the last open attempt in ms; it limits openDownChannel to one attempt per 500 ms, and
   * the heartbeat logs the time since it.
   */
  private long lastOpenTime = 0;


  public DownChannelManager() {
    L.i("alexa-speech", "DownChannelManager onCreate");
  }


  // Exponential backoff, capped at 256 seconds
  private void retryDownChannel() {

    // e^retryCount truncated to a whole number of seconds: 0 gives 1000 ms, 1 gives 2000, 2 gives
    // 7000, 3 gives 20000, 5 gives 148000, and 6 gives 403 s, which is capped to 256000.
    long timeDelayed = Math.min(256 * 1000, (long) Math.exp(retryCount) * 1000);
    L.i("alexa-speech", "DownChannelManager onRetryDownChannel timeDelayed:" + timeDelayed + ", isRetryTime:" + retryCount);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Counting when the retry fires means a failure of this attempt schedules its next retry
        // with the larger exponent.
        retryCount++;
        // A retry already posted before destroy() does nothing once destroyed is set.
        if (!destroyed && deviceId != null) {
          start(deviceId);
        }
        L.i("alexa-speech", "isRetryTime: " + retryCount);
      }
    }, timeDelayed);
  }

  private void openDownChannel(String access_token) {


    // A second attempt within 500 ms is dropped: opened at t=1000, a call at t=1300 returns here.
    // The stamp is taken before the device-id check, so a rejected empty id also blocks for 500
    // ms.
    if (lastOpenTime > 0 && (System.currentTimeMillis() - lastOpenTime) < 500) {
      L.e("alexa-speech", "openDownChannel isBuys");
      return;
    }

    lastOpenTime = System.currentTimeMillis();

    if (TextUtils.isEmpty(deviceId)) {
      L.e("alexa-speech", "openDownChannel devid is null");
      return;
    }
    OkHttpClient client = ClientUtil.getClient(deviceId);
    final Request request = new Request.Builder().url(Utils.getDirectivesUrl(deviceId))
        .get()
        .addHeader("Authorization", "Bearer " + access_token)
        .build();

    // Only one stream stays live; the cancelled call's onFailure sees isCanceled() and returns, so
    // replacing it schedules no retry.
    if (downChannelCall != null) {
      downChannelCall.cancel();
      downChannelCall = null;

    }

    downChannelCall = client.newCall(request);
    downChannelCall.enqueue(new Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        L.e("alexa-speech", "DownChannelManager downChannel onFailure " + e.getMessage());
        if (call.isCanceled()) {
          return;
        }
          failed = true;
        if (TextUtils.isEmpty(deviceId)) {
          return;
        }
        // Cleared after use, so only the first outcome reaches it.
        if (startCallBack != null) {
          startCallBack.onFailure();
          startCallBack=null;
        }
        if (callBack != null) {
          callBack.onFailure(deviceId, e.getMessage());
        }
          // A transport failure on a call that was not cancelled schedules a retry and stops the
          // heartbeat until a new stream delivers data.
          retryDownChannel();
          L.e("alexa-speech", "DownChannelManager downChannel onFailure remove  ping");
          if (handler != null) {
              handler.removeCallbacks(pingRunnable);
          }

      }

      @Override
      public void onResponse(@NonNull Call call, @Nullable Response response) {
        L.e("alexa-speech", "DownChannelManager downChannel onResponse success ");
          failed = false;

          if (startCallBack != null) {
              startCallBack.onSuccess();
              startCallBack=null;
          }
          // Sent on every response before the status is checked, so it also goes out for codes
          // other than 200 and 204.
          sendNotificationState();
          if (TextUtils.isEmpty(deviceId)) {
              L.e("alexa-speech", "DownChannelManager onResponse mDevId is null");
              return;
          }

          if (response == null || response.body() == null) {
              if (callBack != null) {
                  callBack.onFailure(deviceId, "onResponse is null");
              }
              return;
          }

          L.i("alexa-speech", "DownChannelManager DirectivesCall onResponse code :" + response.code());
          // 200 and 204 both go on to read the body; any other code is reported and the response
          // closed, and no retry is scheduled on this path.
          if (response.code() != 200 && response.code() != 204) {
              L.e("alexa-speech", "DownChannelManager DirectivesCall onResponse code :" + response.code() + ",error : !=200 and 204");
              if (callBack != null) {
                  callBack.onFailure(deviceId, response.message());
              }
              response.close();
              return;
          }
          BufferedSource source = response.body().source();
          try {
              // Blocks this OkHttp worker thread until the server closes the stream or the read
              // throws.
              while (!source.exhausted()) {
                  L.i("alexa-speech", "DownChannelManager openDownChannel onResponse while read BufferedSource");
                  String line = source.readUtf8Line();

                  // Only lines that start with '{' and are longer than 40 characters are parsed as
                  // directives; every other line is logged and skipped.
                  if (line != null && line.startsWith("{") && line.length() > 40) {
                      L.e("alexa-speech", "DownChannelManager onResponse line:" + JSON.toJSONString(line));

                      Directive directive = ApiParser.parseDirective(line);

                      AvsItem avsItem = ApiParser.parseAvsItem(deviceId, directive, null);

                      if (callBack != null) {
                          L.i("alexa-speech",avsItem.getName()+ " onEvent to callback  avsItem");
                          callBack.onEvent(avsItem.getDevId(), avsItem);
                      }
                  } else {
                      L.w("alexa-speech", "DownChannelManager onResponse no json:" + JSON.toJSONString(line));
                  }

                  // Any line, directive or not, counts as a sign of life: the backoff restarts at
                  // 1 s and the heartbeat moves to 5 minutes after the latest line.
                  retryCount=0;
                  if (handler != null) {
                      L.i("alexa-speech", "DownChannelManager start delayed pingRunnable");
                      handler.removeCallbacks(pingRunnable);
                      handler.postDelayed(pingRunnable, 300000L);
                  }
              }
              // A normal end of stream reconnects; after any line was read retryCount is 0, so the
              // delay is 1000 ms. It is skipped after destroy() or when this call was cancelled.
              if (!destroyed && !call.isCanceled()) {
                  retryDownChannel();
              }

          } catch (Exception ex) {
              ex.printStackTrace();
              String error = ex.getMessage();
              L.e("alexa-speech", "DownChannelManager onResponse  while Exception:" + error);
              failed = true;
              if (callBack != null) {
                  callBack.onFailure(deviceId, error);
              }
              // Only a message containing "reset" at an index above 0 reconnects; other read
              // errors are reported and leave the channel closed.
              if (error != null && error.indexOf("reset") > 0 && !destroyed && !call.isCanceled()) {
                  retryDownChannel();
              }
          }




      }
    });
  }

  /**
   * Heartbeat: it gets a token, sends a GET to the ping URL, and reposts itself 5 minutes later
   * unless the server answers 403. Token failures and ping transport failures are only logged, so
   * the heartbeat then stays stopped until the next stream line reposts it.
   */
  private final Runnable pingRunnable = new Runnable() {

    @Override
    public void run() {
      if (TextUtils.isEmpty(deviceId)) {
        return;
      }
      Utils.getToken(deviceId, new AvsTokenService.AuthorizationCallBack() {
        @Override
        public void onSuccess(String devID, TokenResponse token) {
          L.i("alexa-speech", "DownChannelManager Sending heartbeat");
          String pingUrl = Utils.getPingUrl(deviceId);

          final Request request = new Request.Builder().url(pingUrl)
              .get()
              .addHeader("Authorization", "Bearer " + token.access_token)
              .build();

          if (pingCall != null) {
            pingCall.cancel();
            pingCall = null;
          }

          // In OkHttp, zero connect and read timeouts mean no timeout; this client is separate
          // from the ClientUtil client that the stream uses.
          OkHttpClient tmpMsgClient = new OkHttpClient().newBuilder().connectTimeout(0, TimeUnit.MILLISECONDS).readTimeout(0, TimeUnit.MILLISECONDS)
              .build();
          pingCall = tmpMsgClient.newCall(request);


          pingCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
              L.e("alexa-speech", "DownChannelManager getPingUrl onFailure:" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @Nullable Response response) {
              long openDuration = System.currentTimeMillis() - lastOpenTime;
              L.i("alexa-speech", "DownChannelManager getPingUrl onResponse: " + JSON.toJSONString(response) + ", duration time: " + openDuration);
              // The body is closed first; the status code is still readable on the closed
              // Response.
              if (response != null) {
                response.close();
              }

              // A 403 stops the heartbeat; every other response, including other error codes,
              // schedules the next ping.
              if (response != null && response.code() == 403) {
                L.e("alexa-speech", "pingRunnable code : 403");
                if (pingCall != null) {
                  pingCall.cancel();
                  pingCall = null;
                }
                if (handler != null) {
                  handler.removeCallbacks(pingRunnable);
                }
                return;
              }
              if (handler != null) {
                handler.postDelayed(pingRunnable, 300000L);
              }
            }
          });
        }

        @Override
        public void onFailure(String devID, String error) {
          L.e("alexa-speech", "DownChannelManager pingRunnable token onFailure: " + error);
        }
      });
    }
  };


  /**
   * Reports the device's notification setting (preference "avs_notifications" plus deviceId,
   * default false) as a Notifications.IndicatorState entry with the visual indicator persisted,
   * wrapped in a SynchronizeState event. The JSON round trip turns the event map into the
   * JSONObject that the list expects.
   */
  private void sendNotificationState() {

    L.i("alexa-speech", "DownChannelManager downChannel sandStateFrame ");
    if (TextUtils.isEmpty(deviceId)) {
      L.e("alexa-speech", "DownChannelManager sandStateFrame mDevId is null");
      return;
    }

    Boolean isEnabled = PreferencesUtil.getBoolean("avs_notifications" + deviceId, false);
    L.i("alexa-speech", "Notifications isEnabled: " + isEnabled);

    Event event = new Event.Builder().setHeaderNamespace("Notifications").setHeaderName("IndicatorState").setPayloadIsEnabled(isEnabled)
        .setPayloadIsVisualIndicatorPersisted(true).build();
    List<JSONObject> list = new ArrayList<>();
    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(event.getEvent()));
    list.add(jsonObject);
    Event synchronizeStateEvent = Event.getSynchronizeStateEvent(list);

    Utils.sendEvent(deviceId, synchronizeStateEvent.toJson(), null);
  }


  public void setCallBack(DownChannelCallBack callBack) {
    this.callBack = callBack;
  }

  public void setStartCallBack(StartCallBack callBack) {
    this.startCallBack = callBack;
  }

  /**
   * True from a transport failure or a read exception until the next response arrives.
   */
  public boolean isFailed() {
      return failed;
  }

  /**
   * Marks the manager destroyed so that pending retries and end-of-stream reconnects are skipped.
   * It cancels both calls, whose onFailure then returns early as cancelled, and stops the
   * heartbeat; the DownChannelCallBack is dropped, while startCallBack is kept.
   */
  public void destroy() {
    L.i("alexa-speech", "DownChannelManager onDestroy");
    destroyed = true;
    retryCount =  0;
    if (downChannelCall != null) {
      downChannelCall.cancel();
      downChannelCall = null;

    }

    if (pingCall != null) {
      pingCall.cancel();
      pingCall = null;

    }

    if (handler != null) {
      handler.removeCallbacks(pingRunnable);


    }

    if (callBack != null) {
      callBack = null;
    }
  }

  /**
   * Entry point both for callers and for each backoff retry; the stream opens only once a token
   * arrives. A token failure is reported to callBack but schedules no retry.
   */
  public void start(final String devId) {
    this.deviceId = devId;
    L.i("alexa-speech", "DownChannelManager start: " + deviceId);
    Utils.getToken(deviceId, new AvsTokenService.AuthorizationCallBack() {
      @Override
      public void onSuccess(String id, TokenResponse token) {

        openDownChannel(token.access_token);
      }

      @Override
      public void onFailure(String id, String error) {
        if (callBack != null) {
          callBack.onFailure(deviceId, "token onFailure");
        }
        L.e("alexa-speech", "DownChannelManager token onFailure: " + error);
      }
    });

  }


  /**
   * The manager calls at most one of these per registration, because it clears the listener after
   * calling either.
   */
  public interface StartCallBack {


    void onSuccess();

    void onFailure();
  }


}
