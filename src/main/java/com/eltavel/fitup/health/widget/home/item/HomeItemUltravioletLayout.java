/*
 * A home-screen card for ultraviolet readings: constructing it inflates
 * widget_home_item_ultraviolet into itself and caches the content view and two text views. Callers
 * then set the skinned background, attach the click listener and push data. Inflation happens on
 * every constructor path, so contentLayout and the text views are ready before any public method
 * can run.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemUltravioletLayout extends RelativeLayout {
    public TextView tv_ultraviolet_skin2;
    public TextView tv_ultraviolet_value2;
    private View contentLayout;

    /**
     * The shorter constructors chain down with null attributes and a 0 default style, so all three
     * reach initView.
     */
    public HomeItemUltravioletLayout(Context context) {
        this(context,null);
    }

    public HomeItemUltravioletLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeItemUltravioletLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_ultraviolet, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_ultraviolet_skin2 = findViewById(R.id.tv_ultraviolet_skin2);
        tv_ultraviolet_value2 = findViewById(R.id.tv_ultraviolet_value2);
    }

    public void setViewBackground(int res){
        SkinManager.get().setViewBackground(contentLayout,res);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * A null entity puts the empty placeholder in both views. Otherwise skinCancer and value are
     * turned into text with String.valueOf, with no empty check, so whatever those fields hold is
     * shown as is.
     */
    public void updateData(UltravioletEntity ultravioletEntity) {
        if (ultravioletEntity == null) {
            tv_ultraviolet_skin2.setText("");
            tv_ultraviolet_skin2.setText(getContext().getString(R.string.app_empty));
            tv_ultraviolet_value2.setText(getContext().getString(R.string.app_empty));
        } else {
            tv_ultraviolet_skin2.setText(String.valueOf(ultravioletEntity.skinCancer));
            tv_ultraviolet_value2.setText(String.valueOf(ultravioletEntity.value));
        }
    }
}
