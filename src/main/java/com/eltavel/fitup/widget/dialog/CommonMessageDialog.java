/*
 * Builds a themed message dialog with an optional title, optional detail text, and positive and
 * negative buttons. MessageDialogBuilder collects text, colors, gravity, listeners and cancel
 * flags; create then inflates the layout, binds the stored values, wires the buttons and sets the
 * result as the dialog's content. The dialog itself only removes the window title and picks its
 * window background from the current skin theme when created. The builder sizes the dialog from
 * the screen width and caps the detail area's height when the detail text is long.
 */
package com.eltavel.fitup.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

/**
 * 描 述：通用弹窗，默认只需传title/detail，其他按钮可选传
 */
public class CommonMessageDialog extends AppCompatDialog {

    public CommonMessageDialog(Context context) {
        super(context);
        // The no-title feature is requested in the constructor because window features must be
        // requested before setContentView, which create calls right after constructing the dialog.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // The background is chosen each time onCreate runs, from the theme current at that moment.
        int cur_theme = SkinManager.get().getCurTheme();
        // 主题 2 为深色主题
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), cur_theme == 2 ? R.drawable.dialog_shape_dark : R.drawable.dialog_shape_default));
    }

    public interface OnClickListener {
        void onClick(CommonMessageDialog mDialog);
    }

    /**
     * Stores options until create; each create call makes a new dialog and inflates a new view,
     * and the view fields then point at that latest dialog's views.
     */
    public static class MessageDialogBuilder {
        private LinearLayout mDialogLayout;
        private TextView mTitleTv;
        private TextView mDetailTv;
        private NestedScrollView mScrollView;
        private TextView mPositiveBtn;
        private TextView mNegativeBtn;

        private String mPositiveText;
        private int mPositiveTextColor;
        private OnClickListener mPositiveClickListener;
        private String mNegativeText;
        private int mNegativeTextColor;
        private OnClickListener mNegativeClickListener;
        private boolean mHideNegativeBtn = false;

        private CharSequence mTitle;
        private CharSequence mDetail;
        private int mDetailTvGravity;
        private Context mContext;
        /**
         * Cancelling by back press and by touching outside both default to allowed.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private CommonMessageDialog mDialog;

        public MessageDialogBuilder(Context context) {
            this.mContext = context;
        }

        public CommonMessageDialog create() {
            // mDialog has to be assigned before setupViews, because setupEvents captures it for
            // the button handlers.
            mDialog = new CommonMessageDialog(mContext);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message_common, null);
            initViews(view);
            setupViews();
            mDialog.setContentView(view);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return mDialog;
        }

        private void initViews(View view) {
            mDialogLayout = view.findViewById(R.id.layout_dialog);
            mTitleTv = view.findViewById(R.id.tv_title);
            mScrollView = view.findViewById(R.id.scrollView);
            mDetailTv = view.findViewById(R.id.tv_detail);
            mNegativeBtn = view.findViewById(R.id.btn_negative);
            mPositiveBtn = view.findViewById(R.id.btn_positive);
        }

        private void setupViews() {
            // An empty or null title or detail hides its view instead of leaving blank space.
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
            // A gravity of 0 keeps the layout's gravity.
            if (0 != mDetailTvGravity) {
                mDetailTv.setGravity(mDetailTvGravity);
            }

            // Button texts and colors replace the layout defaults only when set; empty text and
            // color 0 count as unset.
            if (!TextUtils.isEmpty(mPositiveText)) {
                mPositiveBtn.setText(mPositiveText);
            }

            if (!TextUtils.isEmpty(mNegativeText)) {
                mNegativeBtn.setText(mNegativeText);
            }

            if (mHideNegativeBtn) {
                mNegativeBtn.setVisibility(View.GONE);
            }

            if (0 != mPositiveTextColor) {
                mPositiveBtn.setTextColor(mPositiveTextColor);
            }

            if (0 != mNegativeTextColor) {
                mNegativeBtn.setTextColor(mNegativeTextColor);
            }
            setupEvents();

            // Dialog width scales with screen width: on a screen 1080 pixels wide it is 1080 / 375
            // * 280 = 806 pixels after truncation.
            int mDialogWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 375.0f * 280);
            if (!TextUtils.isEmpty(mDetail)) {
                // The detail is measured at the dialog width minus 40 dp, for example 806 - 120 =
                // 686 pixels at a density of 3, using the detail view's own paint so the font size
                // matches.
                int mContentWidth = mDialogWidth - ScreenUtil.dip2px(mContext, 40);
                if (isMultiline(mDetail.toString(), mDetailTv.getPaint(), mContentWidth)) {
                    int textHeight = getMultilineTextHeight(mDetail.toString(), mDetailTv.getPaint(), mContentWidth);
                    // Only text that wraps to more than one line and is taller than 600 pixels
                    // fixes the scroll view height at widthPixels / 375 * 400, 1152 pixels on a
                    // 1080-wide screen; shorter text keeps the layout's height.
                    if (textHeight > 600) {
                        ViewGroup.LayoutParams mParams = mScrollView.getLayoutParams();
                        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mParams.height = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 375.0f * 400);
                        mScrollView.setLayoutParams(mParams);
                    }
                }
            }
            // The dialog root gets the computed width on every create, whatever the detail length.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(mDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialogLayout.setLayoutParams(mParams);
        }

        private void setupEvents() {
            // The final local lets the anonymous listeners reach the dialog being built.
            final CommonMessageDialog dialog = mDialog;
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positive button does not dismiss on its own; its listener must close the
                    // dialog if it should.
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
                    // The negative button always dismisses, after its listener has run, even when
                    // no listener is set.
                    dialog.dismiss();
                }
            });
        }

        public MessageDialogBuilder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public MessageDialogBuilder setTitle(SpannableString title) {
            this.mTitle = title;
            return this;
        }

        public MessageDialogBuilder setDetail(String detail) {
            this.mDetail = detail;
            return this;
        }

        public MessageDialogBuilder setDetail(SpannableString detail) {
            this.mDetail = detail;
            return this;
        }

        public MessageDialogBuilder setDetail(SpannableStringBuilder detail) {
            this.mDetail = detail;
            return this;
        }

        public MessageDialogBuilder setDetailGravity(int gravity) {
            this.mDetailTvGravity = gravity;
            return this;
        }

        public MessageDialogBuilder setPositiveText(String positiveText) {
            mPositiveText = positiveText;
            return this;
        }

        public MessageDialogBuilder setPositiveTextColor(int positiveTextColor) {
            mPositiveTextColor = positiveTextColor;
            return this;
        }

        public MessageDialogBuilder setPositiveClickListener(OnClickListener positiveClickListener) {
            this.mPositiveClickListener = positiveClickListener;
            return this;
        }

        public MessageDialogBuilder setHideNegativeBtn(boolean hideNegativeBtn) {
            mHideNegativeBtn = hideNegativeBtn;
            return this;
        }

        public MessageDialogBuilder setNegativeText(String negativeText) {
            mNegativeText = negativeText;
            return this;
        }

        public MessageDialogBuilder setNegativeTextColor(int negativeColor) {
            mNegativeTextColor = negativeColor;
            return this;
        }

        public MessageDialogBuilder setNegativeClickListener(OnClickListener negativeClickListener) {
            this.mNegativeClickListener = negativeClickListener;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
            this.mCanceledOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Lays the text out with a StaticLayout at maxWidth, no extra line spacing and no font
         * padding, and reports whether it wraps to two or more lines.
         */
        public static boolean isMultiline(String text, Paint mPaint, int maxWidth) {
            TextPaint textPaint = new TextPaint(mPaint);
            StaticLayout mLayout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            return mLayout.getLineCount() > 1;
        }

        /**
         * Uses the same layout settings as isMultiline and returns the total height in pixels of
         * all lines.
         */
        public static int getMultilineTextHeight(String s, Paint mPaint, int maxWidth) {
            TextPaint textPaint = new TextPaint(mPaint);
            StaticLayout mLayout = new StaticLayout(s, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            return mLayout.getHeight();
        }

    }

}
