/*
 * Builds several custom views and one item decoration directly, hosted by the feedback activity.
 * Each is checked against numbers its own code produces: star marks from touch positions, painted
 * password cells, square measuring, hint show and hide, scrim change events and grid spacing
 * offsets.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.other.GridSpaceDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.math.RatingBar;
import app.ui.FeedbackActivity;
import app.ui.measure.MeasureAwareFrameLayout;
import ui.pager.HintView;
import ui.pager.PassWordView;
import ui.pager.ScrimToolbarLayout;

/** The view kit's pieces that no screen uses yet, each doing what its code defines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewKitTest {

    @Test
    public void viewsNoScreenUsesDoWhatTheirCodeDefines() {
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Stars are sized at 20 px through attributes, so the expected measured width of 100
        // equals five 20 px stars.
        RatingBar stars = new RatingBar(host, Robolectric.buildAttributeSet().addAttribute(R.attr.starFill, "@drawable/star_fill")
                .addAttribute(R.attr.starEmpty, "@drawable/star_empty").addAttribute(R.attr.starSize, "20px").build());
        List<Float> marks = new ArrayList<>();
        stars.setOnStarChangeListener(marks::add);
        stars.measure(0, 0);
        assertEquals(100, stars.getMeasuredWidth());
        // A press at x = 50 gives 50 / 20 = 2.5 stars while half marks are allowed.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        stars.setIntegerMark(true);
        // With integer marks on, x = 41 gives 2.05 stars, reported as 3, so the listener has seen
        // 2.5 and then 3.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 41, 10, 0));
        assertEquals(List.of(2.5f, 3f), marks);

        PassWordView password = new PassWordView(host);
        password.measure(0, 0);
        // Unspecified measuring gives six cells of 44 px, 264 px in all.
        assertEquals(6 * 44, password.getMeasuredWidth());
        password.layout(0, 0, 6 * 44, 41);
        password.setPassWordLength(2);
        Bitmap drawn = Bitmap.createBitmap(6 * 44, 41, Bitmap.Config.ARGB_8888);
        password.draw(new Canvas(drawn));
        // With length 2, the centre of the second cell (x 66) is opaque grey while the third (x
        // 110) stays fully transparent, so painting stops after the typed length.
        assertEquals(0xFF666666, drawn.getPixel(44 + 22, 20));
        assertEquals(0, drawn.getPixel(88 + 22, 20));

        MeasureAwareFrameLayout square = new MeasureAwareFrameLayout(host);
        // Width may go up to 300 but height is exactly 200; both come out as 200, a square.
        square.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(200, square.getMeasuredWidth());
        assertEquals(200, square.getMeasuredHeight());

        HintView hint = new HintView(host);
        hint.show();
        hint.setHint("暫無記錄");
        assertTrue(hint.isShowing());
        assertEquals("暫無記錄", ((TextView) hint.findViewById(R.id.iv_hint_text)).getText().toString());
        hint.hide();
        assertFalse(hint.isShowing());

        ScrimToolbarLayout toolbar = new ScrimToolbarLayout(host);
        List<Boolean> scrims = new ArrayList<>();
        toolbar.setOnScrimsListener((layout, shown) -> scrims.add(shown));
        // The repeated true adds nothing: the listener fires only when the shown state changes,
        // giving true then false.
        toolbar.setScrimsShown(true, false);
        toolbar.setScrimsShown(true, false);
        toolbar.setScrimsShown(false, false);
        assertEquals(List.of(true, false), scrims);

        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                // Bare Views are enough, since only the item positions in the three-column grid
                // are checked.
                return new RecyclerView.ViewHolder(new View(host)) { };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out at 300 by 300 attaches the children, so getChildAt finds items
        // 2 and 4.
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        GridSpaceDecoration spacing = new GridSpaceDecoration(8);
        Rect corner = new Rect();
        Rect middle = new Rect();
        spacing.getItemOffsets(corner, grid.getChildAt(2), grid, new RecyclerView.State());
        spacing.getItemOffsets(middle, grid.getChildAt(4), grid, new RecyclerView.State());
        // Item 2 ends the first row and gets 8 on every side. Item 4, in the middle of the second
        // row, gets left 8, top 0, right 0 and bottom 8.
        assertEquals(new Rect(8, 8, 8, 8), corner);
        assertEquals(new Rect(8, 0, 0, 8), middle);
    }
}
