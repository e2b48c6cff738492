/*
 * Binds each VIP package to one row, showing its days, its price, a struck-through original price,
 * any bonus days and a background that marks selection. BaseQuickAdapter calls convert for each
 * row it binds.
 */
package com.solvafen.novel.ui.adapter

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvafen.novel.R
import com.solvafen.novel.bean.VipHomeBean

class VipPackageAdapter(packageList: MutableList<VipHomeBean.PackageBean>):BaseQuickAdapter<VipHomeBean.PackageBean,BaseViewHolder>(R.layout.item_vip_charge,packageList){

    override fun convert(holder: BaseViewHolder, item: VipHomeBean.PackageBean) {
        holder.setText(R.id.day,"${item.day}天")
        holder.setText(R.id.money,item.displayPrice)
        // originalPrice is a string parsed with toFloat. A value of "0" hides the old price, and
        // non-numeric text throws.
        holder.setVisible(R.id.old_money,item.originalPrice.toFloat()>0f)
        // The flags are set again on every bind because rows are recycled. Setting them replaces
        // any other paint flags.
        holder.getView<TextView>(R.id.old_money).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        holder.setText(R.id.old_money,item.originalPrice)
        // The bonus-days label is shown only when sday is positive.
        holder.setVisible(R.id.song,item.sday>0)
        holder.setText(R.id.song,"送"+item.sday+"天")
        // The caller flips isSelect and refreshes the list to move the highlight.
        holder.setImageResource(R.id.ivBg,if (item.isSelect) R.drawable.bg_pakage_select else  R.drawable.bg_pakage_white)
    }
}
