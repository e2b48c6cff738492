/*
 * Picks a year, month and day from three scrolling picker lists and reports them as numbers. The
 * Builder listens to the year and month pickers. Whenever either one settles on a position, it
 * works out how many days that month has and refills the day list only if the count changed.
 * Confirm reads the current position of all three pickers and turns them into a year offset from
 * startYear plus a one-based month and day. Cancel only reports the dialog.
 */
package com.solvafen.novel.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.other.PickerLayoutManager;
import com.elvivex.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 *    desc   : 日期选择对话框
 */
public final class DateDialog {

    public static final class Builder 
            extends UIDialog.Builder<Builder>
            implements PickerLayoutManager.OnPickerListener {

        private OnListener listener;

        private RecyclerView yearList;
        private RecyclerView monthList;

        /**
         * The year shown at position 0 of the year list; each year position is added to it.
         */
        private int startYear;

        private PickerAdapter dayAdapter;
        private PickerLayoutManager yearLayoutManager;
        private PickerLayoutManager monthLayoutManager;
        private PickerLayoutManager dayLayoutManager;

        protected Builder() {
            super(null);
        }

        @Override
        public void onPositionSelected(RecyclerView recyclerView, int position) {
            // Day 1 exists in every month, so the calendar holds exactly the chosen year and month
            // when it is asked for that month's length.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (recyclerView == yearList) {
                // Month positions are zero-based like Calendar months, so position 1 is February.
                calendar.set(position + this.startYear,
                        monthLayoutManager.getCurrentPosition(),
                        1);
            } else if (recyclerView == monthList) {
                calendar.set(yearLayoutManager.getCurrentPosition() + this.startYear,
                        position,
                        1);
            }
            // Gives 28 to 31, for example 29 for February in a leap year and 30 for April.
            int daySize = calendar.getActualMaximum(Calendar.DATE);
            // Rebuilding only when the count changes leaves the day picker alone when moving
            // between months of equal length.
            if (dayAdapter.getItemCount() != daySize) {
                List<String> dayList = new ArrayList<>(daySize);
                int i = 1;
                while (i <= daySize) {
                    // Each entry is the number followed by the common_day string; confirm still
                    // reports the picker position, not this text.
                    dayList.add(i + " " + getString(R.string.common_day));
                    i++;
                }
                dayAdapter.setData(dayList);
            }
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    showIfAuto();
                    if (listener != null) {
                        // Positions convert back as year = startYear + position and month or day =
                        // position + 1; for example, month position 0 and day position 14 give
                        // month 1, day 15.
                        listener.onConfirm(getDialog(),
                                yearLayoutManager.getCurrentPosition() + startYear,
                                monthLayoutManager.getCurrentPosition() + 1,
                                dayLayoutManager.getCurrentPosition() + 1);
                    }
                    break;
                case R.id.tv_ui_cancel:
                    showIfAuto();
                    if (listener != null) {
                        listener.onCancel(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }

        private static final class PickerAdapter
                extends MyAdapter<String, RecyclerView.ViewHolder> {

            protected PickerAdapter() {
                super(null);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder();
            }

            final class ViewHolder extends MyAdapter.ViewHolder {
                private final TextView textView;

                ViewHolder() {
                    super(R.layout.item_picker);
                    textView = (TextView) findViewById(R.id.tv_picker_name);
                }

                @Override
                public void onBindView(int position) {
                    textView.setText(getItem(position));
                }
            }
        }
    }

    /**
     * 事件监听
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
