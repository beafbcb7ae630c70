/*
 * Lists custom photo watch-face templates as a grid, led by one entry that restores this device's
 * last saved custom style, and opens StyleUpgradeToCustomActivity for a tapped entry.
 * onActivityCreated finds the RecyclerView, creates the list and adapter, and attaches the click
 * listener. setData then runs on every onResume and rebuilds the list, so after returning from the
 * editor the grid shows whatever was saved for the device since. The StyleUIBean comes from
 * DeviceDataManager and the device from the application object, both read in onCreateView. The
 * header's image, time position and color are read from SpUtil, keyed by the device MAC.
 */
package com.eltavel.fitup.device.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;
import com.eltavel.fitup.device.activity.StyleUpgradeToCustomActivity;
import com.eltavel.fitup.device.adapter.CustomPhotoAdapter;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIConfigBean;
import com.eltavel.fitup.device.model.StyleUICustomItems;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomPhotoFragment extends Fragment {
    private String tag = "CustomPhotoFragment";
    private Activity myActivity;
    private View view;
    private RecyclerView rcy_style_photo_ui;
    private CustomPhotoAdapter customAllAdapter;
    private List<StyleUIItemBean> itemBeans;
    private int style = -1;
    private int count = 0;
    private int number = 0;
    private StyleUIBean styleUIBean;
    private Devices devices;
    private CustomUIDao uiDao;
    /**
     * A default-constructed StyleUICustomItems, made once per fragment. This class never changes
     * it and sends it as the "defUI" extra with every custom-style tap.
     */
    private StyleUICustomItems deftUI = new StyleUICustomItems();

    public CustomPhotoFragment(){}

    @SuppressLint("ValidFragment")
    public CustomPhotoFragment(int style, int count, int number) {
        this.style = style;
        this.count = count;
        this.number = number;
    }

    public Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        styleUIBean = DeviceDataManager.getInstance().getStyleUIBean();
        // This relies on onAttach having stored the activity, which happens because attach comes
        // before view creation. devices provides the MAC that setData uses for the SpUtil lookups.
        devices = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
        view = inflater.inflate(R.layout.view_custom_photo, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.myActivity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These steps run before onResume, so the list and adapter that setData needs already
        // exist on the first resume.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on each resume rather than once, so a style saved in the editor
        // shows up in the header when the user comes back.
        setData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        rcy_style_photo_ui = view.findViewById(R.id.rcy_style_photo_ui);
    }

    private void initData() {
        itemBeans = new ArrayList<>();
        if (styleUIBean==null)return;
        // A cache size of 0 keeps no off-screen item views aside, so rebuilt items are always
        // bound again.
        rcy_style_photo_ui.setItemViewCacheSize(0);
        rcy_style_photo_ui.setNestedScrollingEnabled(false);
        // The column count comes from the config; for example, a section show count of 2 gives two
        // entries per row.
        rcy_style_photo_ui.setLayoutManager(new GridLayoutManager(getMyActivity(),styleUIBean.getUiConfig().getSectionShowCount()));
        customAllAdapter = new CustomPhotoAdapter(getMyActivity(),itemBeans,0,0);
        rcy_style_photo_ui.setAdapter(customAllAdapter);
    }

    private void setData() {
        // This returns before clearing, but the list then stays empty because initData created it
        // new.
        if (styleUIBean==null)return;
        // Clearing first stops repeated resumes from appending a second copy of every entry.
        itemBeans.clear();
        List<StyleUICustomItems> items = styleUIBean.getCustom().getItems();
        StyleUIConfigBean uiConfigBean = styleUIBean.getUiConfig();
        // With n custom templates the list gets n+1 entries: the saved-style header plus one per
        // template. For example, 4 templates give 5 cells, and no templates give an empty grid.
        if (items!=null&&items.size()>0){
            // first item shows the last custom style saved for this device
            StyleUIItemBean itemBean = new StyleUIItemBean();
            itemBean.setStyleType(2);
            itemBean.setItemShowType(uiConfigBean.getItemShowType());
            itemBean.setSupportPositionType(uiConfigBean.getSupportPositionType());
            // When nothing is stored for this MAC (null or empty), the first template's image is
            // used instead, so the header always has a picture.
            String type1 = SpUtil.getLastStyleCustomImg(getMyActivity(), devices.getMac());
            itemBean.setImgPath(TextUtils.isEmpty(type1)? items.get(0).getImgPath():type1);
            itemBean.setDeviceImage(uiConfigBean.getDeviceImage());
            itemBean.setTimeImage(uiConfigBean.getTimeImage());
            itemBean.setTimeImage_black(uiConfigBean.getTimeImage_black());
            itemBean.setDateImage(uiConfigBean.getDateImage());
            itemBean.setDateImage_black(uiConfigBean.getDateImage_black());
            // Time position and color come from the same per-MAC store and not from any template,
            // so the header matches the user's last saved edit.
            itemBean.setTimePosition(SpUtil.getLastStylePosition(getMyActivity(), devices.getMac()));
            itemBean.setColor(SpUtil.getLastStyleColor(getMyActivity(), devices.getMac()));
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
            // This flag marks the header entry; each template entry below gets false.
            itemBean.setOneItem(true);
            itemBeans.add(itemBean);

            // Each template entry takes its image, time position and color from its own custom
            // item. Every other value is copied from the shared UI config, the same as in the
            // header.
            for (int i = 0;i<items.size();i++){
                StyleUIItemBean itemBean1 = new StyleUIItemBean();
                itemBean1.setStyleType(2);
                itemBean1.setItemShowType(uiConfigBean.getItemShowType());
                itemBean1.setSupportPositionType(uiConfigBean.getSupportPositionType());
                itemBean1.setImgPath(items.get(i).getImgPath());
                itemBean1.setDeviceImage(uiConfigBean.getDeviceImage());
                itemBean1.setTimeImage(uiConfigBean.getTimeImage());
                itemBean1.setTimeImage_black(uiConfigBean.getTimeImage_black());
                itemBean1.setDateImage(uiConfigBean.getDateImage());
                itemBean1.setDateImage_black(uiConfigBean.getDateImage_black());
                itemBean1.setTimePosition(items.get(i).getTimePosition());
                itemBean1.setColor(items.get(i).getColor());
                itemBean1.setRadius(uiConfigBean.getRadius());
                itemBean1.setGrayBGRadius(uiConfigBean.getGrayBGRadius());
                itemBean1.setTopSpan(uiConfigBean.getTopSpan());
                itemBean1.setLeftSpan(uiConfigBean.getLeftSpan());
                itemBean1.setRightSpan(uiConfigBean.getRightSpan());
                itemBean1.setBottomSpan(uiConfigBean.getBottomSpan());
                itemBean1.setImageW_android(uiConfigBean.getImageW_android());
                itemBean1.setImageH_android(uiConfigBean.getImageH_android());
                itemBean1.setDateImgW_android(uiConfigBean.getDateImgW_android());
                itemBean1.setDateImgH_android(uiConfigBean.getDateImgH_android());
                itemBean1.setTimeImgW_android(uiConfigBean.getTimeImgW_android());
                itemBean1.setTimeImgH_android(uiConfigBean.getTimeImgH_android());
                itemBean1.setDeviceImgW_android(uiConfigBean.getDeviceImgW_android());
                itemBean1.setDeviceImgH_android(uiConfigBean.getDeviceImgH_android());
                itemBean1.setPhysicsHeight(uiConfigBean.getPhysicsHeight());
                itemBean1.setPhysicsWidth(uiConfigBean.getPhysicsWidth());
                itemBean1.setSingleTimeColor(uiConfigBean.isSingleTimeColor());
                itemBean1.setSelectBorder(uiConfigBean.getSelectBorder());
                itemBean1.setDeviceStyleImgH_android(uiConfigBean.getDeviceStyleImgH_android());
                itemBean1.setDeviceStyleImgW_android(uiConfigBean.getDeviceStyleImgW_android());
                itemBean1.setDevicePreviewImgW_android(uiConfigBean.getDevicePreviewImgW_android());
                itemBean1.setDevicePreviewImgH_android(uiConfigBean.getDevicePreviewImgH_android());
                itemBean1.setDevicePreviewImgRadius_android(uiConfigBean.getDevicePreviewImgRadius_android());
                itemBean1.setDevicePreviewImgBoarder_android(uiConfigBean.getDevicePreviewImgBoarder_android());
                itemBean1.setDevicePreviewImgBoarderColor_android(uiConfigBean.getDevicePreviewImgBoarderColor_android());
                itemBean1.setOneItem(false);
                itemBeans.add(itemBean1);
            }
        }
        // The DAO is created lazily on the first setData that has a StyleUIBean and is reused on
        // later resumes.
        if (uiDao==null)uiDao = new CustomUIDao(getMyActivity());
        // customAllAdapter is non-null here because initData created it under the same styleUIBean
        // check.
        customAllAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // The adapter is null only when the config was missing, and then the grid has no entries
        // to click.
        if (customAllAdapter==null)return;
        //设置点击事件
        customAllAdapter.setListener(new CustomPhotoAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int position) {
                Intent intent = null;
                // Every entry from setData has style type 2, so a tap opens
                // StyleUpgradeToCustomActivity with defUI; type 1 would open the all-style
                // activity without it.
                if (styleUIItemBean.getStyleType()==1){
                    intent = new Intent(getMyActivity(), StyleUpgradeToAllActivity.class);
                }else if (styleUIItemBean.getStyleType()==2){
                    intent = new Intent(getMyActivity(), StyleUpgradeToCustomActivity.class);
                    intent.putExtra("defUI", deftUI);
                }
                // StyleItemInfo and count are sent for both types; count is the constructor value,
                // or 0 for a fragment made with the no-arg constructor.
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
