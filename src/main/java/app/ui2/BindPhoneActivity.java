/*
 * Binds a phone number by SMS code in one of two modes chosen by the "openid" intent extra. With a
 * non-empty openid, the code request uses type bind_phone and the submit goes to bind_phone with
 * the openid, storing the returned user's token, id and profile in MMKV. With no openid, the
 * request type is change_phone and the submit only posts to change_phone. Either success posts
 * BindPhoneEvent and finishes. A CountdownButton sends the code request and is enabled only while
 * the phone field holds exactly 11 characters and no countdown is running; the TextWatcher and the
 * countdown's stop callback share that rule.
 */
package app.ui2;

import app.common.BaseClickHandler;

import app.ui.input.PhoneInputView;
import com.solvafen.novel.widget.CountdownButton;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.BindPhoneEvent;
import com.solvafen.novel.helper.InputTextHelper;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.other.KeyboardWatcher;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.request.PostRequest;
import com.safedk.android.utils.Logger;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import app.common.TitleBarClickHandler;

public final class BindPhoneActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R.id.et_phone)
    PhoneInputView etPhone;

    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.cv_countdown)
    CountdownButton cvCountdown;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    @BindView(com.facebook.R.id.title)
    TitleBar title;
    /**
     * MMKV's default instance, taken in the constructor and used only by saveLoginUser.
     */
    private MMKV kvStore;
    /**
     * Selects the mode; getStringExtra in initData can leave it null, and every check goes through
     * TextUtils.isEmpty, so null and "" both mean change mode.
     */
    String openId = "";

    public BindPhoneActivity() {
        new ContentValues();
        this.kvStore = MMKV.defaultMMKV();
    }

    @Override
    protected void initData() {
        openId = getIntent().getStringExtra("openid");
        // Without an openid the screen changes an already bound phone
        if (TextUtils.isEmpty(openId)) {
            title.setTitle("更換綁定");
        }
        // Starts disabled; the listeners below enable it once the phone field reaches 11
        // characters.
        cvCountdown.setEnabled(false);
        cvCountdown.setTimelistener(new CountdownButton.OnTimeListener() {
            @Override
            public void stop() {
                String obj = etPhone.getText().toString();
                if (!TextUtils.isEmpty(obj) && obj.length() == 11) {
                    cvCountdown.setEnabled(true);
                } else {
                    cvCountdown.setEnabled(false);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Keeps typing during a countdown from changing the button's enabled state; the
                // stop callback catches up afterwards.
                if (cvCountdown.counting) {
                    return;
                }
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().length() == 11) {
                    cvCountdown.setEnabled(true);
                } else {
                    cvCountdown.setEnabled(false);
                }
            }
        });
        // Two helpers share etPhone: this one drives the countdown button, and the next drives the
        // commit button and also watches etCode. Both listeners test only that the phone text is
        // 11 characters long.
        InputTextHelper.with(this).addView(etPhone).setMain(cvCountdown).setListener(helper -> isPhoneValidForChange(helper)).build();
        InputTextHelper.with(this).addView(etPhone).addView(etCode).setMain(btnCommit).setListener(helper -> isPhoneValid(helper)).build();
    }

    @OnClick({R.id.btn_commit, R.id.cv_countdown})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_commit) {
            if (id != R.id.cv_countdown) {
                return;
            }
            // The phone is trimmed only for this request, and the request type follows the same
            // openid test as submitPhone.
            String mobile = this.etPhone.getText().toString().trim();
            ((PostRequest) ((PostRequest) HttpClient.getInstance().post("common/sms_send", "common/sms_send")
                    .params("mobile", mobile, new boolean[0]))
                    .params("type", TextUtils.isEmpty(this.openId) ? "change_phone" : "bind_phone", new boolean[0]))
                    .execute(new HttpCallback() {
                @Override
                public void onSuccess(int i, String str, String[] jsonArray) {
                    // Shows the server's message string on success.
                    ToastUtils.show(str);
                }
            });
            // The countdown starts right after the request is queued, without waiting for its
            // reply.
            this.cvCountdown.startCountdown();
            return;
        }
        submitPhone();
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
        return R.layout.activity_bind_phone;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    private boolean isPhoneValid(InputTextHelper inputTextHelper) {
        return this.etPhone.getText().toString().length() == 11;
    }

    private void submitPhone() {
        final String phone = this.etPhone.getText().toString();
        String code = this.etCode.getText().toString();
        // Bind mode: the openid and a fixed source of "Android" go with the phone and code, and
        // success stores the returned user.
        if (!TextUtils.isEmpty(this.openId)) {
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.getInstance()
                    .post("bind_phone", "bind_phone").isMultipart(true)).params("phone", phone, new boolean[0]))
                    .params("code", code, new boolean[0])).params("openid", this.openId, new boolean[0]))
                    .params("source", "Android", new boolean[0])).execute(new HttpCallback() {
                @Override
                public void onSuccess(int i, String str, String[] jsonArray) {
                    // Expects the user JSON as the first element of the response data; an empty
                    // array would throw here.
                    saveLoginUser(jsonArray[0]);
                }
            });
            return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.getInstance().post("change_phone", "change_phone")
                .isMultipart(true)).params("phone", phone, new boolean[0])).params("code", code, new boolean[0]))
                .execute(new HttpCallback() {
            @Override
            public void onSuccess(int i, String str, String[] jsonArray) {
                // Change mode stores nothing; the event alone lets ChangePhoneActivity, which
                // subscribes to BindPhoneEvent, close as well.
                EventBus.getDefault().post(new BindPhoneEvent());
                finish();
            }
        });
    }

    private void saveLoginUser(String json) {
        UserBean userBean = new Gson().fromJson(json, UserBean.class);
        // The token is tokenType and accessToken joined with nothing inserted between them, and
        // the uid is stored as a string.
        kvStore.encode("token", userBean.getTokenType() + userBean.getAccessToken());
        kvStore.encode("uid", String.valueOf(userBean.getUserId()));
        // This MMKV overload stores a Parcelable, so UserBean must stay one.
        kvStore.encode("userInfo", userBean);
        EventBus.getDefault().post(new BindPhoneEvent());
        finish();
    }

    private boolean isPhoneValidForChange(InputTextHelper inputTextHelper) {
        return this.etPhone.getText().toString().length() == 11;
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
    public static void startWithOpenId(Context context, String str) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openid", str);
        // NEW_TASK allows a non-Activity context; an empty str, as ChangePhoneActivity passes,
        // opens the screen in change mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }
}
