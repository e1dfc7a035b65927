/*
 * Packs and unpacks renderer capability bit fields. The mask methods each keep one bit range of a
 * combined int, the combine methods OR parts back together with some slots fixed, and
 * isFormatSupported checks the low three bits after masking.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.media3.exoplayer.RendererCapabilities;

public final class RendererCapabilityFlags {
   /**
    * This method and resetCapabilities have empty bodies, so the capabilities and the listener are
    * left untouched.
    */
   public static void setCapabilitiesListener(RendererCapabilities capabilities, RendererCapabilities.Listener listener) {
   }

   public static void resetCapabilities(RendererCapabilities capabilities) {
   }
   
   @SuppressLint("WrongConstant")
   public static int maskAdaptiveSupport(int formatSupport) {
      // Keeps bits 3 and 4 (24 = 8 + 16); for example, 31 gives 24.
      return formatSupport & 24;
   }

   @SuppressLint("WrongConstant")
   public static int maskTunnelingSupport(int tunnelingSupport) {
      // Keeps bits 9 to 11 (3584 = 512 + 1024 + 2048).
      return tunnelingSupport & 3584;
   }

   @SuppressLint("WrongConstant")
   public static int maskDecoderSupport(int formatSupport) {
      // Keeps bits 7 and 8 (384 = 128 + 256), so the 128 added by the combine methods survives
      // this mask.
      return formatSupport & 384;
   }

   @SuppressLint("WrongConstant")
   public static int maskFormatSupport(int formatSupport) {
      // Keeps the low three bits, giving 0 to 7; for example, 28 (16 + 8 + 4) gives 4.
      return formatSupport & 7;
   }

   /**
    * Fixes the hardware slot to 0 and the decoder slot to 128; for example, inputs 4, 16, 0, 0
    * give 4 | 16 | 128 = 148.
    */
   public static int combineFlagsAndTail(int mappingSegment, int trackFormatSupport, int exceedsCapabilitiesIndices, int tunnelingSupport) {
      return combineFlags(mappingSegment, trackFormatSupport, exceedsCapabilitiesIndices, 0, 128, tunnelingSupport);
   }

   @SuppressLint("WrongConstant")
   public static int combineFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport, int decoderSupport, int extraSupport) {
      // Parts are ORed exactly as given, so each part should stay within its own bit range, or its
      // bits merge into another field.
      return formatSupport | adaptiveSupport | tunnelingSupport | hardwareSupport | decoderSupport | extraSupport;
   }


   @SuppressLint("WrongConstant")
   public static int maskHardwareFlag(int formatSupport) {
      // Keeps bit 6 only.
      return formatSupport & 64;
   }

   @SuppressLint("WrongConstant")
   public static int maskVirtualFlag(int formatSupport) {
      // Keeps bit 5 only.
      return formatSupport & 32;
   }

   public static boolean isFormatSupported(int formatSupport, boolean allowExceedsCapabilities) {
      formatSupport = maskFormatSupport(formatSupport);
      // After masking, 4 always passes and 3 passes only when allowExceedsCapabilities is true;
      // for example, 11 masks to 3, so it passes only with the flag.
      return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
   }

   public static int combineFlagsWithExtra(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport, int decoderSupport) {
      // Fixes the extra slot to 0.
      return combineFlags(formatSupport, adaptiveSupport, tunnelingSupport, hardwareSupport, decoderSupport, 0);
   }

   public static int combineSingleFlag(int mappingSegment) {
      // Reduces to mappingSegment | 128.
      return combineFlagsAndTail(mappingSegment, 0, 0, 0);
   }

   public static int combineBaseFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
      // Puts 128 in the decoder slot and leaves the hardware and extra slots at 0.
      return combineFlags(formatSupport, adaptiveSupport, tunnelingSupport, 0, 128, 0);
   }

}
