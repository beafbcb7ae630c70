/*
 * Shows a four-column grid of selectable background images: 19 drawable presets followed by user
 * photos stored under the key "V102". The user can select one, add a new photo by cropping a
 * picked image, or delete entries in a long-press delete mode, and the choice is returned to the
 * caller. getData reads the starting index, initData builds the adapter on the shared uiInfos
 * list, and initPhotos fills that list from a worker thread through MyHandler, which then calls
 * update. Added photos travel from onPhotoSelected/onPhotoSelected2 through a crop launched with
 * request code 3 to onActivityResult. A device connection listener is registered in onResume and
 * removed in onPause.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.V102UiPhotoAdapter;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class V102UiPhotoActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView rcy_photo;
    private ImageButton ib_back;
    private Button btn_no;
    private V102UiPhotoAdapter adapter;
    private Dialog dialog;
    /**
     * Backing list shared with the adapter, so every add or remove here must be followed by
     * notifyDataSetChanged; it is empty until MyHandler appends the loaded entries.
     */
    private List<CustomUiInfo> uiInfos;
    /**
     * Created lazily wherever it is first needed: on the loader thread, in the delete dialog, or
     * in onActivityResult.
     */
    private CustomUIDao uiDao;
    private Handler handler;
    private Button btn_sure;
    private CSSDKListener listener;
    private String tag="CustomUiPhotoActivity";
    private ImageButton btn_complite;
    /**
     * Touch-down coordinates, compared on touch-up to tell a tap from a scroll.
     */
    private float scrollX;
    private float scrollY;
    /**
     * Crop target created before the crop activity starts; onActivityResult reads it and filePath
     * after the crop returns.
     */
    private File outputFile;
    private String filePath;
    /**
     * Index of the selected entry, seeded from the "index" extra; every setSelectIndex call in
     * this class passes this value, so it mirrors the adapter selection.
     */
    private int defaultPhotoIndex = 0;
    /**
     * Set only when the selected entry is deleted; it makes the back button return a result like
     * the confirm button does.
     */
    private boolean flag;
    private TipDialog2 tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData has to run before initData so update clamps the index from the intent, and
        // initView before initData because initData configures rcy_photo; addListener comes last
        // because it needs the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v200_ui_photo);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra falls back to 0; an index past the loaded list is reset to 0 later in
            // update.
            defaultPhotoIndex = intent.getIntExtra("index", 0);
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_complite = (ImageButton) findViewById(R.id.btn_complite);
        rcy_photo = (RecyclerView) findViewById(R.id.rcy_photo);
        btn_sure = (Button) findViewById(R.id.btn_sure);

    }

    private void initData() {
        // The handler must exist before initPhotos starts its thread, which posts to it.
        handler = new V102UiPhotoActivity.MyHandler(this);
        uiInfos = new ArrayList<>();
        rcy_photo.setItemViewCacheSize(0);
        // Four items per row.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new V102UiPhotoAdapter(this, uiInfos);
        rcy_photo.setAdapter(adapter);
        initPhotos();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // Always returns false so the RecyclerView still gets the event and scrolls normally; this
        // listener only watches for taps.
        rcy_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both coordinates are saved on each press and compared on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A view id of 0 ends handling before the tap check.
                    if (v.getId() == 0) {
                        return false;
                    }
                    // A tap (not a scroll) on the empty area leaves delete mode
                    if (Math.abs(scrollX - event.getX()) > 5 || Math.abs(scrollY - event.getY()) > 5) {
                        return false;
                    }
                    if (adapter.isCanDelete()) {
                        btn_complite.setVisibility(View.INVISIBLE);
                        adapter.setCanDelete(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        adapter.setListener(new V102UiPhotoAdapter.ClickListener() {
            @Override
            public void onClick(boolean last, int pos) {
                // While delete mode is on, any item click only leaves delete mode and neither
                // selects nor opens the photo sheet.
                if (adapter.isCanDelete()) {
                    btn_complite.setVisibility(View.INVISIBLE);
                    adapter.setCanDelete(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The last cell is the add-photo entry; other cells change the selection.
                if (last) {
                    showPhotoSheet();
                } else {
                    defaultPhotoIndex = pos;
                    adapter.setSelectIndex(pos);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(boolean status) {
                // The passed status is inverted into the new delete mode, and the finish button is
                // shown only when delete mode turns on.
                if (!status) {
                    btn_complite.setVisibility(View.VISIBLE);
                } else {
                    btn_complite.setVisibility(View.INVISIBLE);
                }
                adapter.setCanDelete(!status);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int pos) {
                showDeleteDialog(pos);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Without a deletion of the selected entry, back just closes with no result data.
                if (flag) {
                    int index = adapter.getSelectIndex();
                    Logger.i(tag, "selectIndex = " + index);
                    if (index != -1) {
                        CustomUiInfo info = uiInfos.get(index);
                        Intent intent = new Intent();
                        //Create a Bundle object
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", info);
                        intent.putExtras(bundle);
                        intent.putExtra("index", defaultPhotoIndex);
                        // Result code 2 carries the chosen entry as the parcelable "info" plus its
                        // position as "index".
                        setResult(2, intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

                break;
            case R.id.btn_complite:
                // Leaves delete mode, the same as tapping empty grid space.
                btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                int index = adapter.getSelectIndex();
                Logger.i(tag, "selectIndex = " + index);
                // -1 means nothing is selected, so the screen closes with no result data.
                if (index != -1) {
                    CustomUiInfo info = uiInfos.get(index);
                    Intent intent = new Intent();
                    //Create a Bundle object
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", info);
                    intent.putExtras(bundle);
                    intent.putExtra("index", defaultPhotoIndex);
                    setResult(2, intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    private void addConnectStatusListener() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        // Listens only when a device is connected at resume time; both connect callbacks show the
        // same warning toast.
        if (devices != null && devices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onConnectFailed(String mac, int errorType, String errorMsg) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onDisConnected(String mac) {
                }

                @Override
                public void onConnecting(String mac) {
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener registered in onResume so it is not kept past the visible state.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    private void showDeleteDialog(int pos) {
        // The dialog view and cancel button are built once and reused; only the delete button's
        // listener changes per call.
        if (dialog == null) {
            dialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_photo));
            Button btn_yes = view.findViewById(R.id.btn_yes);
            btn_no = view.findViewById(R.id.btn_no);
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Re-attached on every call so the click captures the current pos rather than the one from
        // the first dialog.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Guards against a pos no longer in range.
                if (uiInfos != null && pos < uiInfos.size()) {
                    CustomUiInfo info = uiInfos.get(pos);
                    if (uiDao == null) {
                        uiDao = new CustomUIDao(V102UiPhotoActivity.this);
                    }
                    // Removes the stored row first, then the list entry at the same position.
                    uiDao.delete(info.getId());
                    uiInfos.remove(pos);
                    // Only deleting the selected item resets the selection to 0 and sets flag.
                    // Deleting an item before it shifts defaultPhotoIndex down with the list.
                    if (defaultPhotoIndex == pos) {
                        defaultPhotoIndex = 0;
                        flag = true;
                    } else if (defaultPhotoIndex > pos) {
                        defaultPhotoIndex--;
                    }
                    adapter.setSelectIndex(defaultPhotoIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
    }


    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 3, the crop launched by the photo callbacks,
        // are handled; anything else is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 3:
                        // outputFile is null if no crop was started from this activity.
                        if (null != outputFile) {
                            FileUtil.getFilePathString(V102UiPhotoActivity.this, FileUtil.getUriForFile(V102UiPhotoActivity.this,outputFile),filePath);
                            Uri uri = Uri.fromFile(outputFile);
                            CustomUiInfo info = new CustomUiInfo();
                            // Photo entries are marked as non-default with position 2 and color 1,
                            // matching what initPhotos applies to stored entries.
                            info.setDefault(false);
                            info.setFileUri(uri);
                            info.setColor(1);
                            info.setPosition(2);
                            uiInfos.add(info);
                            // The new photo is appended and selected; with the 19 presets and no
                            // stored photos it lands at index 19.
                            defaultPhotoIndex = uiInfos.size() - 1;
                            adapter.setSelectIndex(defaultPhotoIndex);
                            adapter.notifyDataSetChanged();
                            if (uiDao == null) {
                                uiDao = new CustomUIDao(this);
                            }
                            // The id comes from the insert's return value cast to int and is what
                            // the delete dialog later passes to uiDao.delete.
                            info.setId((int) uiDao.insert("V102", filePath));
                        }
                        break;
                }
        }
    }

    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> photoList) {
        super.onPhotoSelected(photoList);
        if (photoList != null && !photoList.isEmpty()) {
            // Only the first picked item is used, via its cut path.
            Uri uri=Uri.fromFile(new File(photoList.get(0).getCutPath()));

            File folder = getCacheDir();
            // The timestamp makes the cache file name unique per pick, and any existing file of
            // that name is deleted before a new empty one is created.
            outputFile = new File(folder, "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = outputFile.getAbsolutePath();
            // The crop writes into filePath, with 120 and 240 passed as the size arguments.
            Intent intent = ImageUtil.startPhotoZoomV101(uri, filePath, 120, 240);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onPhotoSelected2(String path) {
        super.onPhotoSelected2(path);

        // Same flow as onPhotoSelected but starting from a plain file path; no null or empty check
        // is made on it.
        Uri uri=Uri.fromFile(new File(path));
        File folder = getCacheDir();
        outputFile = new File(folder, "custom" + System.currentTimeMillis() + ".jpg");
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        filePath = outputFile.getAbsolutePath();
        Intent intent = ImageUtil.startPhotoZoomV101(uri, filePath, 120, 240);
        Logger.d(tag, "startActivity");
        startActivityForResult(intent, 3);
    }

    private void startImageZoom(Uri uri, File outPut) {
        // Builds a system crop intent at a 1:2 ratio with an 80 by 160 output written to outPut
        // instead of returned as data, using request code 3 so onActivityResult treats it like the
        // other crops.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Sets whether to support cropping
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        // X:Y=1:2
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 2);
        //cropping image size
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPut));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 3);
    }

    /**
     * The list is built on a worker thread and handed over with message 1, which adds it to the
     * adapter's list and refreshes the grid on the main thread. initData therefore has to create
     * the handler before this thread starts.
     */
    private void initPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field; it is handed to the main thread whole and
                // only appended to the field's list there.
                final List<CustomUiInfo> uiInfos = new ArrayList<>();
                CustomUiInfo info = new CustomUiInfo();
                // The first seven presets use position 2, the next six position 5 and the last six
                // position 8; all use color 1 except the nineteenth, which uses 0.
                info.setImageID(R.drawable.ui_v102_bg_1);
                info.setPosition(2);
                info.setColor(1);
                info.setDefault(true);
                CustomUiInfo info2 = new CustomUiInfo();
                info2.setImageID(R.drawable.ui_v102_bg_2);
                info2.setPosition(2);
                info2.setColor(1);
                info2.setDefault(true);
                CustomUiInfo info3 = new CustomUiInfo();
                info3.setImageID(R.drawable.ui_v102_bg_3);
                info3.setPosition(2);
                info3.setColor(1);
                info3.setDefault(true);
                CustomUiInfo info4 = new CustomUiInfo();
                info4.setImageID(R.drawable.ui_v102_bg_4);
                info4.setPosition(2);
                info4.setColor(1);
                info4.setDefault(true);
                CustomUiInfo info5 = new CustomUiInfo();
                info5.setImageID(R.drawable.ui_v102_bg_5);
                info5.setPosition(2);
                info5.setColor(1);
                info5.setDefault(true);
                CustomUiInfo info6 = new CustomUiInfo();
                info6.setImageID(R.drawable.ui_v102_bg_6);
                info6.setPosition(2);
                info6.setColor(1);
                info6.setDefault(true);

                CustomUiInfo info7 = new CustomUiInfo();
                info7.setImageID(R.drawable.ui_v102_bg_7);
                info7.setPosition(2);
                info7.setColor(1);
                info7.setDefault(true);

                CustomUiInfo info8 = new CustomUiInfo();
                info8.setImageID(R.drawable.ui_v102_bg_8);
                info8.setPosition(5);
                info8.setColor(1);
                info8.setDefault(true);
                CustomUiInfo info9 = new CustomUiInfo();
                info9.setImageID(R.drawable.ui_v102_bg_9);
                info9.setPosition(5);
                info9.setColor(1);
                info9.setDefault(true);
                CustomUiInfo info10 = new CustomUiInfo();
                info10.setImageID(R.drawable.ui_v102_bg_10);
                info10.setPosition(5);
                info10.setColor(1);
                info10.setDefault(true);
                CustomUiInfo info11 = new CustomUiInfo();
                info11.setImageID(R.drawable.ui_v102_bg_11);
                info11.setPosition(5);
                info11.setColor(1);
                info11.setDefault(true);
                CustomUiInfo info12 = new CustomUiInfo();
                info12.setImageID(R.drawable.ui_v102_bg_12);
                info12.setPosition(5);
                info12.setColor(1);
                info12.setDefault(true);
                CustomUiInfo info13 = new CustomUiInfo();
                info13.setImageID(R.drawable.ui_v102_bg_13);
                info13.setPosition(5);
                info13.setColor(1);
                info13.setDefault(true);

                CustomUiInfo info14 = new CustomUiInfo();
                info14.setImageID(R.drawable.ui_v102_bg_14);
                info14.setPosition(8);
                info14.setColor(1);
                info14.setDefault(true);
                CustomUiInfo info15 = new CustomUiInfo();
                info15.setImageID(R.drawable.ui_v102_bg_15);
                info15.setPosition(8);
                info15.setColor(1);
                info15.setDefault(true);
                CustomUiInfo info16 = new CustomUiInfo();
                info16.setImageID(R.drawable.ui_v102_bg_16);
                info16.setPosition(8);
                info16.setColor(1);
                info16.setDefault(true);
                CustomUiInfo info17 = new CustomUiInfo();
                info17.setImageID(R.drawable.ui_v102_bg_17);
                info17.setPosition(8);
                info17.setColor(1);
                info17.setDefault(true);
                CustomUiInfo info18 = new CustomUiInfo();
                info18.setImageID(R.drawable.ui_v102_bg_18);
                info18.setPosition(8);
                info18.setColor(1);
                info18.setDefault(true);
                CustomUiInfo info19 = new CustomUiInfo();
                info19.setImageID(R.drawable.ui_v102_bg_19);
                info19.setPosition(8);
                info19.setColor(0);
                info19.setDefault(true);
                uiInfos.add(info);
                uiInfos.add(info2);
                uiInfos.add(info3);
                uiInfos.add(info4);
                uiInfos.add(info5);
                uiInfos.add(info6);
                uiInfos.add(info7);
                uiInfos.add(info8);
                uiInfos.add(info9);
                uiInfos.add(info10);
                uiInfos.add(info11);
                uiInfos.add(info12);
                uiInfos.add(info13);
                uiInfos.add(info14);
                uiInfos.add(info15);
                uiInfos.add(info16);
                uiInfos.add(info17);
                uiInfos.add(info18);
                uiInfos.add(info19);
                if (uiDao == null) {
                    uiDao = new CustomUIDao(V102UiPhotoActivity.this);
                }
                // Stored user photos follow the presets, each forced to position 2, so the presets
                // always take indexes 0 to 18.
                List<CustomUiInfo> infos = uiDao.query("V102");
                if (infos != null && infos.size() > 0) {
                    for (CustomUiInfo info1 : infos) {
                        info1.setPosition(2);
                        uiInfos.add(info1);
                    }
                }
                // what 1 is the only message MyHandler acts on; obj carries the full list.
                handler.sendMessage(handler.obtainMessage(1, uiInfos));
            }
        }).start();
    }

    /**
     * Static with a weak reference so a pending message does not keep a finished activity alive;
     * messages arriving after the activity is collected are dropped. Created in onCreate, it runs
     * on the main thread's looper.
     */
    private static class MyHandler extends Handler {
        private WeakReference<V102UiPhotoActivity> reference;

        public MyHandler(V102UiPhotoActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            V102UiPhotoActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Appends instead of replacing, so the list's contents are only changed on the
                    // main thread.
                    activity.uiInfos.addAll((List<CustomUiInfo>) msg.obj);
                    activity.update();
                    break;
            }
        }
    }

    private void update() {
        // Clamps an out-of-range selection, for example an intent index of 25 with 20 entries
        // becomes 0; negative values are not checked here.
        if (defaultPhotoIndex > uiInfos.size() - 1) {
            defaultPhotoIndex = 0;
        }
        adapter.setSelectIndex(defaultPhotoIndex);
        adapter.notifyDataSetChanged();
    }


}
