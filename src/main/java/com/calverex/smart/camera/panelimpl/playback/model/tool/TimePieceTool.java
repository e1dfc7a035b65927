/*
 * Builds and queries timelines of playback pieces, each with a start time, an end time, a type and
 * an event flag. findPieceByTime binary-searches a list already sorted by start time. mergePieces
 * joins overlapping or touching pieces of one list. mergePieceLists and getEventPieces put storage
 * and event pieces into one list sorted by start and sweep it once, holding a single pending piece
 * and splitting overlaps so that overlapping ranges come out as event pieces. The merge and sweep
 * methods sort the caller's lists in place and change start or end times on the caller's piece
 * objects, so callers see their inputs edited.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimePieceTool {

    private String tag = "PlayBackDataTool";
    private Map<String, List<TimePieceBean>> timePieceMap = new ConcurrentHashMap<>();

    private Map<String, List<TimePieceBean>> timePieceCache = new ConcurrentHashMap<>();


    /**
     * Expects pieces sorted by start time and not overlapping. It returns the piece whose
     * inclusive range holds the time, or the nearest piece when none does.
     */
    public static TimePieceBean findPieceByTime(@NonNull List<TimePieceBean> timePieceBeen, int time) {

        // An empty list has no candidate, so null is returned rather than a piece.
        if (timePieceBeen.size() == 0) {
            return null;
        }

        int start = 0;
        int end = timePieceBeen.size() - 1;


        // Times outside the whole timeline are clamped: a time before the first start returns the
        // first piece, and a time after the last end returns the last piece.
        if (time < timePieceBeen.get(start).getStartTime()) {
            return timePieceBeen.get(start);
        }

        if (time > timePieceBeen.get(end).getEndTime()) {
            return timePieceBeen.get(end);
        }


        while (start <= end) {
            int middle = (end + start) / 2;
            int startTime = timePieceBeen.get(middle).getStartTime();
            int endTime = timePieceBeen.get(middle).getEndTime();


            // Both bounds are inclusive, so a time equal to a piece's start or end matches that
            // piece.
            if (time >= startTime && time <= endTime) {
                return timePieceBeen.get(middle);
            } else if (time > endTime) {
                start = middle + 1;
            } else if (time < startTime) {
                end = middle - 1;
            }
        }
        // Reached only when the time falls in a gap, and start then points at the piece after the
        // gap. For example, with [0,10] and [20,30] and time 15, middle 0 gives start=1, then
        // middle 1 gives end=0, so [20,30] is returned.
        return timePieceBeen.get(start);
    }

    /**
     * Requires a strictly positive length, so a piece trimmed down to start == end counts as
     * empty; the sweeps use this to drop such pieces.
     */
    private boolean isValidPiece(TimePieceBean timePieceBean) {
        if (timePieceBean != null && timePieceBean.getStartTime() < timePieceBean.getEndTime()) {
            return true;
        }
        return false;
    }


    /**
     * Sorts the given list itself and returns that same list. Collections.sort is stable, so
     * pieces with equal start times keep their input order.
     */
    private List<TimePieceBean> sortByStartTime(List<TimePieceBean> list) {
        Collections.sort(list, new Comparator<TimePieceBean>() {

            @Override
            public int compare(TimePieceBean o1, TimePieceBean o2) {
                // Only the sign of the difference is used, giving -1, 0 or 1.
                int minus = o1.getStartTime() - o2.getStartTime();
                if (minus > 0) {
                    return 1;
                } else if (minus < 0) {
                    return -1;
                }
                return 0;
            }
        });
        return list;
    }

    //在list中，时间相连，或是重叠的视频合并成一段，这个list中的piece的类型都是一样的
    public List<TimePieceBean> mergePieces(List<TimePieceBean> list) {
        List<TimePieceBean> resultList = new ArrayList<>();
        // A null or empty input gives a new empty list.
        if (list == null || list.size() <= 0) {
            return resultList;
        }

        // The caller's list is reordered, because the sort works in place.
        List<TimePieceBean> timePieceBeanList = sortByStartTime(list);
        TimePieceBean cachePiece = timePieceBeanList.get(0);
        resultList.add(cachePiece);

        // The loop starts at index 0, so the first pass compares the first piece with itself and
        // changes nothing.
        for (int i = 0; i < timePieceBeanList.size(); i++) {
            TimePieceBean currentPiece = timePieceBeanList.get(i);

            // Only a strict gap starts a new piece, so touching pieces merge. For example, [0,10],
            // [5,20], [20,25] and [30,40] become [0,25] and [30,40].
            if (cachePiece.getEndTime() < currentPiece.getStartTime()) {
                resultList.add(currentPiece);
                cachePiece = currentPiece;
                continue;
            }

            if (cachePiece.getEndTime() >= currentPiece.getStartTime() && currentPiece.getEndTime() > cachePiece.getEndTime()) {
                // Extends the piece already in the result, which is one of the caller's objects,
                // so the caller's piece gets the new end time.
                cachePiece.setEndTime(currentPiece.getEndTime());
            }

        }
        return resultList;

    }


    /**
     * 合并存储片段和事件片段：
     * 存储片段包含事件片段时，将存储片段分为三段，前段是存储片段，中间为事件片段，后一段是存储片段；
     * 事件片段包含存储片段时，该存储片段转换为事件片段。
     */
    public List<TimePieceBean> mergePieceLists(List<TimePieceBean> timePieceBeanList, List<TimePieceBean> eventPieceBeen) {

        // Sweeps storage and event pieces in start order and collects the output here. Storage
        // parts outside events stay storage pieces, and ranges where an event overlaps storage
        // come out flagged as events.
        CopyOnWriteArrayList<TimePieceBean> cache = new CopyOnWriteArrayList<>();
        if (timePieceBeanList.size() <= 0) {
            return cache;
        }
        // With no events the caller's storage list is returned as is, neither merged nor sorted.
        if (eventPieceBeen.size() <= 0) {
            return timePieceBeanList;
        }
        List<TimePieceBean> pieceCache = new ArrayList<>();
        // Storage pieces are added before event pieces, so after the stable sort a storage piece
        // comes first when both start at the same time.
        pieceCache.addAll(timePieceBeanList);
        pieceCache.addAll(eventPieceBeen);

        List<TimePieceBean> sortedList = sortByStartTime(pieceCache);

        int size = sortedList.size();

        // Holds the piece still waiting to be compared with later ones. Branches trim it, emit it,
        // clear it to null, or replace it at the end of the loop body.
        TimePieceBean cacheTimePiece = null;
        for (int i = 0; i < size; i++) {

            TimePieceBean currentPiece = sortedList.get(i);
            // A piece arriving with nothing pending becomes pending, unless it is the last one. In
            // that case a storage piece is added directly and an event is dropped.
            if (cacheTimePiece == null) {
                if (i != size - 1) {
                    cacheTimePiece = currentPiece;
                } else {
                    if (!currentPiece.isEvent()) {
                        cache.add(currentPiece);
                    }
                }
                continue;
            }

            //先处理有事件的cache piece

            //cache 由事件piece组成
            if (cacheTimePiece.isEvent()) {
                // A pending event that ends before the current piece starts is not added. On the
                // last piece only a storage current is added; otherwise the current piece replaces
                // the event at the bottom of the loop.
                if (cacheTimePiece.getEndTime() <= currentPiece.getStartTime()) {
                    if (i == size - 1) {
                        if (!currentPiece.isEvent()) {
                            cache.add(currentPiece);
                        }
                        continue;
                    }
                } else if (!currentPiece.isEvent()) {
                    //当前是存储片段piece
                    if ((cacheTimePiece.getStartTime() <= currentPiece.getStartTime()) && (cacheTimePiece.getEndTime() >= currentPiece.getEndTime())) {
                        //事件片段完全包含存储片段：这段存储片段转换为事件片段
                        TimePieceBean betweenPiece = new TimePieceBean(currentPiece.getStartTime(), currentPiece.getEndTime(), cacheTimePiece.getType(), true);
                        // The event covers the whole storage piece. For example, event [0,100]
                        // with storage [10,30] emits [10,30] flagged true with the event's type,
                        // and the pending event shrinks to [30,100].
                        cacheTimePiece.setStartTime(currentPiece.getEndTime());
                        cache.add(betweenPiece);
                        // If the storage piece ended where the event ends, the trimmed event is
                        // empty and is cleared.
                        if (!isValidPiece(cacheTimePiece)) {
                            cacheTimePiece = null;
                        }
                        continue;
                    } else if ((cacheTimePiece.getStartTime() <= currentPiece.getStartTime()) && (cacheTimePiece.getEndTime() < currentPiece.getEndTime())) {//事件片段与存储片段有交叉，存储片段的结束时间更大
                        // The event ends inside the storage piece. For example, event [0,20] with
                        // storage [10,50] emits the event [0,20] whole, trims the storage to
                        // [20,50], and that storage becomes pending below.
                        cache.add(cacheTimePiece);
                        currentPiece.setStartTime(cacheTimePiece.getEndTime());
                        if (!isValidPiece(currentPiece)) {
                            cacheTimePiece = null;
                            continue;
                        }
                    } else {
                        // Reached only when the pending event starts after the storage piece. Here
                        // the storage piece is skipped and the event stays pending.
                        if ((cacheTimePiece.getStartTime() >= currentPiece.getStartTime()) || (cacheTimePiece.getEndTime() > currentPiece.getEndTime())) {
                            continue;
                        }
                        cacheTimePiece.setStartTime(currentPiece.getStartTime());
                        cache.add(cacheTimePiece);
                        currentPiece.setStartTime(cacheTimePiece.getEndTime());
                        if (!isValidPiece(currentPiece)) {
                            cacheTimePiece = null;
                            continue;
                        }
                    }
                }
            } else if (cacheTimePiece.getEndTime() <= currentPiece.getStartTime()) {
                //cache 由存储piece组成
                cache.add(cacheTimePiece);
                // Pending storage ends before the current piece, so it is emitted unchanged. On
                // the last piece a storage current is emitted too.
                if (i == size - 1) {   //如果当前已经处理到最后一条数据
                    if (!currentPiece.isEvent()) {
                        cache.add(currentPiece);
                    }
                    continue;
                }
            } else if (!currentPiece.isEvent()) {
                // Two overlapping storage pieces are both emitted unchanged, without cutting the
                // overlap.
                cache.add(cacheTimePiece);

                if (i == size - 1) {   //如果当前已经处理到最后一条数据
                    cache.add(currentPiece);
                    continue;
                }
            } else {

                // The event lies inside the pending storage piece. For example, storage [0,100]
                // with event [40,60] emits storage [0,40] and the event, and leaves storage
                // [60,100] pending; on the last piece that tail is emitted as well.
                if ((currentPiece.getStartTime() >= cacheTimePiece.getStartTime()) && (currentPiece.getEndTime() <= cacheTimePiece.getEndTime())) {
                    //存储片段包含事件片段：分为前段存储片段、事件片段、后段存储片段
                    TimePieceBean storageRangePiece2 = new TimePieceBean(cacheTimePiece.getStartTime(), currentPiece.getStartTime(), cacheTimePiece.getType(), false);
                    cacheTimePiece = new TimePieceBean(currentPiece.getEndTime(), cacheTimePiece.getEndTime(), cacheTimePiece.getType(), false);
                    // The front part is empty when the event starts exactly at the storage start,
                    // so it is left out.
                    if (isValidPiece(storageRangePiece2)) {
                        cache.add(storageRangePiece2);
                    }
                    cache.add(currentPiece);
                    if (!isValidPiece(cacheTimePiece)) {
                        cacheTimePiece = null;
                    } else if (i == size - 1) {
                        cache.add(cacheTimePiece);
                    }
                    continue;
                }
                // The event is skipped only when it starts before the pending storage piece;
                // otherwise it ends after the storage end and is split below.
                if ((cacheTimePiece.getStartTime() > currentPiece.getStartTime()) || (cacheTimePiece.getEndTime() >= currentPiece.getEndTime())) {
                    continue;
                }
                //事件片段与存储片段有交叉：交叉部分作为事件片段
                TimePieceBean storageRangePiece2 = new TimePieceBean(cacheTimePiece.getStartTime(), currentPiece.getStartTime(), cacheTimePiece.getType(), false);
                // For example, storage [0,50] with event [30,80] emits storage [0,30] and [30,50]
                // flagged true with the event's type. The event itself is trimmed to [50,80] and
                // becomes pending.
                TimePieceBean storageRangePiece = new TimePieceBean(currentPiece.getStartTime(), cacheTimePiece.getEndTime(), currentPiece.getType(), true);
                currentPiece.setStartTime(cacheTimePiece.getEndTime());
                if (isValidPiece(storageRangePiece2)) {
                    cache.add(storageRangePiece2);
                }
                cache.add(storageRangePiece);
                if (!isValidPiece(currentPiece)) {
                    cacheTimePiece = null;
                    continue;
                }
            }
            // The current piece replaces the pending one, and the old pending piece is lost unless
            // a branch above already emitted it. When two overlapping events meet, no branch
            // matches, so the earlier event is discarded here.
            cacheTimePiece = currentPiece;
        }
        // Whatever is still pending when the loop ends is not added.
        return cache;
    }

    //该方法用于确定事件片段
    public List<TimePieceBean> getEventPieces(List<TimePieceBean> timePieceBeanList, List<TimePieceBean> eventPieceBeen, boolean init) {
        // Runs the same sweep as mergePieceLists and then keeps only the pieces flagged as events,
        // in sweep order.
        List<TimePieceBean> resultList = new CopyOnWriteArrayList<>();


        CopyOnWriteArrayList<TimePieceBean> cache = new CopyOnWriteArrayList<>();
        // If either list is empty the sweep is skipped and an empty list is returned.
        if (timePieceBeanList.size() > 0 && eventPieceBeen.size() > 0) {
            List<TimePieceBean> pieceCache = new ArrayList<>();
            pieceCache.addAll(timePieceBeanList);
            pieceCache.addAll(eventPieceBeen);

            List<TimePieceBean> sortedList = sortByStartTime(pieceCache);

            int size = sortedList.size();

            TimePieceBean cacheTimePiece = null;
            for (int i = 0; i < size; i++) {

                TimePieceBean currentPiece = sortedList.get(i);
                if (cacheTimePiece == null) {
                    if (i != size - 1) {
                        cacheTimePiece = currentPiece;
                    } else {
                        if (!currentPiece.isEvent()) {
                            cache.add(currentPiece);
                        }
                    }
                    continue;
                }

                //先处理有事件的cache piece

                //cache 由事件piece组成
                if (cacheTimePiece.isEvent()) {
                    if (cacheTimePiece.getEndTime() <= currentPiece.getStartTime()) {
                        if (i == size - 1) {
                            if (!currentPiece.isEvent()) {
                                cache.add(currentPiece);
                            }
                            continue;
                        }
                    } else if (!currentPiece.isEvent()) {
                        //当前是存储片段piece
                        if ((cacheTimePiece.getStartTime() <= currentPiece.getStartTime()) && (cacheTimePiece.getEndTime() >= currentPiece.getEndTime())) {
                            //事件片段完全包含存储片段：这段存储片段转换为事件片段
                            TimePieceBean betweenPiece = new TimePieceBean(currentPiece.getStartTime(), currentPiece.getEndTime(), cacheTimePiece.getType(), true);
                            cacheTimePiece.setStartTime(currentPiece.getEndTime());
                            cache.add(betweenPiece);
                            if (!isValidPiece(cacheTimePiece)) {
                                cacheTimePiece = null;
                            }
                            continue;
                        } else if ((cacheTimePiece.getStartTime() <= currentPiece.getStartTime()) && (cacheTimePiece.getEndTime() < currentPiece.getEndTime())) {//事件片段与存储片段有交叉，存储片段的结束时间更大
                            cache.add(cacheTimePiece);
                            currentPiece.setStartTime(cacheTimePiece.getEndTime());
                            if (!isValidPiece(currentPiece)) {
                                cacheTimePiece = null;
                                continue;
                            }
                        } else {
                            if ((cacheTimePiece.getStartTime() >= currentPiece.getStartTime()) || (cacheTimePiece.getEndTime() > currentPiece.getEndTime())) {
                                continue;
                            }
                            cacheTimePiece.setStartTime(currentPiece.getStartTime());
                            cache.add(cacheTimePiece);
                            currentPiece.setStartTime(cacheTimePiece.getEndTime());
                            if (!isValidPiece(currentPiece)) {
                                cacheTimePiece = null;
                                continue;
                            }
                        }
                    }
                } else if (cacheTimePiece.getEndTime() <= currentPiece.getStartTime()) {
                    //cache 由存储piece组成
                    cache.add(cacheTimePiece);
                    if (i == size - 1) {   //如果当前已经处理到最后一条数据
                        if (!currentPiece.isEvent()) {
                            cache.add(currentPiece);
                        }
                        continue;
                    }
                } else if (!currentPiece.isEvent()) {
                    cache.add(cacheTimePiece);

                    if (i == size - 1) {   //如果当前已经处理到最后一条数据
                        cache.add(currentPiece);
                        continue;
                    }
                } else {

                    if ((currentPiece.getStartTime() >= cacheTimePiece.getStartTime()) && (currentPiece.getEndTime() <= cacheTimePiece.getEndTime())) {
                        //存储片段包含事件片段：分为前段存储片段、事件片段、后段存储片段
                        TimePieceBean storageRangePiece2 = new TimePieceBean(cacheTimePiece.getStartTime(), currentPiece.getStartTime(), cacheTimePiece.getType(), false);
                        cacheTimePiece = new TimePieceBean(currentPiece.getEndTime(), cacheTimePiece.getEndTime(), cacheTimePiece.getType(), false);
                        if (isValidPiece(storageRangePiece2)) {
                            cache.add(storageRangePiece2);
                        }
                        cache.add(currentPiece);
                        // Unlike mergePieceLists, the storage tail is never emitted on the last
                        // piece. This makes no difference to the result, because storage pieces
                        // are filtered out below.
                        if (!isValidPiece(cacheTimePiece)) {
                            cacheTimePiece = null;
                        }
                        continue;
                    }
                    if ((cacheTimePiece.getStartTime() > currentPiece.getStartTime()) || (cacheTimePiece.getEndTime() >= currentPiece.getEndTime())) {
                        continue;
                    }
                    //事件片段与存储片段有交叉：交叉部分作为事件片段
                    TimePieceBean storageRangePiece2 = new TimePieceBean(cacheTimePiece.getStartTime(), currentPiece.getStartTime(), cacheTimePiece.getType(), false);
                    TimePieceBean storageRangePiece = new TimePieceBean(currentPiece.getStartTime(), cacheTimePiece.getEndTime(), currentPiece.getType(), true);
                    currentPiece.setStartTime(cacheTimePiece.getEndTime());
                    if (isValidPiece(storageRangePiece2)) {
                        cache.add(storageRangePiece2);
                    }
                    cache.add(storageRangePiece);
                    if (!isValidPiece(currentPiece)) {
                        cacheTimePiece = null;
                        continue;
                    }
                }
                cacheTimePiece = currentPiece;
            }
        }


        // Pieces flagged as events are kept and storage pieces are dropped.
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i).isEvent()) {
                resultList.add(cache.get(i));
            }
        }

        return resultList;
    }


}
