/*
 * Tip-dialog callback that carries an activity, list position and history item, and on submit
 * forwards them to SketchHistoryActivity to remove that item from the shelf.
 */
package app.sketch;

import com.solvafen.novel.share.bean.SketchHistoryBean;
import com.solvafen.novel.ui.dialog.TipDialog;

class RemoveShelveCallback implements TipDialog.DialogCallBack {
    SketchHistoryActivity activity;
    int position;
    SketchHistoryBean.ListBean bean;

    @Override
    public void onSubmit() {
        SketchHistoryActivity.callRemoveFromShelve(activity, position, bean);
    }
}
