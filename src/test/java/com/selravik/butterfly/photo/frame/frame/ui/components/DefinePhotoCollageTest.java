/*
 * Checks the collage layout table in DefinePhotoCollage against the thumbnail assets. For each
 * style 1 to 9, the number of variants must equal the number of thumbnails under layout/<style>.
 * Each variant must yield exactly style cells inside a 600 by 700 area whose areas add up to the
 * whole. The second test covers styles and variants outside the table.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DefinePhotoCollageTest {

    @Test
    public void everyStyleHasAVariantPerThumbnailWithItsCellsTilingTheArea() throws Exception {
        // The non-zero origin (50, 80) shows that cell coordinates are relative to the area, since
        // they are checked against 0 to 600 and 0 to 700, not the absolute bounds.
        RectangleBaseClipping main = new RectangleBaseClipping(50, 80, 600, 700, new VertexBufferObjectManager());
        for (int style = 1; style <= 9; style++) {
            int thumbnails = RuntimeEnvironment.getApplication().getAssets().list("layout/" + style).length;
            assertTrue(thumbnails > 0);
            assertEquals(thumbnails, DefinePhotoCollage.getTotalStyle(style));
            for (int variant = 1; variant <= thumbnails; variant++) {
                List<ItemFrame> cells = DefinePhotoCollage.getDefine(main, style, variant);
                assertEquals(style, cells.size());
                float area = 0;
                for (ItemFrame c : cells) {
                    assertTrue(c.getpXStart() >= 0 && c.getpYStart() >= 0 && c.getpWidth() > 0 && c.getpHeight() > 0);
                    // The 0.01 margin absorbs float rounding when cells are computed as fractions
                    // of the size.
                    assertTrue(c.getpXStart() + c.getpWidth() <= 600.01f && c.getpYStart() + c.getpHeight() <= 700.01f);
                    area += c.getpWidth() * c.getpHeight();
                }
                // Areas summing to 600 × 700 within 1, with every cell in bounds, means the cells
                // leave no uncovered space unless some overlap.
                assertEquals(style + "/" + variant, 600 * 700, area, 1);
            }
        }
    }

    @Test
    public void unknownStyleHasNoCellAndUnknownVariantIsTheFirst() {
        RectangleBaseClipping main = new RectangleBaseClipping(0, 0, 600, 700, new VertexBufferObjectManager());
        // Style 0 and style 10 fall outside the table and give an empty list, and style 10 reports
        // zero variants.
        assertTrue(DefinePhotoCollage.getDefine(main, 0).isEmpty());
        assertTrue(DefinePhotoCollage.getDefine(main, 10).isEmpty());
        assertEquals(0, DefinePhotoCollage.getTotalStyle(10));
        // Cell 1 is compared because cell 0 usually starts at the origin in every variant;
        // matching positions show that variant 9 of style 2, and the two-argument call, both give
        // variant 1.
        ItemFrame first = DefinePhotoCollage.getDefine(main, 2).get(1), other = DefinePhotoCollage.getDefine(main, 2, 9).get(1);
        assertEquals(first.getpXStart(), other.getpXStart(), 0);
        assertEquals(first.getpYStart(), other.getpYStart(), 0);
    }
}
