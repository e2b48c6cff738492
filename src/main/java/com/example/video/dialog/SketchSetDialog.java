/*
 * Bottom episode picker whose title and grid come from the static Title and anthologyList, which
 * other code fills before showing. Each time the dialog appears, onStart reapplies the full-width
 * layout and the title and refreshes the whole grid, so changes to the shared list between
 * showings are drawn.
 */
package com.example.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.video.databinding.DialogSketchSetBinding;
import com.solvafen.novel.share.bean.SketchSetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode picker at the bottom of the player: the drama's title over a grid of its episodes.
 */
public class SketchSetDialog extends Dialog {

    public static String Title = "";
    /**
     * Shared with SketchSetAdapter, which reads it on every bind and every count.
     */
    public static final List<SketchSetBean.ChaptersBean> anthologyList = new ArrayList<>();
    private final DialogSketchSetBinding binding;

    public SketchSetDialog(Context context) {
        super(context);
        binding = DialogSketchSetBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        // Five episodes per row.
        binding.anthologyView.setLayoutManager(new GridLayoutManager(context, 5));
        binding.anthologyView.setAdapter(new SketchSetAdapter(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.anthologyTitle.setText(Title);
        binding.anthologyView.getAdapter().notifyDataSetChanged();
    }
}
