/*
 * Builds and shows a two-button alert from text and listeners gathered by a fluent builder. The
 * builder's setters only store values. create() makes a new dialog, inflates dialog_common_tips,
 * looks up its views, fills or hides them from the stored values, wires the button clicks and
 * applies the cancel flags. show() is create() followed by Dialog.show(). When the dialog is first
 * created, its window gets a transparent background and is sized to the full display, pinned to
 * the top. Button clicks call back through the nested OnClickListener, which receives the dialog
 * itself.
 */
package com.eltavel.fitup.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.eltavel.fitup.R;

/**
 * Alert对话框tips
 * 显示两个选项按钮
 */
public class CommonTipsDialog extends AppCompatDialog {

    public CommonTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background lets the inflated layout draw its own shape. The window
        // is then stretched to the display's full pixel size with top gravity, so the layout
        // decides where the card sits.
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // 设置宽高
        lp.height = dm.heightPixels;
        lp.width = dm.widthPixels;
        window.setGravity(Gravity.TOP);
    }

    /**
     * Setters may be called in any order before create(). Each create() reads the stored values
     * once, so later changes only affect a later dialog. Listeners are the exception: they are
     * read when a button is clicked.
     */
    public static class CommonTipsDialogBuilder {

        private Context mContext;
        /**
         * Replaced on every create(); the view fields below always point to the views of the most
         * recent dialog.
         */
        private CommonTipsDialog mDialog;

        /**
         * Both default to false, so unless changed the dialog closes only through its buttons.
         */
        private boolean mCancelable = false;
        private boolean mCanceledOnTouchOutside = false;

        private TextView mTitleTv;
        private TextView mDetailTv;
        private TextView mNegativeBtn;
        private TextView mPositiveBtn;
        private View mDivideLine;

        private CharSequence mTitle;
        private CharSequence mDetail;
        private String mPositiveText;
        private String mNegativeText;

        private OnClickListener mPositiveClickListener;
        private OnClickListener mNegativeClickListener;

        public CommonTipsDialogBuilder(Context context) {
            mContext = context;
        }

        public CommonTipsDialog show() {
            CommonTipsDialog materialDialog = create();
            materialDialog.show();
            return materialDialog;
        }

        public CommonTipsDialog create() {
            mDialog = new CommonTipsDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            @SuppressLint("InflateParams")
            View commonTipsDialogView = inflater.inflate(R.layout.dialog_common_tips, null);
            // Views must be looked up before setupViews() fills them, and setContentView follows
            // so the dialog gets the already-filled layout.
            initViews(commonTipsDialogView);
            setupViews();
            mDialog.setContentView(commonTipsDialogView);

            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

            return mDialog;
        }

        private void initViews(View commonTipsDialogView) {
            mTitleTv = (TextView) commonTipsDialogView.findViewById(R.id.tv_title);
            mDetailTv = (TextView) commonTipsDialogView.findViewById(R.id.tv_detail);
            mNegativeBtn = (TextView) commonTipsDialogView.findViewById(R.id.btn_negative);
            mPositiveBtn = (TextView) commonTipsDialogView.findViewById(R.id.btn_positive);
            mDivideLine = commonTipsDialogView.findViewById(R.id.line_divide);
        }

        private void setupViews() {
            // A null or empty negative text hides both the negative button and its divider,
            // leaving a single-button dialog.
            if (TextUtils.isEmpty(mNegativeText)) {
                mNegativeBtn.setVisibility(View.GONE);
                mDivideLine.setVisibility(View.GONE);
            } else {
                mNegativeBtn.setVisibility(View.VISIBLE);
                mDivideLine.setVisibility(View.VISIBLE);
                mNegativeBtn.setText(mNegativeText);
            }

            // TextUtils.isEmpty accepts any CharSequence, so spanned titles and details are
            // checked and shown the same way as plain strings.
            if (TextUtils.isEmpty(mTitle)) {
                mTitleTv.setVisibility(View.GONE);
            } else {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitle);
            }

            if (TextUtils.isEmpty(mDetail)) {
                mDetailTv.setVisibility(View.GONE);
            } else {
                mDetailTv.setVisibility(View.VISIBLE);
                mDetailTv.setText(mDetail);
            }

            // With no positive text, the button stays visible and keeps whatever text the layout
            // gives it.
            if (!TextUtils.isEmpty(mPositiveText)) {
                mPositiveBtn.setText(mPositiveText);
            }
            setupEvents();
        }

        private void setupEvents() {
            // Kept in a local so each click refers to the dialog made by this create() call, even
            // if create() runs again and replaces mDialog.
            final CommonTipsDialog dialog = mDialog;
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positive button never dismisses on its own; a listener that wants the
                    // dialog closed must call dismiss on the dialog it receives.
                    if (mPositiveClickListener != null) {
                        mPositiveClickListener.onClick(dialog);
                    }
                }
            });

            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mNegativeClickListener != null) {
                        mNegativeClickListener.onClick(dialog);
                    }
                    // Negative clicks always dismiss, after the listener runs, whether or not a
                    // listener is set.
                    dialog.dismiss();
                }
            });
        }

        public CommonTipsDialogBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public CommonTipsDialogBuilder setTitle(SpannableString title) {
            this.mTitle = title;
            return this;
        }

        public CommonTipsDialogBuilder setDetail(String detail) {
            this.mDetail = detail;
            return this;
        }

        public CommonTipsDialogBuilder setDetail(SpannableString detail) {
            this.mDetail = detail;
            return this;
        }

        public CommonTipsDialogBuilder setDetail(SpannableStringBuilder detail) {
            this.mDetail = detail;
            return this;
        }

        public CommonTipsDialogBuilder setPositiveText(String positiveText) {
            this.mPositiveText = positiveText;
            return this;
        }

        public CommonTipsDialogBuilder setPositiveClickListener(OnClickListener positiveClickListener) {
            this.mPositiveClickListener = positiveClickListener;
            return this;
        }

        public CommonTipsDialogBuilder setNegativeText(String negativeText) {
            this.mNegativeText = negativeText;
            return this;
        }

        public CommonTipsDialogBuilder setNegativeClickListener(OnClickListener negativeClickListener) {
            this.mNegativeClickListener = negativeClickListener;
            return this;
        }

        public CommonTipsDialogBuilder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public CommonTipsDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

    }

    /**
     * Callback for both buttons; it receives the dialog so the caller can dismiss it.
     */
    public interface OnClickListener {
        void onClick(CommonTipsDialog dialog);
    }
}
