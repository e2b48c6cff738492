/*
 * Shows a bottom sheet for buying one episode with coins, filled from static state that other
 * classes set: the cover URL in SketchSetAdapter.Pic, the title in SketchSetDialog.Title and the
 * episode prices in payList. The check box posts the auto-buy setting for the current drama as
 * soon as it changes, and the buy button posts pay_chapter. On code 200 the dialog closes and the
 * player reloads its chapters; on any other code the server's message is shown. The top-up button
 * hands off to the app's payment screen through AppService.
 */
package com.example.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elvivex.base.app.AppService;
import com.example.video.databinding.DialogSketchPayBinding;
import com.rallatia.serviceproviderbuilder.ServiceProviderBuilder;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.SketchSetBean;

import java.util.ArrayList;
import java.util.List;

import app.player.ShortVideoActivity;
import app.player.ToastUtils2;

/**
 * Unlocks one episode with coins (the server checks the balance); the check box turns automatic
 * buying of the next episodes on or off.
 */
public class SketchPayDialog extends Dialog {

    /**
     * Episodes in order, shared by every dialog; the price of episode n sits at index n - 1.
     */
    public static final List<SketchSetBean.ChaptersBean> payList = new ArrayList<>();

    /**
     * chaps is the 1-based episode number, sent to the server unchanged.
     */
    public SketchPayDialog(Context context, int chaps) {
        super(context);
        DialogSketchPayBinding binding = DialogSketchPayBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        Glide.with(context).load(SketchSetAdapter.Pic).into(binding.ivSketch);
        binding.tvSketchName.setText(SketchSetDialog.Title);
        binding.tvSketchCurrent.setText("第" + chaps + "集");
        // The price is left empty when payList does not yet hold the episode, e.g. chaps 12 with
        // only 10 entries.
        binding.skCoin.setText(payList.size() >= chaps ? payList.get(chaps - 1).getCoin() : "");
        binding.isClose.setOnClickListener(v -> dismiss());
        binding.skGoOpen.setOnClickListener(v -> ServiceProviderBuilder.getService(AppService.class).toPayment(context));
        // Fires on every change, including one made from code, and the answer is ignored.
        binding.cbAutoSk.setOnCheckedChangeListener((box, checked) -> HttpClient.getInstance().post("videostores/auto_buy", "videostores/auto_buy")
                .params("anime_id", ShortVideoActivity.animeId).params("auto", checked ? 1 : 0)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                    }
                }));
        binding.tvBySketch.setOnClickListener(v -> HttpClient.getInstance().post("videostores/pay_chapter", "videostores/pay_chapter")
                .params("anime_id", ShortVideoActivity.animeId).params("chaps", chaps)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Any code other than 200 leaves the dialog open.
                        if (code != 200) {
                            ToastUtils2.showToastCenter(context, msg);
                            return;
                        }
                        dismiss();
                        // Reaches the player through its static instance, which must be set while
                        // this dialog is open.
                        ShortVideoActivity.instance.loadChapters();
                    }
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on each start so the bottom sheet spans the full width and takes its content's
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
