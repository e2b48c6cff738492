/*
 * Shows one withdrawal record. start puts the record id in the intent and launches the screen as a
 * new task through startActivityWithLog. initView reads the id back, defaulting to 0, and
 * loadDetail posts it to withdraw/detail. The first element of the reply is parsed into a
 * WithdrawDetailBean, and showDetail fills the time, type, amount and status views. The bottom
 * button closes the screen.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.WithdrawDetailBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.other.KeyboardWatcher;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.request.PostRequest;
import com.safedk.android.utils.Logger;

public final class WithdrawDetailActivity extends MyActivity  implements KeyboardWatcher.SoftKeyboardStateListener{
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.time)
    TextView time;
    @BindView(com.solvafen.novel.R.id.type)
    TextView type;
    @BindView(com.solvafen.novel.R.id.money)
    TextView money;
    @BindView(com.solvafen.novel.R.id.status)
    TextView status;
    @BindView(com.solvafen.novel.R.id.timestr)
    TextView timestr;
    @BindView(com.solvafen.novel.R.id.typestr)
    TextView typestr;
    @BindView(R.id.button)
    TextView button;

    /**
     * Id read from the "id" extra; it is 0 when the intent carries no such extra.
     */
    int withdrawId;
    @Override
    protected void initView() {
        Intent intent = getIntent();
        withdrawId = intent.getIntExtra("id",0);
        loadDetail(withdrawId);
    }
    private void loadDetail(int id) {
        PostRequest request = HttpClient.getInstance().post("withdraw/detail", "withdraw/detail");
        request.params("id", id);
        request.execute(new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Only the first element of data is parsed, and the bean goes straight to
                // showDetail.
                WithdrawDetailBean withdrawDetailBean=new Gson().fromJson(data[0],WithdrawDetailBean.class);
                showDetail(withdrawDetailBean);
            }
        });
    }
    // Always shows the success state, whatever the status value is
    private void showSuccessStatus(TextView statusView, int status) {
        statusView.setText("提现成功");
        statusView.setTextColor(Color.parseColor("#4D77FD"));
    }




    /**
     * b_top is listened to but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.button, R.id.b_top})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.button:
                finish();
                break;
        }
    }

    @DebugLog
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra("id",id);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithLog(context, intent);
    }

    // Logs the call and skips a null intent
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.solvafen.novel.R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }

    @Override
    public void onKeyboardHidden() {

    }
    /**
     * A type of 1 shows one payment label, and any other value shows the other; time and amount
     * come straight from the bean.
     */
    private void showDetail(WithdrawDetailBean detailBean){
        time.setText(detailBean.getCreatedAt());
        type.setText(detailBean.getType()==1?"微信":"支付宝");
        money.setText(detailBean.getMoney());
        showSuccessStatus(status,detailBean.getStatus());
    }
}
