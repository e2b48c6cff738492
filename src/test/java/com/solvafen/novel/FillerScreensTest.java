/*
 * Robolectric check that a filler screen starts and shows its layout. After full setup, the
 * content root must hold exactly one child, and that child must be a FrameLayout.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvafen.novel.xerayab.ShelfPage0Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillerScreensTest {

    @Test
    public void fillerActivityShowsItsLayout() {
        // setup() runs create, start and resume, so the layout is inflated before the content root
        // is read.
        Activity activity = Robolectric.buildActivity(ShelfPage0Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
