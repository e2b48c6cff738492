/*
 * Lets the user buy coin packages and pay for them through Google Play. initData resumes any
 * pending payment, fills the labels, registers with EventBus, builds the package grid and fetches
 * charge/base_info. The first data element of that reply becomes chargeInfo and fills the balance
 * and the package list. Choosing a package stores it in selectedCharge and opens a PayDialog; its
 * first button calls createOrder(1), whose server reply is parsed as a GoogleBean and handed to
 * startGooglePay. The static activity and paying fields are shared with code outside this class,
 * and the recover button reads paying so it does not resume a payment that is already running.
 */
package app.ui2;

import app.common.BaseClickHandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.cuieney.rxpay_annotation.WX;
import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.ChargeBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.CancelPayEvent;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.http.MainHttpUtil;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.share.bean.GoogleBean;
import com.solvafen.novel.ui.adapter.myAdapter.ChargeCoinAdapter;
import com.solvafen.novel.ui.dialog.PayDialog;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;

import app.math.DialogFactory;
import app.math.CommonUtils;

import app.ui.GooglePayManager;

import app.coin.ConfigManager;

import app.common.TitleBarClickHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@WX
public final class RechargeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {


     @BindView(R.id.title)
     TitleBar title;
     @BindView(R.id.rv_coin)
     BookRecyclerView rvCoin;

     @BindView(R.id.coin)
     TextView coin;

     @BindView(R.id.reboundscroll)
     ScrollView reboundscroll;

     @BindView(R.id.recover_pay)
     TextView recoverPay;
     @BindView(R.id.coin_yue)
     TextView coinYue;
     @BindView(R.id.info1)
     TextView info1;
     @BindView(R.id.info2)
     TextView info2;

     /**
      * The package last picked in the grid, null until the first pick. Both createOrder and
      * startGooglePay read it, so it must still hold the chosen package when the order reply
      * arrives.
      */
     ChargeBean.NormalBean selectedCharge;

     ChargeCoinAdapter coinAdapter;
     /**
      * Null until loadChargeInfo succeeds. showPayDialog reads its pay switches from it, so the
      * dialog depends on this response having arrived.
      */
     ChargeBean chargeInfo ;
     /**
      * Static reference, set to this instance in initData and not cleared in onDestroy.
      */
     public static Activity activity; //当前页面
     /**
      * The recover button reads this to skip resuming while a payment is in progress; nothing in
      * this class sets it.
      */
     public static boolean paying = false;

     /**
      * Replaced with a new dialog on every showPayDialog call; createOrder hides whichever
      * instance is current.
      */
     public PayDialog payDialog;

     private void initCoinList() {
          coinAdapter = new ChargeCoinAdapter(getContext());
          // Two vertical columns. Disabling nested scrolling lets the grid scroll with the
          // enclosing ScrollView instead of on its own.
          rvCoin.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
          rvCoin.setAdapter(coinAdapter);//充值金额
          rvCoin.setNestedScrollingEnabled(false);
          coinAdapter.setOnClickListener(new ChargeCoinAdapter.OnClickListener() {
               @Override
               public void onItemSelected(ChargeBean.NormalBean data) {
                    // Picking a package both records it and opens the pay dialog at once, so there
                    // is no separate confirm step.
                    selectedCharge=data;
                    showPayDialog();

               }
          });
     }

     private void loadChargeInfo() {
          // Only data[0] is parsed. chargeInfo is stored before the views are filled, so the pay
          // dialog can use it.
          HttpClient.getInstance().get("charge/base_info","charge/base_info").execute(new HttpCallback() {
               @Override
               public void onSuccess(int code, String msg, String[] data) {
                    ChargeBean mine = new Gson().fromJson(data[0], ChargeBean.class);
                    chargeInfo= mine;
                    showChargeInfo(mine);
               }
          });
     }

     private void dismissPayDialog() {
          payDialog.hide();
     }

     /**
      * Hides the dialog before validating, so with no package picked the dialog closes and a toast
      * is shown. Only payType 1 acts on the reply: data[0] is parsed as a GoogleBean and the
      * purchase starts.
      */
     private void createOrder(final int payType) {
          dismissPayDialog();
          if (selectedCharge == null) {
               toast("请选择充值金额");
               return;
          }

          MainHttpUtil.createorder(selectedCharge.getId(), payType, new HttpCallback() {
               @Override
               public void onSuccess(int code, String msg, String[] data) {
                    if(payType==1){
                         GoogleBean result = new Gson().fromJson(data[0], GoogleBean.class);
                         startGooglePay(result);
                    }

               }
          });
     }

     private void showPayDialog() {
          // Each payment option is on only when its switch string equals "1" exactly; any other
          // value, including "0", turns it off.
          payDialog =PayDialog.create(RechargeActivity.this, chargeInfo.getWxpaySwitch().equals("1"), chargeInfo.getAlipaySwitch().equals("1"));
          payDialog.setCallBack(new PayDialog.DialogCallBack() {
               @Override
               public void onFirstClick() {
                    // The first dialog button maps to payType 1, the Google Play path in
                    // createOrder.
                    createOrder(1);
               }

               @Override
               public void onSecondClick() {
               }
          });
          payDialog.show();
     }

     @Override
     protected int getLayoutId() {
          return R.layout.activity_charge;
     }

     @Override
     protected void initData() {
          activity = this;
          // Runs with key "PayInfo" on every open, before the views are filled, so an unfinished
          // purchase is picked up without the user doing anything.
          GooglePayManager.resumePendingPayment("PayInfo");

          coinYue.setText(ConfigManager.getInstance().getCoinName() + "余额");
          
          // The getCoinName() value is used here as the name of the unit that 1 USD converts to.
          info1.setText("1、兌換率相當於 1USD = 100"+ ConfigManager.getInstance().getCoinName());
          info2.setText("2、購買金豆即贈送金豆，多買多送。\n例如:成功購買499金豆禮包($4.99)，即可獲得999金豆，並有機會獲得每天領取金豆。");
          // Paired with the unregister in onDestroy; without that pairing this activity would stay
          // registered after it closes.
          EventBus.getDefault().register(this);

          recoverPay.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // While a payment is running the tap is ignored, so the same pending payment
                    // is not resumed twice.
                    if (RechargeActivity.paying) {
                         return;
                    }
                    GooglePayManager.resumePendingPayment("PayInfo");
               }
          });

          initCoinList();
          loadChargeInfo();
     }

     @Override
     protected void initListeners() {

     }


     @DebugLog
     public static void start(Context context) {
          Intent intent = new Intent(context, RechargeActivity.class);
          // NEW_TASK lets callers start this screen from a Context that is not an Activity.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

     @Override
     protected void onDestroy() {
          // Unregistered before super.onDestroy, so no event is delivered during teardown.
          EventBus.getDefault().unregister(this);
          super.onDestroy();
     }

     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onEvent(CancelPayEvent event) {
     }

     @Override
     public void onKeyboardShown(int keyboardHeight) {

     }

     @Override
     public void onKeyboardHidden() {

     }


     @SuppressLint("CheckResult")
     private void startGooglePay(final GoogleBean result) {
          // The loading dialog is kept in a static GooglePayManager field so payment code outside
          // this activity can reach it. retryCount is reset to 0 so each new purchase starts its
          // retries afresh.
          GooglePayManager.loadingDialog = DialogFactory.createLoadingDialog(this, "加載中...");
          GooglePayManager.loadingDialog.show();
          GooglePayManager.retryCount = 0;
          // The amount comes from selectedCharge, the package picked before the order was made,
          // not from the server reply.
          String amount = selectedCharge.getMoney();
          GooglePayManager.startPayment("0", result.getProductId(), result.getOutTradeNo(),  result.getPackageX(), amount, "Charge");
     }

     private void showChargeInfo(ChargeBean obj) {

          // A null bean leaves the balance and the list unchanged.
          if (obj == null) return;

          // The numeric coin balance is first turned into a string, then grouped in thousands by
          // CommonUtils.formatThousands.
          coin.setText(CommonUtils.formatThousands(obj.getUserData().getCoin() + ""));
          coinAdapter.setCoinOnly(false);
          coinAdapter.setData(obj.getNormal());

     }


     @Override
     public void onClick(View v) {
          BaseClickHandler.onClick(this, v);
     }

     @Override
     public void onRightClick(View v) {
          // The title bar's right button opens the withdrawal record list.
          startActivity(WithdrawRecordActivity.class);
     }

     @Override
     public void onTitleClick(View v) {
          TitleBarClickHandler.onTitleClick(this, v);
     }
}
