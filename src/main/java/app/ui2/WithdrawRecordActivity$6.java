/*
 * Empty CoinInfoDialog.DialogCallBack implementation that declares no methods of its own.
 */
package app.ui2;

import com.solvafen.novel.ui.dialog.CoinInfoDialog;

class WithdrawRecordActivity$6 implements CoinInfoDialog.DialogCallBack {

    WithdrawRecordActivity$6() {
    }
}
