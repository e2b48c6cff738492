/*
 * Add-to-shelf dialog callback: on submit it passes its position, entry and activity fields, which
 * must be set beforehand, to the activity's static bridge.
 */
package app.ui2;

import com.solvafen.novel.bean.ReadHistoryBean;
import com.solvafen.novel.ui.dialog.AddShelveDialog;

class ReadHistoryActivity$3 extends AddShelveDialog.DialogCallBack {

   int position; ReadHistoryBean.ListBean bean; ReadHistoryActivity activity;
    @Override
    public void onSubmit(String value) {
        ReadHistoryActivity.callAddToShelve(activity,position,bean);
    }
}
