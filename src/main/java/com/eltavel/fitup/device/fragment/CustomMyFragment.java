/*
 * Shows a watch-face style picker with two grids: the styles available on the connected device,
 * and the styles recorded as downloaded for it. On each resume the fragment asks the device for
 * its current home style. It then rebuilds the first grid from the shared style configuration,
 * plus the last downloaded and custom backgrounds saved for the device MAC, and reloads the second
 * grid from the local download database. Tapping a first-grid entry sends its device position to
 * the watch; on success the selection moves and the style is read back. Tapping a download record
 * or a "more" button opens another screen with the matching list and counters.
 */
package com.eltavel.fitup.device.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.activity.CustomUIDownloadActivity;
import com.eltavel.fitup.device.activity.CustomUIMyActivity;
import com.eltavel.fitup.device.activity.StyleUpgradeToAllActivity;
import com.eltavel.fitup.device.activity.StyleUpgradeToCustomActivity;
import com.eltavel.fitup.device.adapter.CustomAllAdapter;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIConfigBean;
import com.eltavel.fitup.device.model.StyleUICustomItems;
import com.eltavel.fitup.device.model.StyleUIFixedBean;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields style and count mirror the home style the device reports, and initData, readHomeStyle
 * and the click handlers all share them. Both adapters must exist before onResume runs, which
 * holds because onActivityCreated calls setData first.
 */
public class CustomMyFragment extends Fragment implements View.OnClickListener {
    private String tag = "CustomMyFragment";
    /**
     * Set in onAttach and returned by getMyActivity. It is null until the fragment is attached,
     * and onCreateView already depends on it to reach the application object.
     */
    private Activity myActivity;
    private View view;
    private ImageView iv_my_style;
    private RecyclerView rcy_style_my_ui;
    private View layout_download;
    private ImageView iv_download_record_style;
    private RecyclerView rcy_style_download_record_ui;
    private CustomUIDao uiDao;
    private CustomAllAdapter customAllAdapter;
    private CustomAllAdapter downAllAdapter;
    /**
     * Number of normal styles the device reports. The downloaded style sits at device position
     * count + 2 and the custom style at count + 1. Each successful readHomeStyle overwrites it.
     */
    private int count=0;
    private int number=0;
    /**
     * Entries for the first grid, in this order: normal backgrounds, then the downloaded style if
     * one is saved, then the custom style. The same list object is handed to customAllAdapter and
     * is refilled in place by initData.
     */
    private List<StyleUIItemBean> myStyle=new ArrayList<>();
    /**
     * Black-theme entries built from the fixed black backgrounds, rebuilt alongside myStyle in
     * initData.
     */
    private List<StyleUIItemBean> myStyleBlack=new ArrayList<>();
    /**
     * Download records for the current device. Each initData replaces it with a fresh query result
     * and passes it to a new downAllAdapter.
     */
    private List<StyleUIItemBean> downStyle=new ArrayList<>();
    /**
     * Style configuration from DeviceDataManager, fetched in onCreateView. initData and setData
     * require its uiConfig to be non-null, and initData also reads its fixed and custom parts.
     */
    private StyleUIBean styleUIBean;

    /**
     * Index of the device's current home style, or -1 until the constructor or readHomeStyle sets
     * it. It is compared against count to pick which adapter index is highlighted.
     */
    private int style = -1;

    /**
     * Connected device taken from the application. Its MAC keys the saved preferences, and its
     * name and device number key the download query.
     */
    private Devices devices;

    /**
     * Changed only when the device has normal backgrounds. Besides the selection mapping, the
     * value is also sent to CustomUIMyActivity.
     */
    private boolean isDownloadUI = true;// 默认true，为true表示没有下载的UI记录

    public Activity getMyActivity() {
        return myActivity;
    }

    /**
     * The public no-argument constructor lets the framework re-create the fragment. In that case
     * style stays -1 and count stays 0 until readHomeStyle answers.
     */
    public CustomMyFragment(){
    }

    /**
     * Seeds the selection state before the first device read, so initData can highlight an entry
     * on the first resume.
     */
    public CustomMyFragment(int style,int count,int number){
        this.style=style;
        this.count=count;
        this.number=number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.view_custom_my, container, false);
        styleUIBean = DeviceDataManager.getInstance().getStyleUIBean();
        // The cast to MyApplication relies on myActivity having been set in onAttach, which the
        // framework calls before onCreateView.
        devices = ((MyApplication) getMyActivity().getApplication()).getMyDevices();
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: views must be found before setData builds adapters on them, and the
        // adapters must exist before setListener attaches handlers.
        initView();
        setData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // readHomeStyle reports through a callback. If that callback arrives after initData,
        // initData will have used the previous style and count, and the callback then re-applies
        // the selection with the fresh values.
        readHomeStyle();
        // Runs on each resume, so the saved entries and the download records are re-read every
        // time the fragment returns to the foreground.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(tag,"onHiddenChanged="+hidden);
    }

    private void initView(){
        iv_my_style=view.findViewById(R.id.iv_my_style);
        rcy_style_my_ui=view.findViewById(R.id.rcy_style_my_ui);
        layout_download=view.findViewById(R.id.layout_download);
        iv_download_record_style=view.findViewById(R.id.iv_download_record_style);
        rcy_style_download_record_ui=view.findViewById(R.id.rcy_style_download_record_ui);

        // Devices reported as QC get no download-record section; initData likewise hides the
        // "more" arrow for them.
        if(CSSDKManager.getInstance().isQCDevice()){
            layout_download.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds myStyle and myStyleBlack from styleUIBean, reloads downStyle, then maps style to an
     * adapter index. The downloaded and custom entries are added only when the fixed part has
     * normal backgrounds, so a device with none leaves myStyle empty and isDownloadUI unchanged.
     */
    private void initData(){
        // Clearing first stops repeated resumes from appending duplicates, and keeps myStyle the
        // same object customAllAdapter was built with.
        myStyleBlack.clear();
        myStyle.clear();
        StyleUIConfigBean styleUIConfigBean = styleUIBean.getUiConfig();
        StyleUIFixedBean fixed = styleUIBean.getFixed();
        if(fixed!=null){  // 设备支持定制UI
            String[][] normals = fixed.getNormal();
            if(normals!=null&&normals.length>0){   //有普通的自定义背景表盘
                List<StyleUIItemBean> uiItemBeans = new ArrayList<>();
                // Each string in row i becomes one entry with style type 3 and device position i,
                // so a row with several images yields several entries that share a position.
                // Example: normals = {{a},{b,c}} gives three entries with positions 0, 1 and 1.
                for(int i=0;i<normals.length;i++){
                    String[] items = normals[i];
                    for(int j=0;j<items.length;j++){
                        StyleUIItemBean uiItemBean = new StyleUIItemBean();

                        uiItemBean.setStyleType(3);
                        // uiConfig must be non-null here, since every layout value is copied from
                        // it onto each entry without a check.
                        uiItemBean.setItemShowType(styleUIConfigBean.getItemShowType());
                        uiItemBean.setSupportPositionType(styleUIConfigBean.getSupportPositionType());
                        uiItemBean.setImgPath(items[j]);
                        uiItemBean.setDeviceImage(styleUIConfigBean.getDeviceImage());
                        uiItemBean.setTimeImage(styleUIConfigBean.getTimeImage());
                        uiItemBean.setTimeImage_black(styleUIConfigBean.getTimeImage_black());
                        uiItemBean.setDateImage(styleUIConfigBean.getDateImage());
                        uiItemBean.setDateImage_black(styleUIConfigBean.getDateImage_black());
                        uiItemBean.setDevicePosition(i);
                        uiItemBean.setRadius(styleUIConfigBean.getRadius());
                        uiItemBean.setGrayBGRadius(styleUIConfigBean.getGrayBGRadius());
                        uiItemBean.setTopSpan(styleUIConfigBean.getTopSpan());
                        uiItemBean.setLeftSpan(styleUIConfigBean.getLeftSpan());
                        uiItemBean.setRightSpan(styleUIConfigBean.getRightSpan());
                        uiItemBean.setBottomSpan(styleUIConfigBean.getBottomSpan());
                        // todo 宽高属性值
                        uiItemBean.setImageW_android(styleUIConfigBean.getImageW_android());
                        uiItemBean.setImageH_android(styleUIConfigBean.getImageH_android());
                        uiItemBean.setDateImgW_android(styleUIConfigBean.getDateImgW_android());
                        uiItemBean.setDateImgH_android(styleUIConfigBean.getDateImgH_android());
                        uiItemBean.setTimeImgW_android(styleUIConfigBean.getTimeImgW_android());
                        uiItemBean.setTimeImgH_android(styleUIConfigBean.getTimeImgH_android());
                        uiItemBean.setDeviceImgW_android(styleUIConfigBean.getDeviceImgW_android());
                        uiItemBean.setDeviceImgH_android(styleUIConfigBean.getDeviceImgH_android());

                        uiItemBean.setPhysicsHeight(styleUIConfigBean.getPhysicsHeight());
                        uiItemBean.setPhysicsWidth(styleUIConfigBean.getPhysicsWidth());

                        uiItemBean.setSingleTimeColor(styleUIConfigBean.isSingleTimeColor());
                        uiItemBean.setSelectBorder(styleUIConfigBean.getSelectBorder());

                        uiItemBean.setDeviceStyleImgH_android(styleUIConfigBean.getDeviceStyleImgH_android());
                        uiItemBean.setDeviceStyleImgW_android(styleUIConfigBean.getDeviceStyleImgW_android());
                        uiItemBeans.add(uiItemBean);
                    }
                }

                // Keyed by the device MAC, so each watch keeps its own saved downloaded style. A
                // null or empty string means there is no record.
                String lastStyleDownloadImg = SpUtil.getLastStyleDownloadImg(getMyActivity(), (devices.getMac()));// 下载记录
                if(!TextUtils.isEmpty(lastStyleDownloadImg)){
                    isDownloadUI=false;
                    StyleUIItemBean uiItemBean = new StyleUIItemBean();

                    // 下载的表盘只有一个，从sp里面读取
                    uiItemBean.setStyleType(1);
                    uiItemBean.setItemShowType(styleUIConfigBean.getItemShowType());
                    uiItemBean.setSupportPositionType(styleUIConfigBean.getSupportPositionType());
                    uiItemBean.setImgPath(lastStyleDownloadImg);
                    uiItemBean.setDeviceImage(styleUIConfigBean.getDeviceImage());
                    uiItemBean.setTimeImage(styleUIConfigBean.getTimeImage());
                    uiItemBean.setTimeImage_black(styleUIConfigBean.getTimeImage_black());
                    uiItemBean.setDateImage(styleUIConfigBean.getDateImage());
                    uiItemBean.setDateImage_black(styleUIConfigBean.getDateImage_black());
                    // The downloaded and the custom entry both take their time position and color
                    // from the same per-MAC getters.
                    uiItemBean.setTimePosition(SpUtil.getLastStylePosition(getMyActivity(), (devices.getMac())));
                    uiItemBean.setColor(SpUtil.getLastStyleColor(getMyActivity(), (devices.getMac())));
                    // setUiStyle sends the value count + 2 to the watch to pick the downloaded
                    // style; with count = 4 it sends 6.
                    uiItemBean.setDevicePosition(count + 2);
                    uiItemBean.setRadius(styleUIConfigBean.getRadius());
                    uiItemBean.setGrayBGRadius(styleUIConfigBean.getGrayBGRadius());
                    uiItemBean.setTopSpan(styleUIConfigBean.getTopSpan());
                    uiItemBean.setLeftSpan(styleUIConfigBean.getLeftSpan());
                    uiItemBean.setRightSpan(styleUIConfigBean.getRightSpan());
                    uiItemBean.setBottomSpan(styleUIConfigBean.getBottomSpan());
                    // todo 宽高属性值
                    uiItemBean.setImageW_android(styleUIConfigBean.getImageW_android());
                    uiItemBean.setImageH_android(styleUIConfigBean.getImageH_android());
                    uiItemBean.setDateImgW_android(styleUIConfigBean.getDateImgW_android());
                    uiItemBean.setDateImgH_android(styleUIConfigBean.getDateImgH_android());
                    uiItemBean.setTimeImgW_android(styleUIConfigBean.getTimeImgW_android());
                    uiItemBean.setTimeImgH_android(styleUIConfigBean.getTimeImgH_android());
                    uiItemBean.setDeviceImgW_android(styleUIConfigBean.getDeviceImgW_android());
                    uiItemBean.setDeviceImgH_android(styleUIConfigBean.getDeviceImgH_android());

                    uiItemBean.setPhysicsHeight(styleUIConfigBean.getPhysicsHeight());
                    uiItemBean.setPhysicsWidth(styleUIConfigBean.getPhysicsWidth());

                    uiItemBean.setSingleTimeColor(styleUIConfigBean.isSingleTimeColor());
                    uiItemBean.setSelectBorder(styleUIConfigBean.getSelectBorder());

                    uiItemBean.setDeviceStyleImgH_android(styleUIConfigBean.getDeviceStyleImgH_android());
                    uiItemBean.setDeviceStyleImgW_android(styleUIConfigBean.getDeviceStyleImgW_android());
                    // Appended after all normal entries, so it lands at the index equal to the
                    // number of normal entries.
                    uiItemBeans.add(uiItemBean);
                }else{
                    isDownloadUI=true;
                }

                // todo 自定义 的 直接存放到 my Style 里面
                String lastStyleCustomImg = SpUtil.getLastStyleCustomImg(getMyActivity(), (devices.getMac())); // 记录的是小角标  直接显示到主页
                if(!TextUtils.isEmpty(lastStyleCustomImg)){
                    StyleUIItemBean uiItemBean = new StyleUIItemBean();

                    uiItemBean.setStyleType(2);
                    uiItemBean.setItemShowType(styleUIConfigBean.getItemShowType());
                    uiItemBean.setSupportPositionType(styleUIConfigBean.getSupportPositionType());
                    uiItemBean.setImgPath(lastStyleCustomImg);
                    uiItemBean.setDeviceImage(styleUIConfigBean.getDeviceImage());
                    uiItemBean.setTimeImage(styleUIConfigBean.getTimeImage());
                    uiItemBean.setTimeImage_black(styleUIConfigBean.getTimeImage_black());
                    uiItemBean.setDateImage(styleUIConfigBean.getDateImage());
                    uiItemBean.setDateImage_black(styleUIConfigBean.getDateImage_black());
                    uiItemBean.setTimePosition(SpUtil.getLastStylePosition(getMyActivity(), (devices.getMac())));
                    uiItemBean.setColor(SpUtil.getLastStyleColor(getMyActivity(), (devices.getMac())));
                    // The custom style is addressed on the watch as count + 1, one below the
                    // downloaded slot.
                    uiItemBean.setDevicePosition(count + 1);
                    uiItemBean.setRadius(styleUIConfigBean.getRadius());
                    uiItemBean.setGrayBGRadius(styleUIConfigBean.getGrayBGRadius());
                    uiItemBean.setTopSpan(styleUIConfigBean.getTopSpan());
                    uiItemBean.setLeftSpan(styleUIConfigBean.getLeftSpan());
                    uiItemBean.setRightSpan(styleUIConfigBean.getRightSpan());
                    uiItemBean.setBottomSpan(styleUIConfigBean.getBottomSpan());
                    // todo 宽高属性值
                    uiItemBean.setImageW_android(styleUIConfigBean.getImageW_android());
                    uiItemBean.setImageH_android(styleUIConfigBean.getImageH_android());
                    uiItemBean.setDateImgW_android(styleUIConfigBean.getDateImgW_android());
                    uiItemBean.setDateImgH_android(styleUIConfigBean.getDateImgH_android());
                    uiItemBean.setTimeImgW_android(styleUIConfigBean.getTimeImgW_android());
                    uiItemBean.setTimeImgH_android(styleUIConfigBean.getTimeImgH_android());
                    uiItemBean.setDeviceImgW_android(styleUIConfigBean.getDeviceImgW_android());
                    uiItemBean.setDeviceImgH_android(styleUIConfigBean.getDeviceImgH_android());

                    uiItemBean.setPhysicsHeight(styleUIConfigBean.getPhysicsHeight());
                    uiItemBean.setPhysicsWidth(styleUIConfigBean.getPhysicsWidth());

                    uiItemBean.setSingleTimeColor(styleUIConfigBean.isSingleTimeColor());
                    uiItemBean.setSelectBorder(styleUIConfigBean.getSelectBorder());

                    uiItemBean.setDeviceStyleImgH_android(styleUIConfigBean.getDeviceStyleImgH_android());
                    uiItemBean.setDeviceStyleImgW_android(styleUIConfigBean.getDeviceStyleImgW_android());

                    // Only custom entries carry the preview size, radius and border values.
                    uiItemBean.setDevicePreviewImgW_android(styleUIConfigBean.getDevicePreviewImgW_android());
                    uiItemBean.setDevicePreviewImgH_android(styleUIConfigBean.getDevicePreviewImgH_android());

                    uiItemBean.setDevicePreviewImgRadius_android(styleUIConfigBean.getDevicePreviewImgRadius_android());
                    uiItemBean.setDevicePreviewImgBoarder_android(styleUIConfigBean.getDevicePreviewImgBoarder_android());
                    uiItemBean.setDevicePreviewImgBoarderColor_android(styleUIConfigBean.getDevicePreviewImgBoarderColor_android());

                    // Appended last, one index after the downloaded entry when there is one.
                    uiItemBeans.add(uiItemBean);
                }else{  // 总云端默认一组背景，设备本地一组背景
                    // getCustom() must be non-null here. A null or empty item list adds no custom
                    // entry at all.
                    List<StyleUICustomItems> customItems = styleUIBean.getCustom().getItems(); // 自定义的表盘背景
                    if(customItems!=null&&customItems.size()>0){    // 取第一组背景
                        StyleUIItemBean uiItemBean = new StyleUIItemBean();
                        uiItemBean.setStyleType(2);
                        uiItemBean.setItemShowType(styleUIConfigBean.getItemShowType());
                        uiItemBean.setSupportPositionType(styleUIConfigBean.getSupportPositionType());
                        uiItemBean.setImgPath(customItems.get(0).getImgPath());  // 展示在历史记录里面的背景
                        uiItemBean.setDeviceImage(styleUIConfigBean.getDeviceImage());
                        uiItemBean.setTimeImage(styleUIConfigBean.getTimeImage());
                        uiItemBean.setTimeImage_black(styleUIConfigBean.getTimeImage_black());
                        uiItemBean.setDateImage(styleUIConfigBean.getDateImage());
                        uiItemBean.setDateImage_black(styleUIConfigBean.getDateImage_black());
                        // The first cloud item supplies the time position and color that the saved
                        // values provide in the branch above.
                        uiItemBean.setTimePosition(customItems.get(0).getTimePosition());
                        uiItemBean.setColor(customItems.get(0).getColor());
                        uiItemBean.setDevicePosition(count + 1);
                        uiItemBean.setRadius(styleUIConfigBean.getRadius());
                        uiItemBean.setGrayBGRadius(styleUIConfigBean.getGrayBGRadius());
                        uiItemBean.setTopSpan(styleUIConfigBean.getTopSpan());
                        uiItemBean.setLeftSpan(styleUIConfigBean.getLeftSpan());
                        uiItemBean.setRightSpan(styleUIConfigBean.getRightSpan());
                        uiItemBean.setBottomSpan(styleUIConfigBean.getBottomSpan());
                        // todo 宽高属性值
                        uiItemBean.setImageW_android(styleUIConfigBean.getImageW_android());
                        uiItemBean.setImageH_android(styleUIConfigBean.getImageH_android());
                        uiItemBean.setDateImgW_android(styleUIConfigBean.getDateImgW_android());
                        uiItemBean.setDateImgH_android(styleUIConfigBean.getDateImgH_android());
                        uiItemBean.setTimeImgW_android(styleUIConfigBean.getTimeImgW_android());
                        uiItemBean.setTimeImgH_android(styleUIConfigBean.getTimeImgH_android());
                        uiItemBean.setDeviceImgW_android(styleUIConfigBean.getDeviceImgW_android());
                        uiItemBean.setDeviceImgH_android(styleUIConfigBean.getDeviceImgH_android());

                        uiItemBean.setPhysicsHeight(styleUIConfigBean.getPhysicsHeight());
                        uiItemBean.setPhysicsWidth(styleUIConfigBean.getPhysicsWidth());

                        uiItemBean.setSingleTimeColor(styleUIConfigBean.isSingleTimeColor());
                        uiItemBean.setSelectBorder(styleUIConfigBean.getSelectBorder());

                        uiItemBean.setDeviceStyleImgH_android(styleUIConfigBean.getDeviceStyleImgH_android());
                        uiItemBean.setDeviceStyleImgW_android(styleUIConfigBean.getDeviceStyleImgW_android());

                        uiItemBean.setDevicePreviewImgW_android(styleUIConfigBean.getDevicePreviewImgW_android());
                        uiItemBean.setDevicePreviewImgH_android(styleUIConfigBean.getDevicePreviewImgH_android());

                        uiItemBean.setDevicePreviewImgRadius_android(styleUIConfigBean.getDevicePreviewImgRadius_android());
                        uiItemBean.setDevicePreviewImgBoarder_android(styleUIConfigBean.getDevicePreviewImgBoarder_android());
                        uiItemBean.setDevicePreviewImgBoarderColor_android(styleUIConfigBean.getDevicePreviewImgBoarderColor_android());

                        uiItemBeans.add(uiItemBean);
                    }
                }
                // Added as one batch once the normal, downloaded and custom entries are built, so
                // myStyle keeps that order.
                myStyle.addAll(uiItemBeans);
            }else{
                Logger.d(tag,"getStyle normals == null");
            }

            String[][] blacks = fixed.getBlack();
            if(blacks!=null&&blacks.length>0){ //有黑色主题 block
                List<StyleUIItemBean> uiItemBeans = new ArrayList<>();
                // Mirrors the normal loop with style type 3, but collects the results into
                // myStyleBlack instead of myStyle.
                for(int i=0;i<blacks.length;i++){
                    String[] items = blacks[i];
                    for(int j=0;j<items.length;j++){
                        StyleUIItemBean uiItemBean = new StyleUIItemBean();
                        uiItemBean.setStyleType(3);
                        uiItemBean.setItemShowType(styleUIConfigBean.getItemShowType());
                        uiItemBean.setSupportPositionType(styleUIConfigBean.getSupportPositionType());
                        uiItemBean.setImgPath(items[j]);
                        uiItemBean.setDeviceImage(styleUIConfigBean.getDeviceImage());
                        uiItemBean.setTimeImage(styleUIConfigBean.getTimeImage());
                        uiItemBean.setTimeImage_black(styleUIConfigBean.getTimeImage_black());
                        uiItemBean.setDateImage(styleUIConfigBean.getDateImage());
                        uiItemBean.setDateImage_black(styleUIConfigBean.getDateImage_black());
                        uiItemBean.setRadius(styleUIConfigBean.getRadius());
                        uiItemBean.setGrayBGRadius(styleUIConfigBean.getGrayBGRadius());
                        uiItemBean.setTopSpan(styleUIConfigBean.getTopSpan());
                        uiItemBean.setLeftSpan(styleUIConfigBean.getLeftSpan());
                        uiItemBean.setRightSpan(styleUIConfigBean.getRightSpan());
                        uiItemBean.setBottomSpan(styleUIConfigBean.getBottomSpan());

                        // todo 宽高属性值
                        uiItemBean.setImageW_android(styleUIConfigBean.getImageW_android());
                        uiItemBean.setImageH_android(styleUIConfigBean.getImageH_android());
                        uiItemBean.setDateImgW_android(styleUIConfigBean.getDateImgW_android());
                        uiItemBean.setDateImgH_android(styleUIConfigBean.getDateImgH_android());
                        uiItemBean.setTimeImgW_android(styleUIConfigBean.getTimeImgW_android());
                        uiItemBean.setTimeImgH_android(styleUIConfigBean.getTimeImgH_android());
                        uiItemBean.setDeviceImgW_android(styleUIConfigBean.getDeviceImgW_android());
                        uiItemBean.setDeviceImgH_android(styleUIConfigBean.getDeviceImgH_android());

                        uiItemBean.setPhysicsHeight(styleUIConfigBean.getPhysicsHeight());
                        uiItemBean.setPhysicsWidth(styleUIConfigBean.getPhysicsWidth());

                        uiItemBean.setSingleTimeColor(styleUIConfigBean.isSingleTimeColor());
                        uiItemBean.setSelectBorder(styleUIConfigBean.getSelectBorder());

                        uiItemBean.setDeviceStyleImgH_android(styleUIConfigBean.getDeviceStyleImgH_android());
                        uiItemBean.setDeviceStyleImgW_android(styleUIConfigBean.getDeviceStyleImgW_android());

                        uiItemBeans.add(uiItemBean);
                    }
                }
                myStyleBlack.addAll(uiItemBeans);
            }else{
                Logger.d(tag,"getStyle blacks == null");
            }
        }else{
            Logger.d(tag,"getStyle fixedBean == null");
        }

        // Created on first use and reused by later resumes.
        if(uiDao == null){
            uiDao = new CustomUIDao(getMyActivity());
        }
        // The device number is turned into a string by concatenation before the query.
        downStyle = uiDao.queryAllDownload((devices.getName()), (devices.getDevNum()) + "");
        Logger.d(tag,"downStyle.size="+downStyle.size());

        // Maps the device's style number to an index in myStyle, which holds count normal entries,
        // then the downloaded one, then the custom one. With count = 4: style 6 selects index 4;
        // style 5 selects 4 when there is no download record and 5 when there is; style 2 selects
        // 2. Style 4 matches no branch and leaves the previous selection. The mapping lines up
        // only when the normal section holds exactly count entries.
        if(style==count+2){ // 选中下载的UI
            customAllAdapter.setSelectIndex(style - 2);
        }else if(style==count+1) {  // 选中定制UI
            if (isDownloadUI) {
                customAllAdapter.setSelectIndex(style - 1);
            } else {
                customAllAdapter.setSelectIndex(style);
            }
        }else if(style<count){  // 选中普通UI
            customAllAdapter.setSelectIndex(style);
        }

        // The download grid gets a new layout manager and adapter on every call because downStyle
        // now refers to a new list from the query.
        rcy_style_download_record_ui.setItemViewCacheSize(0);
        rcy_style_download_record_ui.setLayoutManager(new GridLayoutManager(getMyActivity(), styleUIBean.getUiConfig().getSectionShowCount()));
        downAllAdapter =new CustomAllAdapter(getMyActivity(), downStyle, styleUIBean.getUiConfig().getSectionShowCount() * 2);
        rcy_style_download_record_ui.setAdapter(downAllAdapter);

        downAllAdapter.notifyDataSetChanged();
        // myStyle was refilled in place, so the adapter made in setData only needs to redraw.
        customAllAdapter.notifyDataSetChanged();

        // The arrow to the full list shows only when myStyle has more entries than twice the
        // column count. With sectionShowCount = 3, six entries hide it and seven show it.
        if(CSSDKManager.getInstance().isQCDevice()||myStyle.size()<= styleUIBean.getUiConfig().getSectionShowCount() * 2){
            iv_my_style.setVisibility(View.INVISIBLE);
        }else{
            iv_my_style.setVisibility(View.VISIBLE);
        }

        // The listener is attached again on each call because downAllAdapter was just replaced.
        downAllAdapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int index) {
                Intent intent = null;
                // Style type 1 opens the full upgrade screen. Type 2 opens the custom upgrade
                // screen with an empty StyleUICustomItems under "defUI".
                if(styleUIItemBean.getStyleType()==1){ //点击下载UI
                    intent = new Intent(getMyActivity(), StyleUpgradeToAllActivity.class);
                }else if (styleUIItemBean.getStyleType()==2){
                    intent = new Intent(getMyActivity(), StyleUpgradeToCustomActivity.class);
                    intent.putExtra("defUI",new StyleUICustomItems());
                }
                intent.putExtra("StyleItemInfo",styleUIItemBean);
                intent.putExtra("count",count);
                startActivity(intent);
            }

            @Override
            public void onDelete(int index, boolean isSelect) {
            }

            @Override
            public void onLongClick(boolean isClick) {
            }
        });
    }

    /**
     * Builds both grids once, with sectionShowCount columns. customAllAdapter stays for the
     * fragment's life, while each initData replaces downAllAdapter. This must run before
     * setListener and initData, since both call customAllAdapter.
     */
    private void setData(){
        rcy_style_my_ui.setItemViewCacheSize(0);
        rcy_style_my_ui.setNestedScrollingEnabled(false);
        rcy_style_my_ui.setLayoutManager(new GridLayoutManager(getMyActivity(), styleUIBean.getUiConfig().getSectionShowCount()));
        customAllAdapter=new CustomAllAdapter(getMyActivity(), myStyle, styleUIBean.getUiConfig().getSectionShowCount() * 2);
        rcy_style_my_ui.setAdapter(customAllAdapter);
        rcy_style_download_record_ui.setItemViewCacheSize(0);
        rcy_style_download_record_ui.setNestedScrollingEnabled(false);
        rcy_style_download_record_ui.setLayoutManager(new GridLayoutManager(getMyActivity(), styleUIBean.getUiConfig().getSectionShowCount()));
        downAllAdapter =new CustomAllAdapter(getMyActivity(), downStyle, styleUIBean.getUiConfig().getSectionShowCount() * 2);
        rcy_style_download_record_ui.setAdapter(downAllAdapter);
    }

    /**
     * Only taps in the first grid change the watch style. The download grid's listener is attached
     * in initData because that adapter is recreated there.
     */
    private void setListener() {
        customAllAdapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int index) {
                setUiStyle(styleUIItemBean, index);
            }

            @Override
            public void onDelete(int index, boolean isSelect) {
            }

            @Override
            public void onLongClick(boolean isClick) {
            }
        });
        iv_my_style.setOnClickListener(this);
        iv_download_record_style.setOnClickListener(this);
    }

    /**
     * Sends the entry's device position, not the tapped adapter index, to the watch. The index is
     * used only to move the highlight once the watch confirms.
     */
    private void setUiStyle(final StyleUIItemBean itemBean, final int index){
        Logger.i(tag,"index = "+ index);
        // Without a confirmed device nothing is sent, and a failure toast appears instead.
        if (DeviceDataManager.getInstance().isConfirmed()){
            CSSDKManager.getFunctionManager().setHomeStyle(itemBean.getDevicePosition(), new JWValueCallback<HomeStyle>() {
                @Override
                public void onSuccess(HomeStyle homeStyle) {
                    // A null result or an error callback leaves the selection untouched and shows
                    // no message.
                    if (homeStyle != null){
                        if (homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS){
                            ((BaseActivity) getMyActivity()).showWarningSuccessToast(getMyActivity().getString(R.string.app_setting_success));
                            customAllAdapter.setSelectIndex(index);
                            customAllAdapter.notifyDataSetChanged();
                            // Reading back refreshes style and count from the watch, so later
                            // resumes and the "more" screen use the new values.
                            readHomeStyle();
                        }else{
                            ((BaseActivity) getMyActivity()).showWarningToast(getMyActivity().getString(R.string.app_setting_fail));
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }else {
            ((BaseActivity) getMyActivity()).showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_style: //更多我的UI
                Intent myIntent=new Intent(getMyActivity(), CustomUIMyActivity.class);
                // myStyle is an ArrayList, so the cast holds. style, count and isDownloadUI are
                // the same three values initData uses to choose the highlighted entry.
                myIntent.putExtra("myStyle", (Serializable) myStyle);
                myIntent.putExtra("style",style);
                myIntent.putExtra("count",count);
                myIntent.putExtra("isDownloadUI",isDownloadUI);
                startActivity(myIntent);
                break;
            case R.id.iv_download_record_style: //更多下载记录
                Intent rbCheck=new Intent(getMyActivity(), CustomUIDownloadActivity.class);
                // downStyle is whatever list the download query returned, so this cast needs that
                // list's runtime class to be serializable.
                rbCheck.putExtra("downStyle", (Serializable) downStyle);
                rbCheck.putExtra("count",count);
                startActivity(rbCheck);
                break;
        }
    }

    /**
     * 读取当前UI
     **/
    private void readHomeStyle(){
        // Overwrites style and count with the watch's answer and re-applies the same index mapping
        // as initData, using isDownloadUI as the most recent initData left it.
        CSSDKManager.getFunctionManager().readHomeStyle(new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                if (homeStyle == null)
                    return;

                Logger.i(tag,"home style = " + homeStyle.toString());
                // Any result other than READ_SUCCESS, and any error, leaves the previous style,
                // count and selection in place.
                if (homeStyle.getOptStatus() == EScreenStyle.READ_SUCCESS){
                    style=homeStyle.getStyle();
                    count=homeStyle.getCount();
                    if (style==count + 2){ // 选中下载的UI
                        customAllAdapter.setSelectIndex(style - 2);
                    }else if(style==count +1) { // 选中定制UI
                        if(isDownloadUI){
                            customAllAdapter.setSelectIndex(style -1);
                        }else{
                            customAllAdapter.setSelectIndex(style);
                        }
                    }else if(style<count){  // 选中普通UI
                        customAllAdapter.setSelectIndex(style);
                    }

                    customAllAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

}
