/*
 * Returns the static ColorControl.l3 value as a TraitFactory; the ColorControl instance passed in
 * is never used.
 */
package unnamed;

import com.google.home.TraitFactory;
import com.google.home.matter.standard.ColorControl;

import org.jetbrains.annotations.NotNull;

public final class ColorControlTraitProvider {
   public static @NotNull TraitFactory getTraitFactory(ColorControl colorControl) {
      return ColorControl.l3;
   }
}
