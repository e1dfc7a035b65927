/*
 * Exercises the timeline tool in three ways: mergePieces joins pieces, mergePieceLists splices
 * event pieces into stored pieces, and findPieceByTime picks a piece for a time. Pieces are built
 * by a small helper, and results are checked only by their start, end and event flag.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playback timeline: recorded pieces that touch or overlap are shown as one, and an event
 * recorded inside a stored piece splits it so the event shows on its own.
 */
public class TimePieceToolTest {

    private static TimePieceBean piece(int start, int end, boolean event) {
        // Event pieces get type 2 and stored ones type 1, but assertPiece never checks the type.
        return new TimePieceBean(start, end, event ? 2 : 1, event);
    }

    private static void assertPiece(TimePieceBean piece, int start, int end, boolean event) {
        assertEquals(start, piece.getStartTime());
        assertEquals(end, piece.getEndTime());
        assertEquals(event, piece.isEvent());
    }

    @Test
    public void touchingAndOverlappingPiecesMergeAndGapsStay() {
        List<TimePieceBean> list = new ArrayList<>(Arrays.asList(
                piece(40, 50, false), piece(0, 10, false), piece(10, 20, false), piece(15, 18, false)));

        // The input is unsorted. Ordered by start it is 0-10, 10-20, 15-18, 40-50: 0-10 and 10-20
        // touch and become 0-20, 15-18 lies inside that and is absorbed, and the gap before 40-50
        // keeps it separate.
        List<TimePieceBean> merged = new TimePieceTool().mergePieces(list);

        assertEquals(2, merged.size());
        assertPiece(merged.get(0), 0, 20, false);
        assertPiece(merged.get(1), 40, 50, false);
    }

    @Test
    public void eventInsideStoredPieceSplitsItInThree() {
        List<TimePieceBean> stored = new ArrayList<>(Arrays.asList(piece(0, 30, false), piece(40, 50, false)));
        List<TimePieceBean> events = new ArrayList<>(Arrays.asList(piece(10, 20, true)));

        // Event 10-20 falls inside stored 0-30, which leaves 0-10 stored, 10-20 event and 20-30
        // stored. The untouched 40-50 comes last, so the result stays ordered by start.
        List<TimePieceBean> result = new TimePieceTool().mergePieceLists(stored, events);

        assertEquals(4, result.size());
        assertPiece(result.get(0), 0, 10, false);
        assertPiece(result.get(1), 10, 20, true);
        assertPiece(result.get(2), 20, 30, false);
        assertPiece(result.get(3), 40, 50, false);
    }

    @Test
    public void aRecordingEndingWithAnEventInsideItKeepsItsTail() {
        List<TimePieceBean> stored = new ArrayList<>(Arrays.asList(piece(0, 30, false)));
        List<TimePieceBean> events = new ArrayList<>(Arrays.asList(piece(10, 20, true)));

        // Here the split piece is the only, and so the last, stored piece, and its tail 20-30 must
        // still appear after the event.
        List<TimePieceBean> result = new TimePieceTool().mergePieceLists(stored, events);

        assertEquals(3, result.size());
        assertPiece(result.get(0), 0, 10, false);
        assertPiece(result.get(1), 10, 20, true);
        assertPiece(result.get(2), 20, 30, false);
    }

    @Test
    public void findPieceByTimeFallsBackToTheNearestEnd() {
        List<TimePieceBean> list = Arrays.asList(piece(0, 10, false), piece(20, 30, false));

        assertSame(list.get(0), TimePieceTool.findPieceByTime(list, 5));
        assertSame(list.get(1), TimePieceTool.findPieceByTime(list, 25));
        // Time 25 lies in the second piece. Time 50 is past every piece and still yields the last
        // one, while an empty list yields null.
        assertSame(list.get(1), TimePieceTool.findPieceByTime(list, 50));
        assertTrue(TimePieceTool.findPieceByTime(new ArrayList<>(), 5) == null);
    }
}
