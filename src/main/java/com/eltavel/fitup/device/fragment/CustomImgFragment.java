/*
 * Shows the device's downloadable watch-face styles as a grid and opens StyleUpgradeToAllActivity
 * when one is tapped. onActivityCreated runs the setup in a fixed order. initView finds the
 * RecyclerView, initData builds the empty list and adapter, setData fills the list from the
 * StyleUIBean read in onCreateView, and setListener attaches the click handler. Each grid entry
 * joins one download item's paths, version and ID with layout values that all entries share from
 * the UI config. When DeviceDataManager has no StyleUIBean, the grid gets no adapter and no items.
 */
package com.eltavel.fitup.device.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;
import com.eltavel.fitup.device.adapter.CustomAllAdapter;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIConfigBean;
import com.eltavel.fitup.device.model.StyleUIDownloadItmes;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;

public class CustomImgFragment extends Fragment {
    private String tag = "CustomImgFragment";
    private Activity myActivity;
    private View view;
    private RecyclerView rcy_style_download_ui;
    private CustomAllAdapter customAllAdapter;
    private List<StyleUIItemBean> itemBeans;
    private int style = -1;
    /**
     * Passed unchanged as the "count" extra to every activity launched from a tap.
     */
    private int count = 0;
    private int number = 0;
    private StyleUIBean styleUIBean;

    /**
     * The framework uses this constructor when it recreates the fragment, so style, count and
     * number then keep their defaults (-1, 0, 0).
     */
    public CustomImgFragment(){}

    /**
     * These values live only in fields, not in the arguments bundle, so they are not restored if
     * the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public CustomImgFragment(int style,int count,int number) {
        this.style = style;
        this.count = count;
        this.number = number;
    }

    public Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, before onActivityCreated, so initData and setData both work from the same
        // bean; a null bean makes each later step return early.
        styleUIBean = DeviceDataManager.getInstance().getStyleUIBean();
        view = inflater.inflate(R.layout.view_custom_img, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept for getMyActivity, which supplies the context for the layout manager, the adapter
        // and the launched intents.
        this.myActivity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        rcy_style_download_ui = view.findViewById(R.id.rcy_style_download_ui);
    }

    private void initData() {
        itemBeans = new ArrayList<>();
        // The list is created before this check, so itemBeans is never null even when there is no
        // config.
        if (styleUIBean==null)return;
        // A cache size of 0 keeps no off-screen item views aside, so items scrolled back into view
        // are bound again by the adapter.
        rcy_style_download_ui.setItemViewCacheSize(0);
        rcy_style_download_ui.setNestedScrollingEnabled(false);
        // The column count comes from the config; for example, a section show count of 3 lays the
        // styles out three per row.
        rcy_style_download_ui.setLayoutManager(new GridLayoutManager(getMyActivity(),styleUIBean.getUiConfig().getSectionShowCount()));
        // The adapter is given itemBeans while it is still empty; setData fills that same list and
        // then calls notifyDataSetChanged.
        customAllAdapter = new CustomAllAdapter(getMyActivity(),itemBeans,0);
        rcy_style_download_ui.setAdapter(customAllAdapter);
        customAllAdapter.setSelectIndex(-1);
    }

    private void setData() {
        if (styleUIBean==null)return;
        StyleUIConfigBean uiConfigBean = styleUIBean.getUiConfig();

        // One grid entry is made per download item; for example, 5 items give 5 cells, and a null
        // or empty list gives none.
        List<StyleUIDownloadItmes> itmes = styleUIBean.getDownload().getItems();

        if (itmes!=null&&itmes.size()>0){
            for (int i = 0;i<itmes.size();i++){
                StyleUIItemBean itemBean = new StyleUIItemBean();
                // style type 1: downloadable watch face
                itemBean.setStyleType(1);
                // Only the image path, bin path, watch version and watch ID come from the download
                // item; every other value is copied from the shared UI config, so all cells use
                // one layout.
                itemBean.setItemShowType(uiConfigBean.getItemShowType());
                itemBean.setSupportPositionType(uiConfigBean.getSupportPositionType());
                itemBean.setImgPath(itmes.get(i).getImgPath());
                itemBean.setDeviceImage(uiConfigBean.getDeviceImage());
                itemBean.setBinPath(itmes.get(i).getBinPath());
                itemBean.setWatchVersion(itmes.get(i).getWatchVersion());
                itemBean.setWatchID(itmes.get(i).getWatchID());
                itemBean.setTimeImage(uiConfigBean.getTimeImage());
                itemBean.setTimeImage_black(uiConfigBean.getTimeImage_black());
                itemBean.setDateImage(uiConfigBean.getDateImage());
                itemBean.setDateImage_black(uiConfigBean.getDateImage_black());
                itemBean.setRadius(uiConfigBean.getRadius());
                itemBean.setGrayBGRadius(uiConfigBean.getGrayBGRadius());
                itemBean.setTopSpan(uiConfigBean.getTopSpan());
                itemBean.setLeftSpan(uiConfigBean.getLeftSpan());
                itemBean.setRightSpan(uiConfigBean.getRightSpan());
                itemBean.setBottomSpan(uiConfigBean.getBottomSpan());
                itemBean.setImageW_android(uiConfigBean.getImageW_android());
                itemBean.setImageH_android(uiConfigBean.getImageH_android());
                itemBean.setDateImgW_android(uiConfigBean.getDateImgW_android());
                itemBean.setDateImgH_android(uiConfigBean.getDateImgH_android());
                itemBean.setTimeImgW_android(uiConfigBean.getTimeImgW_android());
                itemBean.setTimeImgH_android(uiConfigBean.getTimeImgH_android());
                itemBean.setDeviceImgW_android(uiConfigBean.getDeviceImgW_android());
                itemBean.setDeviceImgH_android(uiConfigBean.getDeviceImgH_android());
                itemBean.setPhysicsHeight(uiConfigBean.getPhysicsHeight());
                itemBean.setPhysicsWidth(uiConfigBean.getPhysicsWidth());
                itemBean.setSingleTimeColor(uiConfigBean.isSingleTimeColor());
                itemBean.setSelectBorder(uiConfigBean.getSelectBorder());
                itemBean.setDeviceStyleImgH_android(uiConfigBean.getDeviceStyleImgH_android());
                itemBean.setDeviceStyleImgW_android(uiConfigBean.getDeviceStyleImgW_android());
                itemBean.setDevicePreviewImgW_android(uiConfigBean.getDevicePreviewImgW_android());
                itemBean.setDevicePreviewImgH_android(uiConfigBean.getDevicePreviewImgH_android());
                itemBean.setDevicePreviewImgRadius_android(uiConfigBean.getDevicePreviewImgRadius_android());
                itemBean.setDevicePreviewImgBoarder_android(uiConfigBean.getDevicePreviewImgBoarder_android());
                itemBean.setDevicePreviewImgBoarderColor_android(uiConfigBean.getDevicePreviewImgBoarderColor_android());
                itemBeans.add(itemBean);
            }
        }
        // This also runs when the list stayed empty; customAllAdapter is non-null here because
        // initData created it under the same styleUIBean check.
        customAllAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // The adapter is null only when initData returned early for a missing config, and then
        // there are no items to click.
        if (customAllAdapter==null)return;
        //设置点击事件
        customAllAdapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int position) {
                Intent intent = null;
                // Every entry built in setData has style type 1, so a tap opens the all-style
                // activity with the tapped item and the count.
                if (styleUIItemBean.getStyleType()==1){
                    intent = new Intent(getMyActivity(), StyleUpgradeToAllActivity.class);
                }
                intent.putExtra("StyleItemInfo", styleUIItemBean);
                intent.putExtra("count", count);
                startActivity(intent);
            }

            @Override
            public void onDelete(int position, boolean delete) {

            }

            @Override
            public void onLongClick(boolean isLongClick) {

            }
        });
    }
}
