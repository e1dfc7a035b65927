package com.calverex.smart.dpcore.container.base;

import androidx.annotation.Nullable;

import com.calverex.smart.dpcore.datasource.DataSourceManager;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;

/**
 * The page that holds the providers; a provider registers with it to be shown.
 */
public interface IContainer {

    void registerProvider(AbstractDPCProvider provider);

    /**
     * Takes a provider, and what it shows, off the page.
     */
    void removeProvider(AbstractDPCProvider provider);

    /**
     * The provider's data changed: what it shows is bound again.
     */
    void notifyProviderChanged(AbstractDPCProvider provider);

    /** {@link #notifyProviderChanged} under the name the tourist tip card calls. */
    default void notifyChanged(AbstractDPCProvider provider) {
        notifyProviderChanged(provider);
    }

    /**
     * Hides the provider's card (it stays on the page) until showProvider; nothing by default.
     */
    default void hideProvider(AbstractDPCProvider provider) {
    }

    default void showProvider(AbstractDPCProvider provider) {
    }

    /**
     * The data sources the page's providers share; none by default.
     */
    @Nullable
    default DataSourceManager getDataSourceManager() {
        return null;
    }
}
