/*
 * Shows the UI style items for the device in a grid and opens an upgrade screen when one is
 * tapped. The style description is read from DeviceDataManager once, in onCreateView. setView
 * builds a grid adapter over the itemBeans list. Each onResume rebuilds that list from the
 * description: one entry per download item, marked style type 1, then one per custom item, marked
 * type 2, each filled with layout values from the shared UI config. A tap sends the chosen item
 * and count to StyleUpgradeToAllActivity for type 1, or to StyleUpgradeToCustomActivity for type
 * 2, which also gets the first custom item; with no description, no adapter or click handling is
 * set up.
 */
package com.eltavel.fitup.device.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;
import com.eltavel.fitup.device.activity.StyleUpgradeToCustomActivity;
import com.eltavel.fitup.device.adapter.CustomAllAdapter;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIConfigBean;
import com.eltavel.fitup.device.model.StyleUICustomItems;
import com.eltavel.fitup.device.model.StyleUIDownloadItmes;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomAllFragment extends Fragment {

    private String tag = "CustomAllFragment";

    /**
     * Set in onAttach, which runs before onCreateView, so getMyActivity already returns it when
     * the view is created.
     */
    private Activity myActivity;
    private View view;
    private RecyclerView rcy_style_all_ui;

    private MyHandler handler;
    /**
     * style and number are only written to the log, while count is forwarded with every tap. When
     * the fragment is built through the no-argument constructor, they keep -1, 0 and 0.
     */
    private int style = -1;
    private int count = 0;
    private int number = 0;
    private Devices devices;
    private StyleUIBean styleUIBean;
    /**
     * Replaced on each rebuild by the custom item at index 0 when that item is non-null; otherwise
     * it keeps its previous value, which starts as an empty StyleUICustomItems.
     */
    private StyleUICustomItems deftUI = new StyleUICustomItems();//第一个自定义UI，传到升级activity
    /**
     * The adapter holds this same list, so initData2 refills it in place and then notifies the
     * adapter.
     */
    private List<StyleUIItemBean> itemBeans;
    private CustomUIDao uiDao;
    private CustomAllAdapter customAllAdapter;

    /**
     * The framework uses this constructor when it re-creates the fragment, and style, count and
     * number then keep their defaults.
     */
    public CustomAllFragment() {

    }

    public CustomAllFragment(int style, int count, int number) {
        this.style = style;
        this.count = count;
        this.number = number;
    }

    public Activity getMyActivity() {
        return myActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both values are read once per view creation. Later resumes rebuild from this same
        // styleUIBean and do not fetch it again.
        devices = ((MyApplication)getMyActivity().getApplication()).getMyDevices();
        styleUIBean = DeviceDataManager.getInstance().getStyleUIBean();
        Logger.d(tag, "style="+style+"\tcount="+count+"\tnumber="+number+"\ndevices="+devices.toString());

        view = inflater.inflate(R.layout.view_custom_all, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity mAcitvity) {
        super.onAttach(mAcitvity);
        this.myActivity = mAcitvity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initView finds the RecyclerView that setView configures, and setView
        // creates the adapter that setListener attaches to.
        super.onActivityCreated(savedInstanceState);
        initView();
        setView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grid is rebuilt each time the fragment comes back to the
        // foreground.
        initData2();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        rcy_style_all_ui = (RecyclerView) view.findViewById(R.id.rcy_style_all_ui);
    }

    private void setView() {
        // Created with no looper argument, so it is bound to the looper of the thread running this
        // lifecycle callback.
        handler = new MyHandler(this);
        itemBeans = new ArrayList<>();
        if (styleUIBean != null) {
            // With a cache size of 0, no off-screen item views are kept, so every item scrolled
            // back into view is bound again. Nested scrolling is turned off, so the grid does not
            // take part in nested scrolling with its parent.
            rcy_style_all_ui.setItemViewCacheSize(0);
            rcy_style_all_ui.setNestedScrollingEnabled(false);
            // The column count comes from the config's section show count; for example, 3 lays the
            // items out three per row.
            rcy_style_all_ui.setLayoutManager(new GridLayoutManager(getMyActivity(), styleUIBean.getUiConfig().getSectionShowCount()));
            customAllAdapter = new CustomAllAdapter(getMyActivity(), itemBeans,0);
            rcy_style_all_ui.setAdapter(customAllAdapter);
        }
    }

    private void initData2(){
        if (styleUIBean != null) {
            // Cleared first so that repeated resumes do not append the same entries twice.
            // Download entries come before custom ones, so with 2 downloads and 3 customs,
            // positions 0-1 are type 1 and 2-4 are type 2.
            itemBeans.clear();
            StyleUIConfigBean config = styleUIBean.getUiConfig();
            List<StyleUIDownloadItmes> downloadItmes = styleUIBean.getDownload().getItems();
            if (downloadItmes != null && downloadItmes.size() > 0) {
                for (int i = 0; i < downloadItmes.size(); i++) {
                    StyleUIItemBean item = new StyleUIItemBean();
                    // Type 1 marks a download item, and the tap handler reads it to choose
                    // StyleUpgradeToAllActivity. The image path, bin path, watch version and watch
                    // ID come from the download item; everything else comes from the shared
                    // config.
                    item.setStyleType(1);
                    item.setItemShowType(config.getItemShowType());
                    item.setSupportPositionType(config.getSupportPositionType());
                    item.setImgPath(downloadItmes.get(i).getImgPath());
                    item.setDeviceImage(config.getDeviceImage());
                    item.setBinPath(downloadItmes.get(i).getBinPath());
                    item.setWatchVersion(downloadItmes.get(i).getWatchVersion());
                    item.setWatchID(downloadItmes.get(i).getWatchID());
                    item.setTimeImage(config.getTimeImage());
                    item.setTimeImage_black(config.getTimeImage_black());
                    item.setDateImage(config.getDateImage());
                    item.setDateImage_black(config.getDateImage_black());

                    item.setRadius(config.getRadius());
                    item.setGrayBGRadius(config.getGrayBGRadius());
                    item.setTopSpan(config.getTopSpan());
                    item.setLeftSpan(config.getLeftSpan());
                    item.setRightSpan(config.getRightSpan());
                    item.setBottomSpan(config.getBottomSpan());
                    item.setImageW_android(config.getImageW_android());
                    item.setImageH_android(config.getImageH_android());
                    item.setDateImgW_android(config.getDateImgW_android());
                    item.setDateImgH_android(config.getDateImgH_android());
                    item.setTimeImgW_android(config.getTimeImgW_android());
                    item.setTimeImgH_android(config.getTimeImgH_android());
                    item.setDeviceImgW_android(config.getDeviceImgW_android());
                    item.setDeviceImgH_android(config.getDeviceImgH_android());
                    item.setPhysicsHeight(config.getPhysicsHeight());
                    item.setPhysicsWidth(config.getPhysicsWidth());
                    item.setSingleTimeColor(config.isSingleTimeColor());
                    item.setDeviceStyleImgH_android(config.getDeviceStyleImgH_android());
                    item.setDeviceStyleImgW_android(config.getDeviceStyleImgW_android());
                    // Of the device preview fields, only the border colour is set here. The
                    // preview width, height, radius and border set in the custom branch are not
                    // set on download items.
                    item.setDevicePreviewImgBoarderColor_android(config.getDevicePreviewImgBoarderColor_android());
                    itemBeans.add(item);
                }
            }
            List<StyleUICustomItems> customItems = styleUIBean.getCustom().getItems();
            if (customItems != null && customItems.size() > 0) {
                for (int i = 0; i < customItems.size(); i++) {
                    Logger.d(tag, "customItems");
                    StyleUICustomItems items = customItems.get(i);
                    // Null entries are skipped and take no grid position.
                    if (items != null) {
                        // Only index 0 updates deftUI. If that entry is null, deftUI keeps its
                        // earlier value even when later entries exist.
                        if (i == 0) {
                            deftUI = items;
                        }
                        StyleUIItemBean item = new StyleUIItemBean();
                        // Type 2 marks a custom item. The image path, time position and colour
                        // come from the custom item; everything else comes from the shared config.
                        item.setStyleType(2);
                        item.setItemShowType(config.getItemShowType());
                        item.setSupportPositionType(config.getSupportPositionType());
                        item.setImgPath(items.getImgPath());
                        item.setDeviceImage(config.getDeviceImage());
                        item.setTimeImage(config.getTimeImage());
                        item.setTimeImage_black(config.getTimeImage_black());
                        item.setDateImage(config.getDateImage());
                        item.setDateImage_black(config.getDateImage_black());
                        item.setTimePosition(items.getTimePosition());
                        item.setColor(items.getColor());

                        item.setRadius(config.getRadius());
                        item.setGrayBGRadius(config.getGrayBGRadius());
                        item.setTopSpan(config.getTopSpan());
                        item.setLeftSpan(config.getLeftSpan());
                        item.setRightSpan(config.getRightSpan());
                        item.setBottomSpan(config.getBottomSpan());
                        item.setImageW_android(config.getImageW_android());
                        item.setImageH_android(config.getImageH_android());
                        item.setDateImgW_android(config.getDateImgW_android());
                        item.setDateImgH_android(config.getDateImgH_android());
                        item.setTimeImgW_android(config.getTimeImgW_android());
                        item.setTimeImgH_android(config.getTimeImgH_android());
                        item.setDeviceImgW_android(config.getDeviceImgW_android());
                        item.setDeviceImgH_android(config.getDeviceImgH_android());
                        item.setPhysicsHeight(config.getPhysicsHeight());
                        item.setPhysicsWidth(config.getPhysicsWidth());
                        item.setSingleTimeColor(config.isSingleTimeColor());
                        item.setDeviceStyleImgH_android(config.getDeviceStyleImgH_android());
                        item.setDeviceStyleImgW_android(config.getDeviceStyleImgW_android());
                        item.setDevicePreviewImgW_android(config.getDevicePreviewImgW_android());
                        item.setDevicePreviewImgH_android(config.getDevicePreviewImgH_android());
                        item.setDevicePreviewImgRadius_android(config.getDevicePreviewImgRadius_android());
                        item.setDevicePreviewImgBoarder_android(config.getDevicePreviewImgBoarder_android());
                        item.setDevicePreviewImgBoarderColor_android(config.getDevicePreviewImgBoarderColor_android());
                        itemBeans.add(item);
                    }
                }
            }
            // Created on the first resume that has a style description, then reused on later
            // resumes.
            if (uiDao == null) {
                uiDao = new CustomUIDao(getMyActivity());
            }
            // A full refresh, because the whole list was rebuilt in place.
            customAllAdapter.notifyDataSetChanged();
        }else {
            Logger.d(tag,"getStyle styleUIBean == null");
        }
    }

    private void setListener() {
        // Without a style description, setView made no adapter, so no click handling is attached.
        if (customAllAdapter == null) {
            return;
        }
        customAllAdapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean itemBean, int position) {
                Intent intent = null;
                // The style type picks the screen. Type 1 opens StyleUpgradeToAllActivity; type 2
                // opens StyleUpgradeToCustomActivity and also passes deftUI under the key defUI.
                // Both get the tapped item under StyleItemInfo and count under count.
                if (itemBean.getStyleType() == 1) {//下载更新
                    intent = new Intent(getMyActivity(), StyleUpgradeToAllActivity.class);
                } else if (itemBean.getStyleType() == 2) {//自定义更新
                    intent = new Intent(getMyActivity(), StyleUpgradeToCustomActivity.class);
                    intent.putExtra("defUI", deftUI);
                }
                intent.putExtra("StyleItemInfo", itemBean);
                intent.putExtra("count", count);
                startActivity(intent);
            }

            @Override
            public void onLongClick(boolean isTag) {

            }

            @Override
            public void onDelete(int position, boolean isDeleteDevice) {

            }
        });
    }

    /**
     * Holds the fragment only through a weak reference, so a message still queued after the
     * fragment is gone does not keep it in memory. handleMessage checks for a cleared reference
     * before using it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CustomAllFragment> reference;

        public MyHandler(CustomAllFragment act) {
            reference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomAllFragment act = reference.get();
            if (act != null) {
                int what = msg.what;
            }
        }
    }
}
