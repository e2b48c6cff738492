package app.ui2;

import android.text.TextUtils;

import com.solvafen.novel.ui.dialog.InviteCodeDialog;

/**
 * Writes a confirmed invite code into the registration form. Both fields must be set before
 * onCommit runs.
 */
class  InviteCodeCallback implements InviteCodeDialog.DialogCallBack
{
    RegisterActivity  registerActivity;
    InviteCodeDialog  inviteCodeDialog;
    @Override
    public void  onCommit(String content)
    {
        // The dialog closes even for empty input, so the user must reopen it to retry.
        if(inviteCodeDialog!=null){
            if ( inviteCodeDialog.isShowing()){
                inviteCodeDialog.dismiss();
            }
        }
        if (TextUtils.isEmpty(content)){
            registerActivity.toast("請輸入邀請碼");
            return;
        }
        registerActivity.mYaoQinCode.setText(content);
    }
}
