/*
 * Edits the user's personal signature. loadSign fills the field from the UserBean cached in MMKV
 * under "userInfo" and shows its length against maxLength. The title bar's right button calls
 * saveSign, which posts a non-empty signature to save_sign as a multipart request. On success it
 * writes the signature back into the cached UserBean and closes the screen.
 */
package app.ui2;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mmkv.MMKV;

public class SignEditActivity extends MyActivity{


    @BindView(com.facebook.R.id.title)
    TitleBar title;

    ContentValues formValues = new ContentValues();
    @BindView(R.id.sign)
    EditText sign;
    @BindView(R.id.size)
    TextView size;

    /**
     * Shown as the limit in the counter, e.g. "5/100" for a five-character signature.
     */
    int maxLength = 100;

    private MMKV kvStore = MMKV.defaultMMKV();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_sign;
    }

    @Override
    protected void initView() {
        loadSign();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRightClick(View view) {
        saveSign();
    }

    private void saveSign() {
        kvStore.decodeString("dbuid", "0");
        String signStr = sign.getText().toString();
        // Empty text shows a toast and sends nothing.
        if (TextUtils.isEmpty(signStr)) {
            ToastUtils.show("请设置你的个性签名");
            return;
        }
        PostRequest request = HttpClient.getInstance()
                .post("save_sign", "save_sign")
                .isMultipart(true);
        request.params("sign", signStr);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                formValues.put("sign", signStr);
                // The cached UserBean is rewritten so that other screens reading "userInfo", such
                // as the account screen, see the new signature without a refetch.
                UserBean userBean = kvStore.decodeParcelable("userInfo", UserBean.class);
                userBean.setSign(signStr);
                kvStore.encode("userInfo", userBean);
                finish();
            }
        });

    }

    private void loadSign() {
        UserBean userBean = kvStore.decodeParcelable("userInfo", UserBean.class);
        sign.setText(userBean.getSign());
        // Puts the cursor at the end of the loaded text; the counter is set once here from that
        // length.
        sign.setSelection(sign.length());
        size.setText(sign.length() + "/" + maxLength);
    }

}
