/*
 * Parses the album index JSON into LocalAlbumData on a worker thread and continues the query: a
 * positive count starts downSweeperFile with the stored mode and promise, and zero or less
 * resolves the promise with null.
 */
package com.tuya.smart.rnplugin.tyrcttransfermanager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData;

public class AlbumParseTask implements Runnable {

    public final AlbumQueryCallback owner;
    public final String json;

    public AlbumParseTask(AlbumQueryCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        LocalAlbumData data = JSON.parseObject(json, LocalAlbumData.class);
        if (data.getCount() > 0) {
            owner.manager.downSweeperFile(owner.mode, data, owner.promise);
        } else {
            owner.promise.resolve(null);
        }
    }
}
