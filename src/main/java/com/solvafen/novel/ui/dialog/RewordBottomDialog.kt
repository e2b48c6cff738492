/*
 * Shows a tipping bottom sheet whose preset amounts from dataList are laid out in a three-column
 * grid. Picking a preset copies its coin value into the amount field, where the user can still
 * edit it. Confirming passes the field's text to callBack and closes the sheet.
 */
package com.solvafen.novel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvafen.novel.R
import com.solvafen.novel.bean.RewordBean
import com.solvafen.novel.ui.adapter.RewordRuleAdapter

/**[描 述]：打赏
 */
class RewordBottomDialog(context: Context,private var dataList: List<RewordBean>): Dialog(context, R.style.RewordDialogStyle) {

    /**
     * Stays null until setCallBack is called, and while it is null confirm does nothing.
     */
    private var callBack: RewordDialogCallBack? = null
    fun setCallBack(rewordBottomDialog: RewordDialogCallBack) {
        callBack = rewordBottomDialog
    }

    private var ruleAdapter:RewordRuleAdapter?=null

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reword_bottom)
        window?.attributes?.apply {
           width = ViewGroup.LayoutParams.MATCH_PARENT
           height = ViewGroup.LayoutParams.WRAP_CONTENT
           gravity = Gravity.BOTTOM
       }

        val manager2 = GridLayoutManager(context, 3)

        findViewById<RecyclerView>(R.id.recyclerView_reword).let {
            it.layoutManager=manager2
            ruleAdapter= RewordRuleAdapter(context,dataList)
            // Writes the chosen rule's coin into the field, replacing whatever the user had typed.
            ruleAdapter?.setActionListener { ruleBean ->
                findViewById<EditText>(R.id.et_reword).setText(ruleBean.coin)
            }
            it.adapter = ruleAdapter
            // This runs after setActionListener, so any action triggered for position 0 already
            // reaches the listener that fills the field.
            ruleAdapter?.triggerAction(0)
        }
        findViewById<TextView>(R.id.tv_reword_sure).setOnClickListener {
            if (callBack!=null){
                // The raw text is passed as typed, with no parsing or check for an empty value.
                callBack?.onConfirm(findViewById<EditText>(R.id.et_reword).text.toString())
                dismiss()
            }

        }
    }

    override fun show() {
        super.show()
    }





    interface RewordDialogCallBack{
        fun onConfirm(content:String)
    }

}
