/*
 * Shows the user's current phone with a "+86 " prefix and offers to replace it. The commit button
 * opens BindPhoneActivity with an empty openid, which puts that screen in change mode. When the
 * change succeeds there, the BindPhoneEvent it posts reaches onEvent here and this screen finishes
 * too. Registration with the default EventBus happens in initData and is undone in onDestroy.
 */
package app.ui2;

import app.common.BaseClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.BindPhoneEvent;
import com.solvafen.novel.other.KeyboardWatcher;
import com.hjq.bar.TitleBar;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.TitleBarClickHandler;

public final class ChangePhoneActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    @BindView(com.facebook.R.id.title)
    TitleBar title;
    /**
     * Replaced in initData by the "phone" extra that startWithPhone sets; if the extra is absent
     * it becomes null.
     */
    String phoneNumber = "";

    public ChangePhoneActivity() {
    }

    @Override
    protected void initData() {
        this.phoneNumber = getIntent().getStringExtra("phone");
        this.phone.setText("+86 " + this.phoneNumber);
        // Registration lets a successful change in BindPhoneActivity close this screen too;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    // Closes this screen once the new phone has been bound
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, so
        // finish runs there.
        finish();
    }

    @OnClick({R.id.btn_commit_change, R.id.tv_chang, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Three ids are bound but only btn_commit acts; taps on btn_commit_change or tv_chang do
        // nothing here.
        if (view.getId() == R.id.btn_commit) {
            BindPhoneActivity.startWithOpenId(getContext(), "");
        }
    }

    @Override 
    public void onClick(View view) {
        BaseClickHandler.handleClick(this, view);
    }

    public static void startActivitySafely(Context context, Intent intent) {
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
        return R.layout.activity_change_phone;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the finished activity receives no more events and
        // is not held by EventBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
    public static void startWithPhone(Context context, String str) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra("phone", str);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK allows a non-Activity context; str is shown as given after the prefix, with no
        // formatting.
        startActivitySafely(context, intent);
    }


}
