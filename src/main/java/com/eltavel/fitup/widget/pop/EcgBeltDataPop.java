/*
 * Shows a fixed-size popup holding a vertical list of CommonListItem rows just below an anchor
 * view, and reports the tapped row's index to an optional listener. The constructor inflates the
 * layout once. Each call to show builds a fresh adapter over the list it is given.
 */
package com.eltavel.fitup.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.list.CommonListAdapter;
import com.eltavel.fitup.widget.list.CommonListItem;

import java.util.List;

public class EcgBeltDataPop extends PopupWindow {

    private Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener mOnItemClickListener;

    public EcgBeltDataPop(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * The position is in screen coordinates, offset by the dip2px values of 15 and 4. For example,
     * an anchor at (100, 300) with height 48, and offsets converted to 30 and 8, gives (130, 356).
     */
    public void show(View view, List<CommonListItem> commonListItems) {
        // 获取锚点 View 在屏幕上的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // 计算弹窗展示的位置
        int x = location[0] + ScreenUtil.dip2px(context, 15f);
        int y = location[1] + view.getHeight() + ScreenUtil.dip2px(context, 4f);

        CommonListAdapter commonListAdapter = getCommonListAdapter(commonListItems);
        // A new layout manager and adapter replace any earlier ones, so a second show with another
        // list rebuilds the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(commonListAdapter);
        // 在指定位置展示弹窗
        showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    private void initView(Context context) {
        // 设置弹窗的布局和样式等属性
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_ecg_belt_data,null);
        setContentView(contentView);
        setWidth(ScreenUtil.dip2px(context, 173f));
        setHeight(ScreenUtil.dip2px(context, 147f));
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it. Being transparent, it leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        recyclerView = contentView.findViewById(R.id.rv_content);
    }

    private CommonListAdapter getCommonListAdapter(List<CommonListItem> mList){
        CommonListAdapter commonListAdapter = new CommonListAdapter(mList);
        commonListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener field is read at tap time, so a listener set after show still gets
            // clicks. With no listener set, taps are ignored, and the popup is not dismissed here.
            if (mOnItemClickListener != null){
                mOnItemClickListener.onClickItem(this, position);
            }
        });

        return commonListAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickItem(EcgBeltDataPop bottomSheetDialog, int position);
    }
}
