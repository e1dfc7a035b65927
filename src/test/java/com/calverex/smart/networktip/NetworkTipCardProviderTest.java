package com.calverex.smart.networktip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.container.base.IContainer;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.sdk.ThingSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network tip card through the card provider's hooks: made for a page (initialize, onCreateCard)
 * it hears the network events, asks its page to bind it again and shows the tip while neither the
 * phone's network nor MQTT is up; once the page is gone (onDestroy, onDestroyCard) it hears none.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTipCardProviderTest {

    private int changes;
    private NetworkTipCardProvider provider;

    @After
    public void tearDown() {
        if (provider != null) {
            provider.onDestroy();
        }
    }

    @Test
    public void theCardShowsTheTipWhileTheNetworkIsDownAndStopsListeningWhenDestroyed() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        IContainer container = new IContainer() {
            @Override public void registerProvider(AbstractDPCProvider p) { }
            @Override public void removeProvider(AbstractDPCProvider p) { }
            @Override public void notifyProviderChanged(AbstractDPCProvider p) { changes++; }
        };
        provider = new NetworkTipCardProvider();
        provider.initialize(context, container, new ExtParam(null));

        ThingSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        assertEquals("NetworkTipCardProvider.onEvent(unavailable): the page was not asked to bind the card", 1, changes);
        RecyclerView.Adapter<?> adapter = provider.createAdapter();
        provider.bindAdapter(adapter);
        assertEquals("NetworkTipCardProvider.updateAdapter: no tip while the network is down", 1, adapter.getItemCount());

        provider.onDestroy();
        provider = null;
        ThingSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        assertEquals("NetworkTipCardProvider after onDestroy still hears network events", 1, changes);
    }
}
