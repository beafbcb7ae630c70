/*
 * Builds a dialog entirely in code: a row of one or two SlidePickerViews above a row of cancel and
 * confirm buttons, anchored to the bottom at full width. The builder only stores settings until
 * create. create tracks each picker's current choice in a one-element array, seeded from the
 * requested selection or the first item. Confirm dismisses the dialog, then reports the tracked
 * values through ConfirmCallback.
 */
package com.eltavel.fitup.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.SlidePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one or two wheel pickers (e.g. a value, or hour and minute) and
 * cancel / confirm. Confirm hands the choices to the callback: with one column the choice is the
 * second value, with two the first and the third.
 */
public class CommonPickerDialog extends AppCompatDialog {

    public CommonPickerDialog(Context context) {
        super(context);
    }

    /**
     * The chosen values; see the class comment for which holds what.
     */
    public interface ConfirmCallback {
        void onConfirm(String first, String middle, String third);
    }

    /**
     * Collects the columns, their items and first choices, and the callback; create() builds the
     * dialog.
     */
    public static class CommonPickerDialogBuilder {
        /**
         * Every view of the dialog is created with this context.
         */
        private final Context mContext;
        /**
         * Any value below 2 gives one picker, and any value of 2 or more gives two; there is never
         * a third picker.
         */
        private int mColumns = 1;
        private List<String> mFirstData = new ArrayList<>();
        private String mFirstSelected;
        private List<String> mSecondData = new ArrayList<>();
        private String mSecondSelected;
        private ConfirmCallback mConfirmCallback;

        public CommonPickerDialogBuilder(Context context) {
            mContext = context;
        }

        public CommonPickerDialogBuilder setColumns(int columns) {
            mColumns = columns;
            return this;
        }

        /**
         * The one-list form leaves the second list and its selection as they were.
         */
        public CommonPickerDialogBuilder setData(List<String> data, String selected) {
            mFirstData = data;
            mFirstSelected = selected;
            return this;
        }

        /**
         * The second list is shown and reported only when setColumns was given 2 or more.
         */
        public CommonPickerDialogBuilder setData(List<String> firstData, String firstSelected, List<String> secondData, String secondSelected) {
            mFirstData = firstData;
            mFirstSelected = firstSelected;
            mSecondData = secondData;
            mSecondSelected = secondSelected;
            return this;
        }

        public CommonPickerDialogBuilder setConfirmCallback(ConfirmCallback callback) {
            mConfirmCallback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog and new views from the builder's current state, so one
         * builder can create several dialogs.
         */
        public CommonPickerDialog create() {
            CommonPickerDialog dialog = new CommonPickerDialog(mContext);
            int padding = ScreenUtil.dip2px(mContext, 16);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);

            LinearLayout pickers = new LinearLayout(mContext);
            pickers.setOrientation(LinearLayout.HORIZONTAL);
            SlidePickerView first = picker(mFirstData, mFirstSelected);
            // The pickers share the row equally and have a fixed height of 200 dp.
            pickers.addView(first, new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(mContext, 200), 1));
            SlidePickerView second = null;
            if (mColumns >= 2) {
                second = picker(mSecondData, mSecondSelected);
                pickers.addView(second, new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(mContext, 200), 1));
            }
            root.addView(pickers);

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            Button cancel = new Button(mContext);
            cancel.setText(R.string.app_cancel);
            Button confirm = new Button(mContext);
            confirm.setText(R.string.app_confirm);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            // The listener lambdas need a final reference, so the changing choice lives in a final
            // one-element array. Seeding it means confirming without scrolling still reports a
            // value. For example, items ["5","6","7"] with selection "9" start at "5".
            final String[] firstValue = {selectedOf(mFirstData, mFirstSelected)};
            // This is seeded even with one column; it is then never passed to the callback.
            final String[] secondValue = {selectedOf(mSecondData, mSecondSelected)};
            first.setOnSelectListener(listener(firstValue));
            if (second != null) {
                second.setOnSelectListener(listener(secondValue));
            }
            cancel.setOnClickListener(v -> dialog.dismiss());
            // The dialog is dismissed before the callback runs, so the callback never sees it
            // showing.
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (mConfirmCallback != null) {
                    if (mColumns >= 2) {
                        // With two columns the middle slot is empty; with one, the first and third
                        // are empty.
                        mConfirmCallback.onConfirm(firstValue[0], "", secondValue[0]);
                    } else {
                        mConfirmCallback.onConfirm("", firstValue[0], "");
                    }
                }
            });

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the root's white area visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private SlidePickerView picker(List<String> data, String selected) {
            SlidePickerView view = new SlidePickerView(mContext);
            view.setData(data);
            // With no selection, setSelected is not called and the picker keeps its own starting
            // item.
            if (selected != null) {
                view.setSelected(selected);
            }
            return view;
        }

        /**
         * Falls back to the first item when the selection is null or not in the list. A null or
         * empty list gives "".
         */
        private static String selectedOf(List<String> data, String selected) {
            if (data == null || data.isEmpty()) {
                return "";
            }
            return selected != null && data.contains(selected) ? selected : data.get(0);
        }

        /**
         * onSelect and onScroll both overwrite the holder, so whichever callback fired last
         * decides the reported value.
         */
        private static SlidePickerView.onSelectListener listener(String[] holder) {
            return new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    holder[0] = text;
                }

                @Override
                public void onScroll(boolean downScroll, String itemText) {
                    holder[0] = itemText;
                }
            };
        }
    }
}
