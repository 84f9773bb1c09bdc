/*
 * Checks rules without launching the game: GameRule's level targets and bonuses, Chain's ordering
 * and centre, and BoardView's private line and move checks, reached by reflection on a board built
 * directly with chosen types.
 */
package com.calsatia.star.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calsatia.star.Peek;
import com.calsatia.star.data.GameRule;
import com.calsatia.star.scene.object.LightingController;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scoring rules, chains, and the board's line and move checks that play rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void levelTargetsAndBonuses() {
        int[] targets = {500, 1000, 1500, 2500, 4000};
        for (int level = 0; level < targets.length; level++) {
            assertEquals(targets[level], GameRule.getScoreToPass(level));
        }
        assertEquals(0, GameRule.getBigBonus(0, 1));
        assertEquals(0, GameRule.getBigBonus(0, 2));
        assertEquals(10, GameRule.getBigBonus(0, 3));
        assertEquals(45, GameRule.getBigBonus(1, 5));
        assertEquals(40, GameRule.getExtraBonus(2, 2));
    }

    private static Cell cell(int row, int col) {
        Cell c = new Cell(0, 0, 1, 1);
        c.setPosition(row, col);
        return c;
    }

    @Test
    public void chainsKeepTheirCellsInOrderOnce() {
        Chain row = new Chain(Chain.ROW);
        Cell a = cell(2, 5), b = cell(2, 3), c = cell(2, 4), d = cell(2, 6);
        // Cells arrive out of order and c twice: the row keeps three, sorted by column 3, 4, 5,
        // with c in the middle as centre; once d joins at column 6 the centre is the third of
        // four, a.
        row.add(a);
        row.add(b);
        row.add(c);
        row.add(c);
        assertEquals(3, row.cellCount);
        assertArrayEquals(new Cell[] {b, c, a}, java.util.Arrays.copyOf(row.cells, 3));
        assertSame(c, row.getCenterCell());
        assertTrue(row.contains(c));
        assertFalse(row.contains(cell(3, 4)));
        row.add(d);
        assertSame(a, row.getCenterCell());

        Chain column = new Chain(Chain.COLUMN);
        Cell e = cell(4, 1), f = cell(2, 1), g = cell(3, 1);
        // A column chain sorts by row instead, rows 2, 3, 4; setStatus reaches each cell, and
        // clear leaves no cells and no centre.
        column.add(e);
        column.add(f);
        column.add(g);
        assertArrayEquals(new Cell[] {f, g, e}, java.util.Arrays.copyOf(column.cells, 3));
        assertTrue(column.contains(g));
        assertFalse(column.contains(cell(3, 2)));
        column.setStatus(16);
        assertEquals(16, f.status);
        column.clear();
        assertEquals(0, column.cellCount);
        assertNull(column.getCenterCell());
    }

    /** A board whose types are the rows given, each a string of eight digits. */
    private static BoardView board(String... rows) {
        // The constructor already fills the 8 by 8 board with cells; only their types are
        // overwritten.
        BoardView board = new BoardView(0, 0, 469, 486, 1, 0, null);
        Cell[][] cells = (Cell[][]) Peek.field(board, "board");
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                cells[i][j].type = rows[i].charAt(j) - '0';
            }
        }
        return board;
    }

    private static Object call(BoardView board, String name, Object... args) throws Exception {
        // Looks a private method up taking every argument to be an int, and calls it with the
        // boxed values.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, int.class);
        Method m = BoardView.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(board, args);
    }

    @Test
    public void theBoardFindsEveryLineOfThreeOrMore() throws Exception {
        // Row 0 holds 111 and 3333 and column 0 holds 4 in rows 5 to 7, so resetChain finds two
        // row chains and one column chain; their cells read 16, while (7,1), outside them, reads
        // 1.
        BoardView board = board("11123333", "34560123", "60123456", "23456012",
                "56012345", "42345601", "45601234", "41234560");
        call(board, "resetChain");
        assertEquals(2, Peek.field(board, "mRowChainNum"));
        assertEquals(1, Peek.field(board, "mColChainNum"));
        Cell[][] cells = (Cell[][]) Peek.field(board, "board");
        assertEquals(16, cells[0][7].status);
        assertEquals(16, cells[7][0].status);
        assertEquals(1, cells[7][1].status);
        // checkChain gives the run through a cell along its column, then along its row: (0,1) sits
        // in the 111 of row 0, giving {1, 3}, and (5,0) tops the column of 4s, giving {3, 1}.
        assertArrayEquals(new int[] {1, 3}, (int[]) call(board, "checkChain", 0, 1));
        assertArrayEquals(new int[] {3, 1}, (int[]) call(board, "checkChain", 5, 0));
    }

    @Test
    public void theBoardTellsWhetherAMoveIsLeft() throws Exception {
        assertEquals(false, call(board(Peek.NO_MOVE), "checkRowCandidate"));
        assertEquals(false, call(board(Peek.NO_MOVE), "checkColCandidate"));
        String[] rows = Peek.NO_MOVE.clone();
        // Row 0 reads 0 0 2 0, so swapping the 2 with the 0 beside it makes three 0s.
        rows[0] = "00204560";
        assertEquals(true, call(board(rows), "checkRowCandidate"));
        rows = Peek.NO_MOVE.clone();
        // Column 7 has 0 in rows 2 and 3, and row 4 has its 0 one column left, so a sideways swap
        // completes the column.
        rows[2] = "60123450";
        rows[3] = "23456010";
        rows[4] = "56012305";
        assertEquals(true, call(board(rows), "checkColCandidate"));
        rows = Peek.NO_MOVE.clone();
        // The row move needs a vertical swap: the 5 at (0,5) drops beside the two 5s ending row 1.
        rows[1] = "34560155";
        assertEquals(true, call(board(rows), "checkRowCandidate"));
        rows = Peek.NO_MOVE.clone();
        // Column 0 ends in 2, 2, and the 2 at (5,1) moved one column left completes it.
        rows[6] = "25601234";
        rows[7] = "21234560";
        assertEquals(true, call(board(rows), "checkColCandidate"));
    }

    @Test
    public void onlyStraightLightsAreCounted() {
        LightingController lights = new LightingController();
        for (int i = 0; i < 17; i++) {
            // Cells (0,0) and (1,1) share neither row nor column, so none of these lights is
            // counted.
            lights.addLighting(cell(0, 0), cell(1, 1));
        }
        assertEquals(0, lights.getLightingCount());
        lights.clear();
    }
}
