package app.sketch;

import com.solvafen.novel.ui.dialog.TimeSortDialog;

/**
 * Sort dialog callback. Reloads the first page with the new sort type, then closes the dialog.
 */
class ShelveSortCallback implements TimeSortDialog.DialogCallBack {
    SketchShelveActivity activity;
    TimeSortDialog dialog;

    @Override
    public void onSortByRead() {
        // 0 sorts by read, 1 sorts by update.
        activity.sortType = 0;
        SketchShelveActivity.reloadShelf(activity);
        dialog.dismiss();
    }

    @Override
    public void onSortByUpdate() {
        activity.sortType = 1;
        SketchShelveActivity.reloadShelf(activity);
        dialog.dismiss();
    }
}
