/*
 * Lets the user pick a background picture from a three-column grid and returns the chosen
 * CustomUiInfo to the calling activity with result code 2, in the extras "info" and "index". A
 * worker thread builds the grid list from 32 built-in drawables, followed by photos saved in
 * CustomUIDao under "V200". MyHandler then merges that list into the field uiInfos on the main
 * thread through message 1. A new photo goes from the picker callbacks to a crop activity (request
 * 3) and comes back in onActivityResult, where it is appended, selected and stored in the DAO. A
 * deletion removes an entry from both the DAO and the list and shifts defaultPhotoIndex so it
 * keeps pointing at the same entry.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.eltavel.fitup.device.adapter.V200UiPhotoAdapter;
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

public class V200UiPhotoActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "CustomUiPhotoActivity";
    /**
     * Destination file for the crop activity, created fresh in onPhotoSelected or onPhotoSelected2
     * and read back in onActivityResult for request 3.
     */
    private File outputFile;
    /**
     * Absolute path of outputFile, which is what gets stored in the DAO for a new photo.
     */
    private String filePath;
    private ImageButton btn_complite;
    private Button btn_sure;
    private ImageButton ib_back;
    private RecyclerView rcy_photo;
    private List<CustomUiInfo> uiInfos;
    private Button btn_no;
    private V200UiPhotoAdapter adapter;
    private Handler handler;
    /**
     * Set to true only when the currently selected entry is deleted; the back button returns a
     * result only when it is true, so the caller learns the selection moved back to index 0.
     */
    private boolean flag;
    private TipDialog2 tipDialog;
    private CSSDKListener listener;
    private Dialog dialog;
    private CustomUIDao uiDao;
    /**
     * Index into uiInfos of the chosen picture; it starts from the "index" extra and is then moved
     * by taps, deletions and new crops, and update() resets it to 0 if it lies past the end of the
     * list.
     */
    private int defaultPhotoIndex = 0;
    // 滑动起点的 X 坐标
    private float scrollX;
    // 滑动起点的 Y 坐标
    private float scrollY;

    /**
     * The order of steps matters: getData must set defaultPhotoIndex before the worker thread's
     * message reaches update(), initView must find rcy_photo before initData configures it, and
     * addListener needs the adapter created in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
            // getIntExtra falls back to 0 when the caller passed no "index", so the first built-in
            // picture is selected.
            defaultPhotoIndex = intent.getIntExtra("index", 0);
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        btn_complite = findViewById(R.id.btn_complite);
        rcy_photo = findViewById(R.id.rcy_photo);
        btn_sure = findViewById(R.id.btn_sure);
    }

    private void initData() {
        handler = new MyHandler(this);
        uiInfos = new ArrayList<>();
        // With a view cache size of 0, no off-screen item views are kept, so items scrolled back
        // into view are bound again from the current list.
        rcy_photo.setItemViewCacheSize(0);
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        // From here on the code changes uiInfos in place and calls notifyDataSetChanged; no new
        // list is ever handed to the adapter.
        adapter = new V200UiPhotoAdapter(this, uiInfos);
        rcy_photo.setAdapter(adapter);
        // The list is built on a worker thread and handed over with message 1, so the grid stays
        // empty until message 1 reaches the handler.
        initPhotos();
    }

    /**
     * Delete mode lives in the adapter's canDelete flag, and btn_complite is visible exactly while
     * it is on; each path below that changes the flag also sets the button's visibility.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rcy_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch start is recorded on ACTION_DOWN so that ACTION_UP can tell a tap from
                // a scroll.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = motionEvent.getX();
                    scrollY = motionEvent.getY();
                }
                //抬起时若几乎没有移动（视为点击），退出删除模式
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getId() != 0) {
                        float x = Math.abs(scrollX - motionEvent.getX());
                        float y = Math.abs(scrollY - motionEvent.getY());
                        // A tap is an up event within 5 px of the down point on both axes. For
                        // example, down at (100,200) and up at (103,198) gives dx 3 and dy 2,
                        // which counts as a tap and leaves delete mode; up at (100,230) gives dy
                        // 30, which counts as a scroll and keeps delete mode.
                        if (x <= 5 && y <= 5) {
                            if (adapter.isCanDelete()) {
                                btn_complite.setVisibility(View.INVISIBLE);
                                adapter.setCanDelete(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and its items still get their clicks.
                return false;
            }
        });
        adapter.setListener(new V200UiPhotoAdapter.ClickListener() {
            @Override
            public void onClick(boolean isAdd, int pos) {
                // While delete mode is on, any tap on a tile only leaves delete mode and neither
                // adds a photo nor changes the selection.
                if (adapter.isCanDelete()) {
                    btn_complite.setVisibility(View.INVISIBLE);
                    adapter.setCanDelete(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // The add tile opens the photo sheet, and the picked image arrives later in
                    // onPhotoSelected or onPhotoSelected2; any other tile becomes the selection in
                    // both defaultPhotoIndex and the adapter.
                    if (isAdd) {
                        showPhotoSheet();
                    } else {
                        defaultPhotoIndex = pos;
                        adapter.setSelectIndex(pos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Each long press flips delete mode: isDelete true turns it off and hides
            // btn_complite, and false turns it on and shows the button.
            @Override
            public void onLongClick(boolean isDelete) {
                if (isDelete) {
                    btn_complite.setVisibility(View.INVISIBLE);
                } else {
                    btn_complite.setVisibility(View.VISIBLE);
                }
                adapter.setCanDelete(!isDelete);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int pos) {
                showDeleteDialog(pos);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both ib_back and btn_sure read the selection from the adapter's selectIndex; -1 means
        // nothing is selected, and the activity then finishes without setting a result.
        switch (view.getId()) {
            case R.id.ib_back:
                // Back returns a result only after the selected entry was deleted (flag);
                // otherwise it just finishes and the caller keeps its earlier choice.
                if (flag) {
                    int selectIndex = adapter.getSelectIndex();
                    Logger.i(tag, "selectIndex = " + selectIndex);
                    if (selectIndex != -1) {
                        CustomUiInfo customUiInfo = uiInfos.get(selectIndex);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", customUiInfo);

                        intent.putExtras(bundle);
                        intent.putExtra("index", this.defaultPhotoIndex);
                        // The caller receives result code 2 with the chosen CustomUiInfo as the
                        // Parcelable "info" and defaultPhotoIndex as "index".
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
                btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                // Confirm returns the current selection whether or not anything was deleted, using
                // the same extras and result code as the back path.
                int selectIndex = adapter.getSelectIndex();
                Logger.i(tag, "selectIndex = " + selectIndex);
                if (selectIndex != -1) {
                    CustomUiInfo customUiInfo = uiInfos.get(selectIndex);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", customUiInfo);

                    intent.putExtras(bundle);
                    intent.putExtra("index", this.defaultPhotoIndex);
                    setResult(2, intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * A listener is registered only if a device exists and is connected when the screen resumes; a
     * failed connection or a disconnect then shows the app_device_unconnect warning toast.
     */
    private void addConnectStatusListener() {
        Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
        if (mDevices != null) {
            if (mDevices.isConnect()) {
                listener = new CSSDKListener() {
                    @Override
                    public void onConnecting(String s) {

                    }

                    @Override
                    public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                    }

                    @Override
                    public void onConnectFailed(String deviceMac, int code, String message) {
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onDisConnected(String deviceMac) {
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }
                };
                // listener keeps only the most recent instance, which is what onPause removes; if
                // no device is connected at resume, no new listener is added.
                CSSDKManager.getInstance().addSDKListener(listener);
            }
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

        // Removing the listener in onPause pairs with registering it in onResume, so no toast is
        // shown while this screen is in the background.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * The dialog is built once and reused, but the delete button's click listener is replaced on
     * every call so that it captures the current pos.
     */
    private void showDeleteDialog(final int pos) {
        if (dialog == null) {
            dialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_photo));
            Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
            // btn_no is styled red and labelled with app_delete, so it carries the delete action,
            // while btn_yes is labelled with app_cancel and only dismisses the dialog.
            btn_no = (Button) view.findViewById(R.id.btn_no);
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
        }
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();

                // The bounds check skips the deletion when pos is no longer inside the list.
                if (uiInfos != null && pos < uiInfos.size()) {
                    CustomUiInfo info = uiInfos.get(pos);
                    if (uiDao == null) {
                        uiDao = new CustomUIDao(V200UiPhotoActivity.this);
                    }
                    // The row is deleted by the entry's id, which onActivityResult sets from the
                    // insert result for newly added photos.
                    uiDao.delete(info.getId());
                    uiInfos.remove(pos);

                    // This keeps defaultPhotoIndex on the same entry after removal. For example,
                    // with the selection at 34, deleting 33 moves it to 33, and deleting 35 leaves
                    // it at 34. Deleting the selected entry itself resets it to 0 and sets flag.
                    if (defaultPhotoIndex == pos) {
                        defaultPhotoIndex = 0;
                        flag = true;
                    } else if (defaultPhotoIndex > pos) {
                        defaultPhotoIndex--;
                    }

                    // The adapter's selection is re-synced after every deletion because its index
                    // may have shifted.
                    adapter.setSelectIndex(defaultPhotoIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
    }

    /**
     * The null check is needed because the dialog is only created the first time showDeleteDialog
     * runs.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only request 3 (the crop started by the photo callbacks) is handled, and only when the
     * result is RESULT_OK; a cancelled crop adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (outputFile != null) {
                        FileUtil.getFilePathString(this, FileUtil.getUriForFile(this, outputFile), filePath);
                        Uri localUri = Uri.fromFile(outputFile);

                        CustomUiInfo info = new CustomUiInfo();
                        info.setDefault(false);
                        info.setFileUri(localUri);
                        info.setColor(1);
                        info.setPosition(2);
                        uiInfos.add(info);
                        // The new photo is appended and selected. For example, with 32 built-ins
                        // and 2 saved photos it lands at index 34, and defaultPhotoIndex becomes
                        // 34.
                        defaultPhotoIndex = uiInfos.size() - 1;
                        adapter.setSelectIndex(defaultPhotoIndex);
                        adapter.notifyDataSetChanged();

                        if (uiDao == null) {
                            uiDao = new CustomUIDao(V200UiPhotoActivity.this);
                        }
                        // The row id returned by insert is narrowed to int and stored on the
                        // entry, which lets a later delete in showDeleteDialog remove the same
                        // row.
                        info.setId((int) uiDao.insert("V200", filePath));
                    }
                    break;
            }
        }
    }

    /**
     * Only the first picked item is used, and its cut path is the source for the crop. Nothing
     * happens when the list is null or empty.
     */
    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> photoList) {
        super.onPhotoSelected(photoList);
        if (photoList != null && !photoList.isEmpty()) {
            try {
                Uri outputUri = Uri.fromFile(new File(photoList.get(0).getCutPath()));
                // The millisecond timestamp gives each crop its own file in the app cache; any
                // existing file with that name is deleted and an empty one is created before the
                // crop runs.
                outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                outputFile.createNewFile();
                filePath = outputFile.getAbsolutePath();
                Intent intent = ImageUtil.startPhotoZoom(outputUri, filePath, 240);
                Logger.d(tag, "startActivity");
                // If createNewFile throws, the exception is printed, no crop is started and
                // onActivityResult will see no request 3.
                startActivityForResult(intent, 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This follows the same crop flow as onPhotoSelected, but the source is a path string rather
     * than a picked media item.
     */
    @Override
    public void onPhotoSelected2(String finalFilePath) {
        super.onPhotoSelected2(finalFilePath);
        try {
            Uri outputUri = Uri.fromFile(new File(finalFilePath));
            outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            filePath = outputFile.getAbsolutePath();
            Intent intent = ImageUtil.startPhotoZoom(outputUri, filePath, 240);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is built in a local variable that shadows the field uiInfos, so the field is only
     * changed on the main thread when MyHandler receives message 1.
     */
    private void initPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // List order fixes the indices used by "index" and defaultPhotoIndex: 0 to 31 are
                // the built-in drawables 1 to 32, followed by saved photos in query order.
                final List<CustomUiInfo> uiInfos = new ArrayList<>();
                //位置，颜色，默认
                CustomUiInfo info1 = new CustomUiInfo();
                info1.setImageID(R.drawable.ui_v200_bg_1);
                info1.setPosition(5);
                info1.setColor(1);
                info1.setDefault(true);

                CustomUiInfo info2 = new CustomUiInfo();
                info2.setImageID(R.drawable.ui_v200_bg_2);
                info2.setPosition(2);
                info2.setColor(1);
                info2.setDefault(true);

                CustomUiInfo info3 = new CustomUiInfo();
                info3.setImageID(R.drawable.ui_v200_bg_3);
                info3.setPosition(2);
                info3.setColor(1);
                info3.setDefault(true);

                CustomUiInfo info4 = new CustomUiInfo();
                info4.setImageID(R.drawable.ui_v200_bg_4);
                info4.setPosition(2);
                info4.setColor(1);
                info4.setDefault(true);

                CustomUiInfo info5 = new CustomUiInfo();
                info5.setImageID(R.drawable.ui_v200_bg_5);
                info5.setPosition(2);
                info5.setColor(1);
                info5.setDefault(true);

                CustomUiInfo info6 = new CustomUiInfo();
                info6.setImageID(R.drawable.ui_v200_bg_6);
                info6.setPosition(2);
                info6.setColor(1);
                info6.setDefault(true);

                CustomUiInfo info7 = new CustomUiInfo();
                info7.setImageID(R.drawable.ui_v200_bg_7);
                info7.setPosition(2);
                info7.setColor(1);
                info7.setDefault(true);

                CustomUiInfo info8 = new CustomUiInfo();
                info8.setImageID(R.drawable.ui_v200_bg_8);
                info8.setPosition(2);
                info8.setColor(1);
                info8.setDefault(true);

                CustomUiInfo info9 = new CustomUiInfo();
                info9.setImageID(R.drawable.ui_v200_bg_9);
                info9.setPosition(2);
                info9.setColor(1);
                info9.setDefault(true);

                CustomUiInfo info10 = new CustomUiInfo();
                info10.setImageID(R.drawable.ui_v200_bg_10);
                info10.setPosition(5);
                info10.setColor(1);
                info10.setDefault(true);

                CustomUiInfo info11 = new CustomUiInfo();
                info11.setImageID(R.drawable.ui_v200_bg_11);
                info11.setPosition(5);
                info11.setColor(1);
                info11.setDefault(true);

                CustomUiInfo info12 = new CustomUiInfo();
                info12.setImageID(R.drawable.ui_v200_bg_12);
                info12.setPosition(5);
                info12.setColor(1);
                info12.setDefault(true);

                CustomUiInfo info13 = new CustomUiInfo();
                info13.setImageID(R.drawable.ui_v200_bg_13);
                info13.setPosition(5);
                info13.setColor(1);
                info13.setDefault(true);

                CustomUiInfo info14 = new CustomUiInfo();
                info14.setImageID(R.drawable.ui_v200_bg_14);
                info14.setPosition(5);
                info14.setColor(1);
                info14.setDefault(true);

                CustomUiInfo info15 = new CustomUiInfo();
                info15.setImageID(R.drawable.ui_v200_bg_15);
                info15.setPosition(5);
                info15.setColor(1);
                info15.setDefault(true);

                CustomUiInfo info16 = new CustomUiInfo();
                info16.setImageID(R.drawable.ui_v200_bg_16);
                info16.setPosition(5);
                info16.setColor(1);
                info16.setDefault(true);

                CustomUiInfo info17 = new CustomUiInfo();
                info17.setImageID(R.drawable.ui_v200_bg_17);
                info17.setPosition(5);
                info17.setColor(1);
                info17.setDefault(true);

                CustomUiInfo info18 = new CustomUiInfo();
                info18.setImageID(R.drawable.ui_v200_bg_18);
                info18.setPosition(5);
                info18.setColor(1);
                info18.setDefault(true);

                CustomUiInfo info19 = new CustomUiInfo();
                info19.setImageID(R.drawable.ui_v200_bg_19);
                info19.setPosition(5);
                info19.setColor(0);
                info19.setDefault(true);

                CustomUiInfo info20 = new CustomUiInfo();
                info20.setImageID(R.drawable.ui_v200_bg_20);
                info20.setPosition(2);
                info20.setColor(0);
                info20.setDefault(true);

                CustomUiInfo info21 = new CustomUiInfo();
                info21.setImageID(R.drawable.ui_v200_bg_21);
                info21.setPosition(2);
                info21.setColor(0);
                info21.setDefault(true);

                CustomUiInfo info22 = new CustomUiInfo();
                info22.setImageID(R.drawable.ui_v200_bg_22);
                info22.setPosition(2);
                info22.setColor(0);
                info22.setDefault(true);

                CustomUiInfo info23 = new CustomUiInfo();
                info23.setImageID(R.drawable.ui_v200_bg_23);
                info23.setPosition(2);
                info23.setColor(0);
                info23.setDefault(true);

                CustomUiInfo info24 = new CustomUiInfo();
                info24.setImageID(R.drawable.ui_v200_bg_24);
                info24.setPosition(2);
                info24.setColor(0);
                info24.setDefault(true);

                CustomUiInfo info25 = new CustomUiInfo();
                info25.setImageID(R.drawable.ui_v200_bg_25);
                info25.setPosition(2);
                info25.setColor(0);
                info25.setDefault(true);

                CustomUiInfo info26 = new CustomUiInfo();
                info26.setImageID(R.drawable.ui_v200_bg_26);
                info26.setPosition(5);
                info26.setColor(0);
                info26.setDefault(true);

                CustomUiInfo info27 = new CustomUiInfo();
                info27.setImageID(R.drawable.ui_v200_bg_27);
                info27.setPosition(5);
                info27.setColor(0);
                info27.setDefault(true);

                CustomUiInfo info28 = new CustomUiInfo();
                info28.setImageID(R.drawable.ui_v200_bg_28);
                info28.setPosition(5);
                info28.setColor(0);
                info28.setDefault(true);

                CustomUiInfo info29 = new CustomUiInfo();
                info29.setImageID(R.drawable.ui_v200_bg_29);
                info29.setPosition(5);
                info29.setColor(0);
                info29.setDefault(true);

                CustomUiInfo info30 = new CustomUiInfo();
                info30.setImageID(R.drawable.ui_v200_bg_30);
                info30.setPosition(8);
                info30.setColor(0);
                info30.setDefault(true);

                CustomUiInfo info31 = new CustomUiInfo();
                info31.setImageID(R.drawable.ui_v200_bg_31);
                info31.setPosition(8);
                info31.setColor(0);
                info31.setDefault(true);

                CustomUiInfo info32 = new CustomUiInfo();
                info32.setImageID(R.drawable.ui_v200_bg_32);
                info32.setPosition(8);
                info32.setColor(0);
                info32.setDefault(true);

                uiInfos.add(info1);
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
                uiInfos.add(info20);
                uiInfos.add(info21);
                uiInfos.add(info22);
                uiInfos.add(info23);
                uiInfos.add(info24);
                uiInfos.add(info25);
                uiInfos.add(info26);
                uiInfos.add(info27);
                uiInfos.add(info28);
                uiInfos.add(info29);
                uiInfos.add(info30);
                uiInfos.add(info31);
                uiInfos.add(info32);

                // uiDao is created lazily in several places, and this may be the first one,
                // running on the worker thread.
                if (uiDao == null) {
                    uiDao = new CustomUIDao(V200UiPhotoActivity.this);
                }
                List<CustomUiInfo> pictures = uiDao.query("V200");
                if (pictures != null && pictures.size() > 0) {
                    for (CustomUiInfo info : pictures) {
                        // Saved photos are given position 2, the same value onActivityResult sets
                        // on a freshly cropped photo.
                        info.setPosition(2);
                        uiInfos.add(info);
                    }
                }
                // Message 1 carries the finished list to the main-thread handler, which appends it
                // to the field and applies the selection.
                handler.sendMessage(handler.obtainMessage(1, uiInfos));
            }
        }).start();
    }

    /**
     * Runs once the list has arrived. An out-of-range start index resets to 0; for example,
     * "index" 40 with 34 entries gives 0.
     */
    private void update() {
        if (defaultPhotoIndex > uiInfos.size() - 1) {
            defaultPhotoIndex = 0;
        }

        adapter.setSelectIndex(defaultPhotoIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * The handler is created in initData on the main thread, so handleMessage runs there as well.
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while the message is still
         * pending; the message is then dropped.
         */
        private WeakReference<V200UiPhotoActivity> reference;

        public MyHandler(V200UiPhotoActivity activity) {
            reference = new WeakReference<V200UiPhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            V200UiPhotoActivity activity = reference.get();
            // Only message 1 is acted on, and its obj is the list built by initPhotos.
            if (activity != null && msg.what == 1) {
                activity.uiInfos.addAll((List<CustomUiInfo>) msg.obj);
                activity.update();
            }
        }
    }

}
