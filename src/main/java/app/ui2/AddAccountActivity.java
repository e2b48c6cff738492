/*
 * Collects a new payout account (a type picked from a two-option dialog, an account number and a
 * holder name), hands it to other screens as an AddCountEvent on the default EventBus, then
 * closes. ButterKnife binds the fields in onCreate, and initData ties the three inputs to the
 * commit button through InputTextHelper. onViewClicked routes taps: the type field opens
 * showTypeDialog, which records a numeric code in selectedType, and the commit button posts that
 * code with the typed texts. startAddAccount opens the screen from any context.
 */
package app.ui2;

import app.common.BaseClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.AddCountEvent;
import com.solvafen.novel.helper.InputTextHelper;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.dialog.CustomSelectDialog;
import com.hjq.bar.TitleBar;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import app.common.TitleBarClickHandler;

public final class AddAccountActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R.id.et_type)
    EditText etType;

    @BindView(R.id.et_count)
    EditText etCount;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    @BindView(com.facebook.R.id.title)
    TitleBar title;

    /**
     * Type code posted with the event; it stays 0 until a dialog option is picked, and the commit
     * path sends whatever it holds at that moment.
     */
    int selectedType;

    public AddAccountActivity() {
    }

    @Override
    protected void initData() {
        InputTextHelper.with(this).addView(this.etType).addView(this.etCount).addView(this.etName).setMain(this.btnCommit).build();
    }

    @OnClick({R.id.et_type, R.id.btn_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Commit posts the event and finishes, a tap on the type field opens the dialog, and any
        // other id is ignored.
        if (id != R.id.btn_commit) {
            if (id != R.id.et_type) {
                return;
            }
            showTypeDialog();
        } else {
            // etCount and etName are sent as their raw text, with no trimming, together with
            // selectedType.
            EventBus.getDefault().post(new AddCountEvent(this.selectedType, this.etCount.getText().toString(), this.etName.getText().toString()));
            finish();
        }
    }

    @Override 
    public void onClick(View view) {
        BaseClickHandler.handleClick(this, view);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Logs a fixed message first, then returns without starting anything when the intent is
        // null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override 
    public void onSoftKeyboardClosed() {
    }

    @Override 
    public void onSoftKeyboardOpened(int height) {

    }

    @Override 
    protected void initView() {
    }

    @Override 
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showTypeDialog() {
        // The order of these two labels sets the type codes: the first is 1, the second 2 (1 = WeChat where the withdrawal screens read it).
        final CustomSelectDialog customSelectDialogCreate = CustomSelectDialog.createDialog(this, "微信账户", "支付宝账户");
        customSelectDialogCreate.setCallBack(new CustomSelectDialog.DialogCallBack() {
            @Override
            public void onTitle1Click(String text) {
                // Shows the picked label in the type field and stores its code, so the visible
                // text and the posted number stay in step.
                etType.setText(text);
                selectedType = 1;
                customSelectDialogCreate.dismiss();
            }

            @Override 
            public void onTitle2Click(String text) {
                etType.setText(text);
                selectedType = 2;
                customSelectDialogCreate.dismiss();
            }
        });
        customSelectDialogCreate.show();
    }

    @Override 
    public void onRightClick(View view) {
        TitleBarClickHandler.onRightClick(this, view);
    }

    @Override 
    public void onTitleClick(View view) {
        TitleBarClickHandler.onTitleClick(this, view);
    }

    @DebugLog
    public static void startAddAccount(Context context) {
        Intent intent = new Intent(context, AddAccountActivity.class);
        // NEW_TASK lets callers pass a non-Activity context such as the application context, which
        // Android requires for starting an activity outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }


}
