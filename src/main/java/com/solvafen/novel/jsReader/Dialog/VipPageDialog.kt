/*
 * Shows a bottom sheet for buying the locked chapter at pageIndex of book, drawn full screen and
 * into the display cutout. onCreate sizes the window, onStart applies the system UI flags, and
 * show() fills in the views and attaches the click handlers. Every button forwards to payListener
 * only when it has been assigned. The auto-buy checkbox reads and writes the shared
 * ConfigManager.agreed flag.
 */
package com.solvafen.novel.jsReader.Dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvafen.novel.R
import com.solvafen.novel.jsReader.model.bean.CollBookBean
import com.makeramen.roundedimageview.RoundedImageView

import app.coin.ConfigManager

/**
 * 付费章节购买底部弹窗
 */
class VipPageDialog(context: Context,var book: CollBookBean,var pageIndex:Int) : Dialog(context, R.style.PayDialogStyle) {


    var isPageEnabled = true

    /**
     * Immersive sticky full-screen flags, ORed into the decor view's existing flags in onStart
     * rather than replacing them.
     */
    private val uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN
        .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_bottom)
        // Full width, content height and pinned to the bottom edge make the dialog act as a bottom
        // sheet.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }

    }

    override fun onStart() {
        super.onStart()
        //设置全屏
        when {
            // From Android P on, short-edges cutout mode lets the full-screen layout extend into
            // the notch area. Between KitKat and P only the flags are added, and older versions
            // get neither.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                window?.attributes = window?.attributes?.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                window?.decorView?.systemUiVisibility = window?.decorView?.systemUiVisibility!!
                    .or(uiFlags)
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                window?.decorView?.systemUiVisibility = window?.decorView?.systemUiVisibility!!
                    .or(uiFlags)
            }
        }
    }

    override fun show() {
        super.show()
        // Only the close icon reports the current ConfigManager.agreed to the listener before
        // dismissing. Other ways of closing the dialog do not call onAutoBuyChanged.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            if (::payListener.isInitialized) {
                payListener.onAutoBuyChanged(ConfigManager.agreed)
            }
            dismiss()
        }
        Glide.with(context).asBitmap().load(book.cover).into(findViewById<RoundedImageView>(R.id.ivBook))
        // pageIndex must be a valid index into book.chapters, or show() throws.
        val chapterBean= book.chapters[pageIndex]


        findViewById<TextView>(R.id.tvBookName).text=book.name
        // A title longer than 7 characters is cut to its first 6 plus "...". For example, a
        // 10-character title shows 6 characters and "...", while a 7-character title is shown
        // whole.
        if (chapterBean.getTitle().length>7){
            findViewById<TextView>(R.id.tvBookCurrent).text=chapterBean.getTitle().subSequence(0,6).toString()+"..."
        }else{
            findViewById<TextView>(R.id.tvBookCurrent).text=chapterBean.getTitle()
        }
        val config = ConfigManager.getInstance().loadConfig()
        // With a chapter coin of 20, this shows 20, then the configured coin name, then "/章".
        findViewById<TextView>(R.id.tvCoin).text = "${chapterBean.getCoin()}${config.getCoinName()}" + "/章"
        // Buying reports pageIndex but does not dismiss, so the caller decides when to close the
        // dialog.
        findViewById<TextView>(R.id.tvByCurrent).setOnClickListener {
            if (::payListener.isInitialized) {
                payListener.onBuyChapter(pageIndex)
            }
        }
        findViewById<TextView>(R.id.tvGoOpen).setOnClickListener {
            if (::payListener.isInitialized) {
                payListener.onRecharge()
            }
        }
        findViewById<TextView>(R.id.tvAutoBuy).setOnClickListener {
            // Tapping the label toggles the checkbox, which in turn updates ConfigManager.agreed
            // through the listener below.
            findViewById<CheckBox>(R.id.cbAuto).isChecked = !findViewById<CheckBox>(R.id.cbAuto).isChecked
        }
        findViewById<CheckBox>(R.id.cbAuto).setOnCheckedChangeListener { _, isChecked ->
            ConfigManager.agreed = isChecked
        }

        // Set after the listener is attached, so the listener also fires and writes
        // ConfigManager.agreed.
        findViewById<CheckBox>(R.id.cbAuto).isChecked=ConfigManager.agreed
    }

     /**
      * This must be assigned before the user taps anything. If it is not, the buy and recharge
      * taps do nothing and close only dismisses.
      */
     lateinit var payListener: PayDialogListener

    interface PayDialogListener {

        fun onRecharge()

        fun onBuyChapter(position: Int)

        fun onAutoBuyChanged(checked: Boolean)
    }
}
