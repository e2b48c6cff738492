/*
 * Shows which sign-in methods the current user has linked, and lets the user link or unlink each
 * one. On every resume, refreshBindState reads the cached UserBean from MMKV for the phone row. It
 * then asks the server for the third-party bind flags, which applyBindInfo copies into
 * googleBindFlag, facebookBound and lineBound. Row clicks read those same fields to choose between
 * two paths. bindThird records this screen in the static instance and starts a bind-mode sign-in
 * through ReaderState, while unbindThird posts the type and refreshes on success. The phone row
 * instead opens ChangePhoneActivity with the number kept in maskedPhone.
 */
package app.ui2;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.BindBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mmkv.MMKV;

import app.coin.ConfigManager;
import app.ui.ReaderState;

public class AccountBindActivity extends MyActivity {

    @BindView(com.facebook.R.id.title)
    TitleBar title;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone_bind)
    TextView phoneBind;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.ll_phone)
    RelativeLayout llPhone;
    @BindView(R.id.zhuxiao)
    TextView zhuxiao;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.qq_bind)
    TextView qqBind;
    @BindView(R.id.ll_qq)
    RelativeLayout llQq;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.wx_bind)
    TextView wxBind;
    @BindView(R.id.ll_wx)
    RelativeLayout llWx;
    @BindView(R.id.fb)
    TextView fb;
    @BindView(R.id.fb_bind)
    TextView fbBind;
    @BindView(R.id.ll_fb)
    RelativeLayout llFb;
    @BindView(R.id.line_bind)
    TextView lineBind;
    @BindView(R.id.ll_line)
    RelativeLayout llLine;
    @BindView(R.id.google)
    TextView google;
    @BindView(R.id.google_bind)
    TextView googleBind;
    @BindView(R.id.ll_google)
    RelativeLayout llGoogle;
    @BindView(R.id.line)
    TextView line;


    /**
     * Null until applyPhoneBind sees a non-empty phone, never reset afterwards, and passed
     * unchanged to ChangePhoneActivity by the phone row.
     */
    String maskedPhone;
    ContentValues formValues = new ContentValues();

    boolean googleBound = false;
    /**
     * Google bind state from the last get_bind_info reply or a successful unbind; the Google row
     * reads it to choose between bind and unbind.
     */
    boolean googleBindFlag = false;

    /**
     * Facebook and Line bind states, set and read the same way as googleBindFlag.
     */
    boolean facebookBound = false;
    boolean lineBound = false;

    /**
     * The screen a bind started from: SettingActivity.bindThird, where ReaderState's bind mode
     * ends, refreshes it through this field.
     */
    static AccountBindActivity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_account;
    }

    /**
     * Starts with the Facebook and Line rows hidden and the Google row shown, then reveals one row
     * per matching configured login type. A "google" entry changes nothing because that row is
     * already visible, and unknown types are ignored. For example, the types ["google", "line"]
     * leave Google and Line visible and Facebook hidden.
     */
    @Override
    protected void initView() {
        llGoogle.setVisibility(View.GONE);
        llFb.setVisibility(View.GONE);
        llLine.setVisibility(View.GONE);
        llGoogle.setVisibility(View.VISIBLE);

        for (final String signable : ConfigManager.getInstance()
                .loadConfig()
                .getLoginType()) {
            if (TextUtils.equals(signable, "google")) {
                continue;
            }


            if (TextUtils.equals(signable, "facebook")) {
                llFb.setVisibility(View.VISIBLE);
                continue;
            }


            if (TextUtils.equals(signable, "line")) {
                llLine.setVisibility(View.VISIBLE);
                continue;
            }


        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs on each return to the screen, so the rows pick up changes made by a bind sign-in or by
     * ChangePhoneActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBindState();
    }

    @Override
    public void onRightClick(View view) {
        handleRightClick();

    }

    /**
     * The phone row updates at once from the cache. The third-party rows update only when the
     * bind-info reply arrives, so their flags keep their old values until then.
     */
    void refreshBindState() {
        UserBean userBean = MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class);
        applyPhoneBind(userBean);
        fetchBindInfo();
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws a drawable
     * only within its bounds; the image goes to the left of the text.
     */
    private Drawable applyIconDrawable(final TextView tv, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//需要设置这个才会显示
        tv.setCompoundDrawables(drawable, null, null, null);
        return drawable;
    }

    private void fetchBindInfo() {
        HttpClient.getInstance()
                .post("get_bind_info",
                        "get_bind_info")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Only the first element of data is parsed; a null parse result is ignored
                        // by applyBindInfo.
                        BindBean bindBean = new Gson().fromJson(data[0], BindBean.class);
                        applyBindInfo(bindBean);
                    }
                });
    }

    private void applyBindInfo(BindBean bindBean) {
        if (bindBean == null) {
            return;
        }


        // A flag of 1 means bound; any other value, such as 0, counts as not bound.
        googleBindFlag = bindBean.getBindGoogle() == 1;
        facebookBound = bindBean.getBindFacebook() == 1;
        lineBound = bindBean.getBindLine() == 1;


        // Both branches set the same icon and colour; only the label switches between not bound
        // and bound.
        if (!googleBindFlag) {
            applyIconDrawable(googleBind, getDrawable(R.mipmap.mine_more));
            googleBind.setText("未绑定");
            googleBind.setTextColor(getColor(R.color.colorBind));
        } else {
            applyIconDrawable(googleBind, getDrawable(R.mipmap.mine_more));
            googleBind.setText("已绑定");
            googleBind.setTextColor(getColor(R.color.colorBind));
        }
        // The Facebook and Line rows change only their label text.
        fbBind.setText(facebookBound ? "已绑定" : "未绑定");
        lineBind.setText(lineBound ? "已绑定" : "未绑定");

    }


    private void applyPhoneBind(UserBean userBean) {
        if (userBean == null) {
            return;
        }

        // An empty or missing phone hides the number. Otherwise the first three characters and
        // everything from index 7 are kept, so 12345678901 becomes 123****8901.
        if (TextUtils.isEmpty(userBean.getPhone())) {
            applyIconDrawable(phone, getDrawable(R.mipmap.account_def1));
            phoneBind.setText("未绑定");
            phonenum.setVisibility(View.GONE);

        } else {
            applyIconDrawable(phone, getDrawable(R.mipmap.account_sel1));
            phoneBind.setText("已绑定");
            phonenum.setVisibility(View.VISIBLE);
            maskedPhone = userBean.getPhone().substring(0, 3) + "****" + userBean.getPhone().substring(7, userBean.getPhone().length());
            phonenum.setText("（" + maskedPhone + "）");
        }
    }

    private void handleRightClick() {
    }

    @OnClick({R.id.ll_google, R.id.ll_fb, R.id.ll_line, R.id.ll_phone, R.id.ll_wx})
    public void onViewClicked(View view) {
        // Each third-party row toggles: not bound starts a bind sign-in, bound sends an unbind.
        // ll_wx is listened to but falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_google:
                if (!googleBindFlag)
                    bindThird("google");
                else
                    unbindThird("google");
                break;

            case R.id.ll_fb:
                if (!facebookBound)
                    bindThird("facebook");
                else
                    unbindThird("facebook");
                break;
            case R.id.ll_line:
                if (!lineBound)
                    bindThird("line");
                else
                    unbindThird("line");
                break;
            case R.id.ll_phone:

                // Passes the masked number, or null if no phone was ever seen.
                ChangePhoneActivity.startWithPhone(getContext(), maskedPhone);
                break;
            default:
                break;
        }
    }


    /**
     * Signs in to the platform in bind mode (google 1, facebook 2, line 3, as SettingActivity);
     * ReaderState then hands the account to SettingActivity.bindThird.
     */
    private void bindThird(final String type) {
        // Set before the sign-in starts so that the bind result can reach this screen.
        instance = this;
        // Any type other than google or facebook maps to 3, so "line" becomes 3.
        ReaderState.login(this, type.equals("google") ? 1 : type.equals("facebook") ? 2 : 3, 0);
    }

    private void unbindThird(final String type) {
        PostRequest request =
                HttpClient.getInstance()
                        .post("unbind_third", "unbind_third");
        // The server receives the same type string used in the row switch: google, facebook or
        // line.
        request.params("type", type);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // The local flag is cleared before the refresh so the next tap binds again without
                // waiting for the bind-info reply, which then overwrites it.
                if (type.equals("google")) {
                    googleBindFlag = false;
                } else if (type.equals("facebook")) {
                    facebookBound = false;
                } else if (type.equals("line")) {
                    lineBound = false;
                }
                refreshBindState();
            }
        });
    }


}
