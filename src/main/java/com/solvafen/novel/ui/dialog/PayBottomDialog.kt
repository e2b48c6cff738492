/*
 * Shows a bottom sheet with two payment choices, WeChat and Alipay, either of which the
 * constructor flags can hide. A tap goes to payClickListener and then closes the dialog. All of
 * this is wired in onCreate, so the flags are fixed when the dialog is built.
 */
package com.solvafen.novel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvafen.novel.R

/**[描 述]：支付方式底部弹窗
 */
class PayBottomDialog(context: Context, private val showWechat: Boolean, private val showAlipay: Boolean) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_bottom)
       window?.attributes?.apply {
           width = ViewGroup.LayoutParams.MATCH_PARENT
           height = ViewGroup.LayoutParams.WRAP_CONTENT
           gravity = Gravity.BOTTOM
       }
        // Dismissal happens only inside the isInitialized check. With no listener assigned, the
        // tap is ignored and the sheet stays open.
        findViewById<TextView>(R.id.wx).setOnClickListener {
            if (::payClickListener.isInitialized) {
                payClickListener.onWechatClick()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.zfb).setOnClickListener {
            if (::payClickListener.isInitialized) {
                payClickListener.onAlipayClick()
                dismiss()
            }
        }
        // GONE removes the row from the layout rather than leaving a gap. If both flags are false,
        // the sheet offers no choice.
        findViewById<TextView>(R.id.wx).visibility= if (showWechat){
            View.VISIBLE
        }else{
            View.GONE
        }
        findViewById<TextView>(R.id.zfb).visibility= if (showAlipay){
             View.VISIBLE
        }else{
            View.GONE
        }

    }

    override fun show() {
        super.show()
    }

    /**
     * Assign this before showing the dialog, or the payment taps do nothing.
     */
    lateinit var payClickListener: OnPayClickListener

    interface OnPayClickListener {
        fun onWechatClick()
        fun onAlipayClick()
    }
}
