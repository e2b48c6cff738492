/*
 * Lists hobby entries in a dialog, one text row per entry, styled by each entry's isselect flag. A
 * tap only reports the row's position to the registered callback. The adapter never changes the
 * flag, so a row's style changes only after the caller updates the entry and the row is rebound.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.Read;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {

    /**
     * Held by reference, so the item count and the bound titles follow whatever list the caller
     * passed in.
     */
    private List<Read.HobbyBean> hobbies;
    private Context context;
    /**
     * Holds only the most recently inflated row and is overwritten by each onCreateViewHolder
     * call.
     */
    private View dialogView;
    private onCallBackListener callBackListener;

    public DialogAdapter( Context context,List<Read.HobbyBean> hobbies) {
        this.context= context;
        this.hobbies= hobbies;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.typeText.setText(hobbies.get(position).getTitle());
        // The captured position is the one passed at bind time, and it is sent to the callback
        // unchanged; with no callback set, taps do nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.onItemClick(position);
                }
            }
        });

        // getIsselect is compared by calling equals on the value, so a null value throws here; "1"
        // selects the highlighted white-on-super style.
        if (hobbies.get(position).getIsselect().equals("1")) {
            holder.typeText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.layout.setBackground (ContextCompat.getDrawable(context, R.drawable.bg_super));
        } else {
            holder.typeText.setTextColor(Color.parseColor("#5F6165"));
            holder.layout.setBackground (ContextCompat.getDrawable(context, R.drawable.bg_conner_green2));
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent is passed for layout params but not attached to, because RecyclerView adds
        // the row itself.
        dialogView = LayoutInflater.from(context).inflate(R.layout.item_dialog, viewGroup, false);

        return new MyViewHolder(dialogView);
    }

    public interface onCallBackListener{
        void onItemClick(int position);
    }

    public  void setCallBackListener(onCallBackListener callBackListener){
        this.callBackListener= callBackListener;
    }


    @Override
    public int getItemCount() {
        return hobbies.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        RelativeLayout layout;

        /**
         * Looks up the row container and its title text once per holder, so binding does no view
         * searches.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            layout= itemView.findViewById(R.id.layout);
            typeText = itemView.findViewById(R.id.type);


        }
    }

}
