/*
 * Covers how ChatBundleData reads an opening intent, and how a knowledge source survives a Bundle
 * round trip. parcelled() writes an intent to a Parcel and reads a copy back, so the images are
 * read from an unparcelled copy rather than from the objects put in. The first test checks the
 * defaults and the history-eligibility rule. The second checks equality after parcelling and both
 * directions of toSource.
 */
package com.calverex.smart.ai.aiassistant.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.calverex.smart.ai.aiassistant.ui.data.Bean;
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage;
import com.calverex.smart.ai.aiassistant.ui.skill.bean.KnowledgeSourceBean;
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SourceBean;
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SourceBeanKt;
import com.calverex.smart.ai.aiassistant.v2.data.ChatBundleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What opens a chat: the intent's extras, pictures included, read back after the intent is
 * parcelled, and the rule that decides whether the opening message counts for the history;
 * a message's knowledge source parcels through the build's parcelize plugin and merges into its
 * sources.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBundleDataTest {

    /**
     * The intent is round-tripped through a Parcel so its extras must be deserialized on read.
     * setDataPosition(0) rewinds before reading; without it createFromParcel would start at the
     * end of what was written. The class loader is set on the copy so the ImageMessage entries can
     * be resolved when the extras are unpacked.
     */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        back.setExtrasClassLoader(ChatBundleDataTest.class.getClassLoader());
        return back;
    }

    @Test
    public void picturesAloneMakeASendableOpeningAndDefaultsFillTheRest() {
        Intent intent = new Intent();
        // "send" is "1" and no "content" extra is given, so content falls back to an empty string
        // and the single image alone makes the opening eligible for history.
        intent.putExtra("send", "1");
        intent.putParcelableArrayListExtra("images",
                new ArrayList<>(Collections.singletonList(new ImageMessage("/p/a.jpg", "http://h/a.jpg"))));
        ChatBundleData data = ChatBundleData.fromIntent(parcelled(intent));
        assertEquals("", data.getContent());
        assertEquals("http://h/a.jpg", data.getImages().get(0).getUrl());
        assertFalse(data.getHasChatId());
        assertTrue(data.isHistoryEligible());

        // Without "send", plain content is not eligible. Adding "source" with "history_chat" makes
        // the same intent eligible.
        Intent notSent = new Intent();
        notSent.putExtra("content", "hello");
        assertFalse(ChatBundleData.fromIntent(notSent).isHistoryEligible());
        notSent.putExtra("source", "history_chat");
        assertTrue(ChatBundleData.fromIntent(notSent).isHistoryEligible());
    }

    @Test
    public void aKnowledgeSourceParcelsAndMergesIntoTheMessageSources() {
        KnowledgeSourceBean knowledge = new KnowledgeSourceBean(
                new ArrayList<>(Collections.singletonList(new Bean("Manual", "http://h/manual"))));
        Bundle bundle = new Bundle();
        bundle.putParcelable("k", knowledge);
        Parcel p = Parcel.obtain();
        bundle.writeToParcel(p, 0);
        p.setDataPosition(0);
        // readBundle gets the test's class loader so the KnowledgeSourceBean can be found when
        // getParcelable unpacks it.
        Bundle back = p.readBundle(getClass().getClassLoader());
        p.recycle();
        KnowledgeSourceBean read = back.getParcelable("k");
        // assertEquals compares with equals, so the read copy must match the original by value,
        // Bean entries included, not by identity.
        assertEquals(knowledge, read);

        // Given a null SourceBean, toSource builds one holding the very knowledge object passed
        // in. Given an existing SourceBean and null knowledge, it returns that same bean and keeps
        // its knowledge source.
        SourceBean sources = SourceBeanKt.toSource(null, read);
        assertSame(read, sources.getKnowledgeSource());
        assertSame(sources, SourceBeanKt.toSource(sources, null));
        assertSame(read, sources.getKnowledgeSource());
    }
}
