/*
 * Fills the episode picker's grid from SketchSetDialog.anthologyList. Each cell shows the cover at
 * Pic, the 1-based episode number, and a lock unless that episode's is_pay is "1". Tapping a cell
 * stores its episode number in ShortVideoActivity.pendingPage and dismisses the dialog that owns
 * the grid.
 */
package com.example.video.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.video.databinding.SketchSetItemBinding;

import app.player.ShortVideoActivity;

/**
 * Episodes of the picker: the drama's cover, the episode number and a lock on episodes not yet
 * bought. A tap makes that episode the one to play and closes the picker.
 */
public class SketchSetAdapter extends RecyclerView.Adapter<SketchSetAdapter.Holder> {

    /**
     * One cover for every episode, set from outside before the grid binds; SketchPayDialog also
     * reads it.
     */
    public static String Pic = "";
    private final Dialog dialog;

    public SketchSetAdapter(Dialog dialog) {
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(SketchSetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(holder.itemView).load(Pic).into(holder.binding.sketchSetImg);
        holder.binding.sketchSetNum.setText(String.valueOf(position + 1));
        // Any is_pay other than "1", null included, shows the lock.
        holder.binding.sketchSetLock.setVisibility("1".equals(SketchSetDialog.anthologyList.get(position).getIs_pay()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the cell is tapped, not when it was bound, so a tap after
            // the list changes still gives the current episode; position 0 becomes episode 1.
            ShortVideoActivity.pendingPage = holder.getAdapterPosition() + 1;
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live, so code that changes the list must notify the adapter;
        // SketchSetDialog does this in onStart.
        return SketchSetDialog.anthologyList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SketchSetItemBinding binding;

        Holder(SketchSetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
