/*
 * Ignores the OnOff instance and returns the same static W4 field of OnOff on every call.
 */
package unnamed;

import com.google.home.TraitFactory;
import com.google.home.matter.standard.OnOff;

import org.jetbrains.annotations.NotNull;

public final class OnOffTraitFactories {
    @NotNull
    public static TraitFactory getOnOffTraitFactory(OnOff onOff) {
        return OnOff.W4;
    }
}
