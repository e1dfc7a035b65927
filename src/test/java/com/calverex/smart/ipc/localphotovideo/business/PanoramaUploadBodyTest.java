package com.calverex.smart.ipc.localphotovideo.business;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/**
 * The panorama upload's body (PanoramaUploadBody) writes the body it wraps to each sink that OkHttp
 * passes, as when a retried or redirected request is sent again.
 */
public class PanoramaUploadBodyTest {

    @Test
    public void aSecondWriteSendsTheBodyToTheNewSink() throws Exception {
        PanoramaUploadBody body = new PanoramaUploadBody(RequestBody.create("panorama", MediaType.get("image/jpeg")));
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        body.writeTo(first);
        body.writeTo(second);

        assertEquals("panorama", first.readUtf8());
        assertEquals("panorama", second.readUtf8());
    }
}
