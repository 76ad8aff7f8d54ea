/*
 * Turns a fixed table of fractional cell layouts into pixel rectangles for a given main area.
 * Private helpers build the table once, in the static initializer. across and down produce the
 * equal-sized cells of one band, and v joins bands into one variant. getDefine picks a style and
 * variant, falling back to the first variant, and scales each cell by the area's width and height.
 * getTotalStyle reports how many variants a style has.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import java.util.ArrayList;

/**
 * The collage layouts: for each grid style (the number of photos, 1 to 9) a list of variants, each
 * a list of cell rectangles {x, y, width, height} as fractions of the main area. Variant N is the
 * one shown by the thumbnail assets/layout/&lt;style&gt;/N.png, so each style has as many variants as
 * its asset folder has files.
 */
public class DefinePhotoCollage {

    /**
     * The third band of a three-band layout uses 1 - 2 * T as its size, so that band finishes at
     * the area's far edge.
     */
    private static final float T = 1f / 3;

    /**
     * The table is indexed [style - 1][variant - 1][cell] = {x, y, w, h}. For example, style 3
     * variant 1 gives {0,0,1,.5}, then {0,.5,.5,.5} and {.5,.5,.5,.5}: one full-width top cell
     * over two halves.
     */
    private static final float[][][][] TABLE = {
            // 1
            {v(across(0, 1, 1))},
            // 2: side by side, one above the other
            {v(across(0, 1, 2)), v(down(0, 1, 2))},
            // 3: big top, columns, rows, big left
            {v(across(0, .5f, 1), across(.5f, .5f, 2)), v(across(0, 1, 3)), v(down(0, 1, 3)),
                    v(down(0, .5f, 1), down(.5f, .5f, 2))},
            // 4: 2 x 2, big top over three, four rows
            {v(across(0, .5f, 2), across(.5f, .5f, 2)), v(across(0, .6f, 1), across(.6f, .4f, 3)),
                    v(down(0, 1, 4))},
            // 5: two over three, three over two
            {v(across(0, .5f, 2), across(.5f, .5f, 3)), v(across(0, .5f, 3), across(.5f, .5f, 2))},
            // 6: two columns of three, three columns of two
            {v(down(0, .5f, 3), down(.5f, .5f, 3)), v(across(0, .5f, 3), across(.5f, .5f, 3))},
            // 7: three, one wide, three; four over three
            {v(across(0, T, 3), across(T, T, 1), across(2 * T, 1 - 2 * T, 3)),
                    v(across(0, .5f, 4), across(.5f, .5f, 3))},
            // 8: two columns of four, four columns of two
            {v(down(0, .5f, 4), down(.5f, .5f, 4)), v(across(0, .5f, 4), across(.5f, .5f, 4))},
            // 9: 3 x 3
            {v(across(0, T, 3), across(T, T, 3), across(2 * T, 1 - 2 * T, 3))},
    };

    /**
     * The cells of the first variant of a grid style.
     */
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle) {
        return getDefine(mRectangleMain, indexGridStyle, 1);
    }

    /**
     * The cells of variant indexOfStyle (1-based) of a grid style, in pixels of the main area. A
     * variant the style does not have gives the first one; a style outside 1 to 9 gives no cell.
     */
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle,
                                                 int indexOfStyle) {
        ArrayList<ItemFrame> list = new ArrayList<ItemFrame>();
        // This check keeps out a style of 0, a negative style or one above 9 before the table is
        // indexed.
        if (indexGridStyle < 1 || indexGridStyle > TABLE.length) return list;
        float[][][] variants = TABLE[indexGridStyle - 1];
        // An out-of-range variant falls back to index 0. For example, style 2 with indexOfStyle 5
        // has only 2 variants, so it gets the side-by-side one.
        float[][] cells = variants[indexOfStyle >= 1 && indexOfStyle <= variants.length ? indexOfStyle - 1 : 0];
        float w = mRectangleMain.getWidth();
        float h = mRectangleMain.getHeight();
        for (float[] c : cells) {
            // For example, on a 600x400 main area the cell {.5,.5,.5,.5} becomes ItemFrame(300,
            // 200, 300, 200).
            list.add(new ItemFrame(c[0] * w, c[1] * h, c[2] * w, c[3] * h));
        }
        return list;
    }

    /**
     * How many variants a grid style has (0 outside 1 to 9).
     */
    public static int getTotalStyle(int indexGridStyle) {
        // For example, style 3 gives 4 and style 10 gives 0.
        return indexGridStyle < 1 || indexGridStyle > TABLE.length ? 0 : TABLE[indexGridStyle - 1].length;
    }

    /** n equal cells side by side in the band from y to y + h. */
    private static float[][] across(float y, float h, int n) {
        float[][] cells = new float[n][];
        // The cast to float before dividing avoids integer division, which would give 0 for every
        // i. For example, across(.5f, .5f, 2) gives {0,.5,.5,.5} and {.5,.5,.5,.5}.
        for (int i = 0; i < n; i++) cells[i] = new float[]{(float) i / n, y, 1f / n, h};
        return cells;
    }

    /** n equal cells one above the other in the column from x to x + w. */
    private static float[][] down(float x, float w, int n) {
        float[][] cells = new float[n][];
        // This mirrors across with x and y swapped. For example, down(0, 1, 2) gives {0,0,1,.5}
        // and {0,.5,1,.5}.
        for (int i = 0; i < n; i++) cells[i] = new float[]{x, (float) i / n, w, 1f / n};
        return cells;
    }

    /** One variant: the cells of its bands in order. */
    private static float[][] v(float[][]... bands) {
        ArrayList<float[]> cells = new ArrayList<float[]>();
        for (float[][] band : bands) {
            for (float[] c : band) cells.add(c);
        }
        // Cells keep band order, then in-band order, and that order is the order of the ItemFrame
        // list that getDefine returns.
        return cells.toArray(new float[cells.size()][]);
    }
}
