/*
 * Remove-from-shelf dialog callback: on submit it hands its preset position, entry and activity to
 * the activity's static bridge.
 */
package app.ui2;

import com.solvafen.novel.bean.ReadHistoryBean;
import com.solvafen.novel.ui.dialog.TipDialog;

class ReadHistoryActivity$4 implements TipDialog.DialogCallBack {

   int position; ReadHistoryBean.ListBean bean; ReadHistoryActivity activity;
    @Override
    public void onSubmit() {
        ReadHistoryActivity.callRemoveFromShelve(activity,position,bean);
    }
}
