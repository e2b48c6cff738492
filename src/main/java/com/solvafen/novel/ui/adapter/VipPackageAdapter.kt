package com.solvafen.novel.ui.adapter

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvafen.novel.R
import com.solvafen.novel.bean.VipHomeBean

class VipPackageAdapter(packageList: MutableList<VipHomeBean.PackageBean>):BaseQuickAdapter<VipHomeBean.PackageBean,BaseViewHolder>(R.layout.item_vip_charge,packageList){

    override fun convert(holder: BaseViewHolder, item: VipHomeBean.PackageBean) {
        holder.setText(R.id.day,item.day+"天")
        holder.setText(R.id.money,item.money)
        // original_price must parse as a number; the struck-through old price is shown only when
        // it is above zero.
        holder.setVisible(R.id.old_money,item.original_price.toFloat()>0f)
        holder.getView<TextView>(R.id.old_money).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        holder.setText(R.id.old_money,item.original_price)
        // The bonus-days label is shown only when song is positive.
        holder.setVisible(R.id.song,item.song>0)
        holder.setText(R.id.song,"送"+item.song+"天")
        holder.setImageResource(R.id.ivBg,if (item.isSelected) R.drawable.bg_pakage_select else  R.drawable.bg_pakage_white)
    }
}
