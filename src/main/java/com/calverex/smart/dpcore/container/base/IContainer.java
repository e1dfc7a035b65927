package com.calverex.smart.dpcore.container.base;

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
}
