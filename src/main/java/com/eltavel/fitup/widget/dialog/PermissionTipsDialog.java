/*
 * Shows a fixed permission-explanation card whose dimensions scale with the screen width, closed
 * by its confirm button, a back press or a tap outside. showData() inflates the layout, sizes the
 * card and its background image, sets the app name as the title, then calls show(). The first show
 * triggers onCreate(), which picks the window background from the current skin theme and turns
 * cancelling on.
 */
package com.eltavel.fitup.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

/**
 * 权限说明弹窗
 */
public class PermissionTipsDialog extends AppCompatDialog {

    private Context mContext;

    public PermissionTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void showData() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_peimission_tips, null);
        // Sizes are proportional to screen width: on a 1080 px wide screen the card is 1080 / 375
        // * 329 = 947 px wide and 1080 / 375 * 393 = 1131 px tall after truncation to int.
        int width = (int) ((float) mContext.getResources().getDisplayMetrics().widthPixels / 375 * 329);
        int height = (int) ((float) mContext.getResources().getDisplayMetrics().widthPixels / 375 * 393);
        RelativeLayout layoutDialog = contentView.findViewById(R.id.layout_dialog);
        layoutDialog.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ImageView imgBg = contentView.findViewById(R.id.img_bg);
        ViewGroup.LayoutParams layoutParams = imgBg.getLayoutParams();
        layoutParams.width = (int) ((float) mContext.getResources().getDisplayMetrics().widthPixels / 375 * 298);
        layoutParams.height = (int) ((float) mContext.getResources().getDisplayMetrics().widthPixels / 375 * 216);
        imgBg.setLayoutParams(layoutParams);

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(getContext().getString(R.string.app_name));

        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
        });

        // Content is set before show() so the window opens with the sized layout; each call
        // inflates a fresh layout and replaces the previous one.
        setContentView(contentView);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window mWindow = getWindow();
        int curTheme = SkinManager.get().getCurTheme();
        // Theme value 2 selects bottom_sheet_shape_dark; every other value falls back to
        // bottom_sheet_shape_default.
        if (curTheme == 2) {
            mWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bottom_sheet_shape_dark));
        } else {
            mWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bottom_sheet_shape_default));
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
