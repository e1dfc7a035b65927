package unnamed;

import com.google.home.TraitFactory;
import com.google.home.matter.standard.LevelControl;

import org.jetbrains.annotations.NotNull;

/**
 * The factory of a Level Control trait: the trait's static factory, whichever instance asks.
 */
public final class TraitFactoryProvider {
    @NotNull
    public static TraitFactory factoryOf(LevelControl levelControl) {
        return LevelControl.y4;
    }
}
