package app.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.VipHomeBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.GoogleBean;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.VipBenefitAdapter;
import com.solvafen.novel.ui.adapter.VipPackageAdapter;
import com.solvafen.novel.ui.dialog.PayBottomDialog;

import java.util.ArrayList;
import java.util.List;

import app.math.DialogFactory;
import app.ui.GooglePayManager;
import app.ui2.LoginActivity;

/**
 * VIP membership: the user's VIP state, the packages (one selected) and the benefits of
 * vip/base_info. Opening creates a VIP order and pays it with Google Play through
 * GooglePayManager's "Vip" path, which finishes this screen once the server confirms; when the
 * server enables WeChat or Alipay, PayBottomDialog offers those first.
 */
public final class VipActivity extends MyActivity {
    /**
     * The open VIP screen; GooglePayManager finishes it after a confirmed purchase.
     */
    public static VipActivity currentActivity;
    /**
     * True from the start of a purchase until GooglePayManager reports a failed billing setup.
     */
    public static boolean payingInProgress;
    /**
     * Set by GooglePayManager while a saved purchase is being resumed, cleared when it is done;
     * the recover button does nothing meanwhile.
     */
    public static boolean recoverPaySent;

    @BindView(R.id.vip_state)
    TextView vipState;
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;
    @BindView(R.id.rv_benefit)
    RecyclerView rvBenefit;

    private final List<VipHomeBean.PackageBean> packages = new ArrayList<>();
    private VipPackageAdapter packageAdapter;
    private VipHomeBean vipInfo;
    private VipHomeBean.PackageBean selected;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        // Set on creation so GooglePayManager can finish this screen. Nothing here clears it.
        currentActivity = this;
        packageAdapter = new VipPackageAdapter(packages);
        packageAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        rvPackage.setLayoutManager(new GridLayoutManager(this, 3));
        rvPackage.setAdapter(packageAdapter);
        rvBenefit.setLayoutManager(new GridLayoutManager(this, 4));
        setOnClickListener(R.id.open_vip, R.id.recover_pay);
        HttpClient.getInstance().get("vip/base_info", "vip/base_info").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                vipInfo = new Gson().fromJson(data[0], VipHomeBean.class);
                // The VIP state is read from the raw JSON. "isvip" must be present, and
                // "vip_expire" is read only when "isvip" is "1".
                JsonObject state = JsonParser.parseString(data[0]).getAsJsonObject();
                vipState.setText("1".equals(state.get("isvip").getAsString())
                        ? "VIP有效期至 " + state.get("vip_expire").getAsString() : "您還不是VIP會員");
                packages.clear();
                packages.addAll(vipInfo.getPackageX());
                // The first package is preselected. With no packages, selected stays null.
                select(0);
                rvBenefit.setAdapter(new VipBenefitAdapter(vipInfo.getVipPrivilege()));
            }
        });
    }

    private void select(int position) {
        // Exactly one package is flagged, and the rest are cleared.
        for (int i = 0; i < packages.size(); i++) packages.get(i).setSelect(i == position);
        selected = packages.isEmpty() ? null : packages.get(position);
        packageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recover_pay) {
            // Needs neither login nor a selected package; it is skipped while a recovery is
            // running.
            if (!recoverPaySent) GooglePayManager.resumePendingPayment("VipInfo");
            return;
        }
        if (!AppUtils.isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        // Null until packages have loaded, and also when none came back.
        if (selected == null) {
            toast("請選擇套餐");
            return;
        }
        // selected is set only after a load, so vipInfo is loaded here. Only "1" enables a switch.
        boolean wechat = "1".equals(vipInfo.getWxpaySwitch());
        boolean alipay = "1".equals(vipInfo.getAlipaySwitch());
        if (!wechat && !alipay) {
            // Pay types: 1 is Google Play, 2 is WeChat and 3 is Alipay. With neither switch on, no
            // dialog is shown.
            createOrder(1);
            return;
        }
        PayBottomDialog dialog = new PayBottomDialog(this, wechat, alipay);
        dialog.setPayClickListener(new PayBottomDialog.OnPayClickListener() {
            @Override
            public void onWechatClick() {
                createOrder(2);
            }

            @Override
            public void onAlipayClick() {
                createOrder(3);
            }
        });
        dialog.show();
    }

    /**
     * Creates the VIP order; pay type 1 (Google Play) goes on to the purchase, the others end with
     * the order as RechargeActivity's do.
     */
    private void createOrder(int payType) {
        HttpClient.getInstance().post("vip/create_order", "vip/create_order")
                .params("id", selected.getId())
                .params("pay_type", payType)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // On code 200, pay types 2 and 3 end here with nothing more done.
                        if (code != 200) {
                            toast(msg);
                        } else if (payType == 1) {
                            // The amount drops the first character of the display price, so
                            // "$4.99" gives "4.99". The price must not be empty.
                            GoogleBean order = new Gson().fromJson(data[0], GoogleBean.class);
                            // The dialog is handed to GooglePayManager; nothing here dismisses it.
                            GooglePayManager.loadingDialog = DialogFactory.createLoadingDialog(VipActivity.this, "加載中...");
                            GooglePayManager.loadingDialog.show();
                            // Reset for each new purchase.
                            GooglePayManager.retryCount = 0;
                            payingInProgress = true;
                            // The amount is the package price without its "$".
                            GooglePayManager.startPayment("0", order.getProductId(), order.getOutTradeNo(), order.getPackageX(),
                                    selected.getDisplayPrice().substring(1), "Vip");
                        }
                    }
                });
    }
}
