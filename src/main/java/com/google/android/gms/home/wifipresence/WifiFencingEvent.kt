/*
 * Moves a Wi-Fi fence status code and its optional triggering fence into and out of Intent extras.
 * toIntent stores the code and the fence as bytes, and fromIntent reads both back. fromIntent
 * defaults the code to -1, which equals WIFI_FENCE_EVENT_ERROR, so an intent without the code
 * parses as an error event.
 */
package com.google.android.gms.home.wifipresence

import android.content.Intent
import com.google.android.gms.common.internal.Objects

public class WifiFencingEvent(
    public val statusCode: Int,
    public val triggeringWifiFence: WifiFence?
) {
  /**
   * Equality covers both fields, matching the pair hashed in hashCode.
   */
  public override fun equals(obj: Any?): Boolean =
      obj is WifiFencingEvent && Objects.equal(statusCode, obj.statusCode) &&
          Objects.equal(triggeringWifiFence, obj.triggeringWifiFence)

  public fun hasError(): Boolean = (statusCode == Status.WIFI_FENCE_EVENT_ERROR)

  public override fun hashCode(): Int = Objects.hashCode(statusCode, triggeringWifiFence)

  public fun toIntent(): Intent {
    val intent = Intent()
    intent.putExtra("com.google.android.gms.home.wifipresence.intent.extra.transition.statuscode", statusCode)
    if (triggeringWifiFence != null) {
      // The fence extra is added only when a fence exists, so otherwise fromIntent yields a null
      // fence.
      intent.putExtra("com.google.android.gms.home.wifipresence.intent.extra.transition.wififence", triggeringWifiFence.toByteArray())
    }

    return intent
  }

  @Retention(AnnotationRetention.RUNTIME)
  public annotation class Status {
    public companion object {
      /** Indicates that a fence event has been detected. */
      public const val WIFI_FENCE_EVENT_DETECTED: Int = 0

      /** Indicates an internal error has occured.  */
      public const val WIFI_FENCE_EVENT_ERROR: Int = -1
    }
  }

  public companion object {
    /** Parses a Wifi Fencing Event from an intent. */
    public fun fromIntent(intent: Intent): WifiFencingEvent {
      // A missing code gives -1, which makes hasError return true.
      val statusCode = intent.getIntExtra("com.google.android.gms.home.wifipresence.intent.extra.transition.statuscode", -1)
      val wifiFence =
          (intent.getSerializableExtra("com.google.android.gms.home.wifipresence.intent.extra.transition.wififence") as ByteArray?)
              ?.let { WifiFence.fromByteArray(it) }

      return WifiFencingEvent(statusCode, wifiFence)
    }
  }
}
