/*
 * Dialog callback that keeps the activity, list position and item it was built for, and on confirm
 * asks SketchHistoryActivity to add that item to the shelf; the entered password is not used.
 */
package app.sketch;

import com.solvafen.novel.share.bean.SketchHistoryBean;
import com.solvafen.novel.ui.dialog.AddShelveDialog;

class AddShelveCallback extends AddShelveDialog.DialogCallBack {
    SketchHistoryActivity activity;
    int position;
    SketchHistoryBean.ListBean bean;

    @Override
    public void onConfirm(String password) {
        SketchHistoryActivity.callAddToShelve(activity, position, bean);
    }
}
