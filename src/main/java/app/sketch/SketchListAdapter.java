package app.sketch;

import android.content.Context;

import com.solvafen.novel.R;

/**
 * The "追劇" shelf as a list: the grid's items and behaviour, one drama per row.
 */
public class SketchListAdapter extends SketchGridAdapter {

    public SketchListAdapter(Context context) {
        super(context);
    }

    /**
     * Only the layout differs, so it must hold the same four view ids.
     */
    @Override
    int getLayoutId() {
        return R.layout.item_sketch_list;
    }
}
