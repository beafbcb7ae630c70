/*
 * Shows a three-column grid of watch-face background photos and returns the one the user picks to
 * the calling screen. A worker thread builds the built-in backgrounds, appends the user photos
 * saved through CustomUIDao, and hands the list to the main thread through MyHandler, where
 * update() applies the selection. The user adds a photo by picking an image, which is cropped to a
 * cache file and then stored; a long press enters a delete mode in which items can be removed from
 * both the list and the DAO. The picked item and its index go back through setResult with code 2,
 * under the extras "info" and "index". A device-connection listener is registered in onResume and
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
import com.eltavel.fitup.device.adapter.CustomUiPhotoAdapter;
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

/**
 * 自定义界面照片
 */
public class CustomUiPhotoActivity extends BaseActivity implements View.OnClickListener {
    private String tag = CustomUiPhotoActivity.this.getClass().getSimpleName();
    private ImageButton ib_back, btn_complite;
    private Button btn_no, btn_sure;
    private RecyclerView rcy_photo;
    private CustomUiPhotoAdapter adapter;
    /**
     * The same list object the adapter displays: built-in backgrounds first, then saved user
     * photos, then photos added in this session. Grid positions are indexes into it, so it must
     * only be replaced by changing its contents, never by assigning a new list.
     */
    private List<CustomUiInfo> uiInfos;
    private Handler handler;
    /**
     * Index into uiInfos of the selected photo. It is seeded from the "index" extra, moved on tap,
     * add and delete, clamped in update(), and sent back in the result.
     */
    private int defaultPhotoIndex = 0;
    /**
     * Crop target created in onPhotoSelected/onPhotoSelected2 and read back when request 3
     * returns; it stays null until a photo has been picked.
     */
    private File outputFile;
    private TipDialog2 tipDialog;
    /**
     * Absolute path of outputFile, stored in the DAO together with the new photo.
     */
    private String filePath;//裁剪输出image
    /**
     * Coordinates of the last ACTION_DOWN on the grid, used to tell a tap from a scroll.
     */
    private float scrollX, scrollY;//点击坐标
    private Dialog dialog;
    private CSSDKListener listener;
    /**
     * Becomes true only when the currently selected photo is deleted. From then on the back button
     * returns a result, as the confirm button does, instead of just finishing.
     */
    private boolean flag;
    private CustomUIDao uiDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui_photo);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Order matters: getData sets defaultPhotoIndex before the background load can call
        // update(), initView must find the views before initData uses rcy_photo, and addListener
        // needs the adapter that initData creates.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the first built-in background when the caller passes no index.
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
        handler = new MyHandler(CustomUiPhotoActivity.this);
        uiInfos = new ArrayList<>();
        rcy_photo.setItemViewCacheSize(0);
        // Three photos per row; adapter positions map one-to-one onto uiInfos indexes.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CustomUiPhotoAdapter(CustomUiPhotoActivity.this, uiInfos);
        rcy_photo.setAdapter(adapter);
        initPhotos();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // A short tap on the grid leaves delete mode. For example, a down at (100,200) and an up
        // at (103,198) differ by 3 and 2, both within 5, so it counts as a tap; a drag of 20px
        // does not. The listener returns false so the touch still reaches the RecyclerView and
        // scrolling keeps working.
        rcy_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && v.getId() != 0) {
                    if (Math.abs(scrollX - event.getX()) <= 5 && Math.abs(scrollY - event.getY()) <= 5 &&
                            adapter.isCanDelete()) {
                        btn_complite.setVisibility(View.INVISIBLE);
                        adapter.setCanDelete(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        // While delete mode is on, any item click only leaves delete mode. Otherwise the flag
        // decides: true opens the photo picker sheet, and false makes pos the selection.
        adapter.setListener(new CustomUiPhotoAdapter.ClickListener() {
            @Override
            public void onClick(boolean flag, int pos) {
                if (adapter.isCanDelete()) {
                    btn_complite.setVisibility(View.INVISIBLE);
                    adapter.setCanDelete(false);
                    adapter.notifyDataSetChanged();
                } else {
                    if (flag) showPhotoSheet();
                    else {
                        defaultPhotoIndex = pos;
                        adapter.setSelectIndex(pos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onLongClick(boolean flag) {
                // The flag reports whether delete mode was already on, so each long press toggles
                // it. The complete button is visible exactly while delete mode is on.
                if (!flag) btn_complite.setVisibility(View.VISIBLE);
                else btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(!flag);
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
                // Without a deletion of the selected photo, back finishes without a result, so the
                // caller keeps its previous choice. After such a deletion the caller must learn
                // the new selection, so back returns it just as the confirm button does.
                if (flag) {
                    int selectIndex = adapter.getSelectIndex();
                    Logger.i(tag, "selectIndex = " + selectIndex);
                    // -1 means the adapter has no selection; the screen then closes without a
                    // result.
                    if (selectIndex != -1) {
                        CustomUiInfo uiInfo = uiInfos.get(selectIndex);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", uiInfo);
                        intent.putExtras(bundle);
                        intent.putExtra("index", defaultPhotoIndex);
                        // Result code 2 together with the parcelable "info" and the "index" extra
                        // is the contract the caller reads. The same block appears under btn_sure,
                        // and both copies must stay in step.
                        setResult(2, intent);
                        finish();
                    } else finish();
                } else finish();
                break;
            case R.id.btn_complite:
                // Leaves delete mode the same way the empty-area tap and the item click do.
                btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                int selectIndex = adapter.getSelectIndex();
                Logger.i(tag, "selectIndex = " + selectIndex);
                if (selectIndex != -1) {
                    CustomUiInfo uiInfo = uiInfos.get(selectIndex);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", uiInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("index", defaultPhotoIndex);
                    setResult(2, intent);
                    finish();
                } else finish();
                break;
        }
    }

    /**
     * 添加连接状态监听器
     */
    private void addConnectStatusListener() {
        // The listener is attached only if a device was connected when the screen resumed. A
        // failed connection and a disconnect both show the same "unconnected" warning, and the
        // other callbacks do nothing.
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null && myDevices.isConnect()) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String deviceMac) {

                }

                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {

                }

                @Override
                public void onConnectFailed(String deviceMac, int resultId, String resultDescribe) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onDisConnected(String deviceMac) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }
            };
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause: each resume creates and adds a new listener, and each pause removes
        // the current one, so only one is registered while the screen is visible.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * 显示删除个对话框
     *
     * @param pos
     */
    private void showDeleteDialog(int pos) {
        // The dialog is inflated once and reused. Its cancel button's handler never changes, but
        // the delete handler is rebound on every call so that it captures the current pos rather
        // than the one from the first call.
        String btnNoTxt = getString(R.string.app_cancel);
        String tv_content = getString(R.string.app_delete_photo);
        if (dialog == null) {
            dialog = new FullDialog(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.view_distance_short, null);
            TextView tv = dialogView.findViewById(R.id.tv_content);
            tv.setText(tv_content);
            Button btn_yes = dialogView.findViewById(R.id.btn_yes);
            // btn_no is the destructive button: it gets the delete text and the red colour, while
            // btn_yes shows the cancel text and only dismisses.
            btn_no = dialogView.findViewById(R.id.btn_no);
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(btnNoTxt);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
        }
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Guards against a stale position, for example when the list has shrunk since the
                // dialog was opened.
                if (uiInfos != null && pos < uiInfos.size()) {
                    CustomUiInfo info = uiInfos.get(pos);
                    if (uiDao == null) uiDao = new CustomUIDao(CustomUiPhotoActivity.this);
                    // The saved row is removed by the id that the DAO insert or query assigned.
                    // Built-in backgrounds carry no DAO id of their own.
                    uiDao.delete(info.getId());
                    uiInfos.remove(pos);
                    // Keeps the selection on the same photo after removal. With the selection at
                    // 5: deleting 2 moves it to 4, deleting 7 leaves it at 5, and deleting 5
                    // resets it to 0 and sets flag, so the back button reports the change.
                    if (defaultPhotoIndex == pos) {
                        defaultPhotoIndex = 0;
                        flag = true;
                    } else if (pos < defaultPhotoIndex) defaultPhotoIndex--;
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

    //裁剪返回 图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled crop leaves the list and outputFile's
        // photo unregistered.
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode为回传的标记，回传成功是-1，即RESULT_OK,如果不成功会返回0，即RESULT_CANCELED
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 3 is the crop started from onPhotoSelected or onPhotoSelected2; the
                // cropped image has already been written to outputFile.
                case 3: {
                    if (outputFile != null) {
                        Uri takePhotoUri = FileUtil.getUriForFile(this, outputFile);
                        FileUtil.getFilePathString(this, takePhotoUri, filePath);
                        Uri fileUri = Uri.fromFile(outputFile);
                        CustomUiInfo info = new CustomUiInfo();
                        info.setDefault(false);
                        info.setFileUri(fileUri);
                        // New user photos always get colour 1 and position 1, unlike the
                        // built-ins, whose values vary.
                        info.setColor(1);
                        info.setPosition(1);
                        uiInfos.add(info);
                        // The new photo is appended last and becomes the selection; for example,
                        // with 32 built-ins and no saved photos it lands at index 32.
                        defaultPhotoIndex = uiInfos.size() - 1;
                        adapter.setSelectIndex(defaultPhotoIndex);
                        adapter.notifyDataSetChanged();
                        if (uiDao == null) uiDao = new CustomUIDao(this);
                        // The DAO returns a long row id, which is narrowed to int and stored on
                        // the item so that a later delete in this session can find the row.
                        info.setId((int) uiDao.insert("GT3",filePath));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> arrayList) {
        super.onPhotoSelected(arrayList);
        if (arrayList != null && !arrayList.isEmpty()) {
            try {
                File file = new File(arrayList.get(0).getCutPath());
                Uri fileUri = Uri.fromFile(file);
                outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
                // The target name includes the current time, so an existing file is unlikely.
                // Deleting and recreating it ensures the crop writes into an empty file.
                if (outputFile.exists()) outputFile.delete();
                outputFile.createNewFile();
                filePath = outputFile.getAbsolutePath();
                //开始裁剪图片
                Intent intent = ImageUtil.startPhotoZoom(fileUri, filePath, 240);
                Logger.d(tag, "startActivity");
                startActivityForResult(intent, 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPhotoSelected2(String filePath) {
        super.onPhotoSelected2(filePath);
        try {
            File file = new File(filePath);
            Uri fileUri = Uri.fromFile(file);
            outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()) outputFile.delete();
            outputFile.createNewFile();
            this.filePath = outputFile.getAbsolutePath();
            //开始裁剪图片
            Intent intent = ImageUtil.startPhotoZoom(fileUri, this.filePath, 240);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startImageZoom(Uri uri, File outputfile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", true);
        // aspectX,aspectY是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);//两个都为1 就是裁剪一个正方形的图片宽高
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputfile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 3);
    }

    /**
     * Builds 32 built-in backgrounds identified by drawable id, all marked default. The first 18
     * use colour 1 and the last 14 use colour 0, and the position values vary per image. The saved
     * user photos are appended after them. Everything runs on a new thread so the DAO query stays
     * off the main thread.
     */
    private void initPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each built-in pairs a drawable with a position and a colour value. Their order
                // here is their order in the grid, and therefore the meaning of the saved "index"
                // values.
                CustomUiInfo photoInfo = new CustomUiInfo();
                photoInfo.setImageID(R.drawable.ui_gt3_bg_1);
                photoInfo.setPosition(3);
                photoInfo.setColor(1);
                photoInfo.setDefault(true);

                CustomUiInfo photoInfo1 = new CustomUiInfo();
                photoInfo1.setImageID(R.drawable.ui_gt3_bg_2);
                photoInfo1.setPosition(3);
                photoInfo1.setColor(1);
                photoInfo1.setDefault(true);

                CustomUiInfo photoInfo2 = new CustomUiInfo();
                photoInfo2.setImageID(R.drawable.ui_gt3_bg_3);
                photoInfo2.setPosition(2);
                photoInfo2.setColor(1);
                photoInfo2.setDefault(true);

                CustomUiInfo photoInfo3 = new CustomUiInfo();
                photoInfo3.setImageID(R.drawable.ui_gt3_bg_4);
                photoInfo3.setPosition(1);
                photoInfo3.setColor(1);
                photoInfo3.setDefault(true);

                CustomUiInfo photoInfo4 = new CustomUiInfo();
                photoInfo4.setImageID(R.drawable.ui_gt3_bg_5);
                photoInfo4.setPosition(1);
                photoInfo4.setColor(1);
                photoInfo4.setDefault(true);

                CustomUiInfo photoInfo5 = new CustomUiInfo();
                photoInfo5.setImageID(R.drawable.ui_gt3_bg_6);
                photoInfo5.setPosition(1);
                photoInfo5.setColor(1);
                photoInfo5.setDefault(true);

                CustomUiInfo photoInfo6 = new CustomUiInfo();
                photoInfo6.setImageID(R.drawable.ui_gt3_bg_7);
                photoInfo6.setPosition(4);
                photoInfo6.setColor(1);
                photoInfo6.setDefault(true);

                CustomUiInfo photoInfo7 = new CustomUiInfo();
                photoInfo7.setImageID(R.drawable.ui_gt3_bg_8);
                photoInfo7.setPosition(5);
                photoInfo7.setColor(1);
                photoInfo7.setDefault(true);

                CustomUiInfo photoInfo8 = new CustomUiInfo();
                photoInfo8.setImageID(R.drawable.ui_gt3_bg_9);
                photoInfo8.setPosition(6);
                photoInfo8.setColor(1);
                photoInfo8.setDefault(true);

                CustomUiInfo photoInfo9 = new CustomUiInfo();
                photoInfo9.setImageID(R.drawable.ui_gt3_bg_10);
                photoInfo9.setPosition(7);
                photoInfo9.setColor(1);
                photoInfo9.setDefault(true);

                CustomUiInfo photoInfo10 = new CustomUiInfo();
                photoInfo10.setImageID(R.drawable.ui_gt3_bg_11);
                photoInfo10.setPosition(7);
                photoInfo10.setColor(1);
                photoInfo10.setDefault(true);

                CustomUiInfo photoInfo11 = new CustomUiInfo();
                photoInfo11.setImageID(R.drawable.ui_gt3_bg_12);
                photoInfo11.setPosition(7);
                photoInfo11.setColor(1);
                photoInfo11.setDefault(true);

                CustomUiInfo photoInfo12 = new CustomUiInfo();
                photoInfo12.setImageID(R.drawable.ui_gt3_bg_13);
                photoInfo12.setPosition(7);
                photoInfo12.setColor(1);
                photoInfo12.setDefault(true);

                CustomUiInfo photoInfo13 = new CustomUiInfo();
                photoInfo13.setImageID(R.drawable.ui_gt3_bg_14);
                photoInfo13.setPosition(8);
                photoInfo13.setColor(1);
                photoInfo13.setDefault(true);

                CustomUiInfo photoInfo14 = new CustomUiInfo();
                photoInfo14.setImageID(R.drawable.ui_gt3_bg_15);
                photoInfo14.setPosition(8);
                photoInfo14.setColor(1);
                photoInfo14.setDefault(true);

                CustomUiInfo photoInfo15 = new CustomUiInfo();
                photoInfo15.setImageID(R.drawable.ui_gt3_bg_16);
                photoInfo15.setPosition(9);
                photoInfo15.setColor(1);
                photoInfo15.setDefault(true);

                CustomUiInfo photoInfo16 = new CustomUiInfo();
                photoInfo16.setImageID(R.drawable.ui_gt3_bg_17);
                photoInfo16.setPosition(9);
                photoInfo16.setColor(1);
                photoInfo16.setDefault(true);

                CustomUiInfo photoInfo17 = new CustomUiInfo();
                photoInfo17.setImageID(R.drawable.ui_gt3_bg_18);
                photoInfo17.setPosition(9);
                photoInfo17.setColor(1);
                photoInfo17.setDefault(true);

                CustomUiInfo photoInfo18 = new CustomUiInfo();
                photoInfo18.setImageID(R.drawable.ui_gt3_bg_19);
                photoInfo18.setPosition(3);
                photoInfo18.setColor(0);
                photoInfo18.setDefault(true);

                CustomUiInfo photoInfo19 = new CustomUiInfo();
                photoInfo19.setImageID(R.drawable.ui_gt3_bg_20);
                photoInfo19.setPosition(3);
                photoInfo19.setColor(0);
                photoInfo19.setDefault(true);

                CustomUiInfo photoInfo20 = new CustomUiInfo();
                photoInfo20.setImageID(R.drawable.ui_gt3_bg_21);
                photoInfo20.setPosition(3);
                photoInfo20.setColor(0);
                photoInfo20.setDefault(true);

                CustomUiInfo photoInfo21 = new CustomUiInfo();
                photoInfo21.setImageID(R.drawable.ui_gt3_bg_22);
                photoInfo21.setPosition(3);
                photoInfo21.setColor(0);
                photoInfo21.setDefault(true);

                CustomUiInfo photoInfo22 = new CustomUiInfo();
                photoInfo22.setImageID(R.drawable.ui_gt3_bg_23);
                photoInfo22.setPosition(1);
                photoInfo22.setColor(0);
                photoInfo22.setDefault(true);

                CustomUiInfo photoInfo23 = new CustomUiInfo();
                photoInfo23.setImageID(R.drawable.ui_gt3_bg_24);
                photoInfo23.setPosition(1);
                photoInfo23.setColor(0);
                photoInfo23.setDefault(true);

                CustomUiInfo photoInfo24 = new CustomUiInfo();
                photoInfo24.setImageID(R.drawable.ui_gt3_bg_25);
                photoInfo24.setPosition(2);
                photoInfo24.setColor(0);
                photoInfo24.setDefault(true);

                CustomUiInfo photoInfo25 = new CustomUiInfo();
                photoInfo25.setImageID(R.drawable.ui_gt3_bg_26);
                photoInfo25.setPosition(6);
                photoInfo25.setColor(0);
                photoInfo25.setDefault(true);

                CustomUiInfo photoInfo26 = new CustomUiInfo();
                photoInfo26.setImageID(R.drawable.ui_gt3_bg_27);
                photoInfo26.setPosition(7);
                photoInfo26.setColor(0);
                photoInfo26.setDefault(true);

                CustomUiInfo photoInfo27 = new CustomUiInfo();
                photoInfo27.setImageID(R.drawable.ui_gt3_bg_28);
                photoInfo27.setPosition(7);
                photoInfo27.setColor(0);
                photoInfo27.setDefault(true);

                CustomUiInfo photoInfo28 = new CustomUiInfo();
                photoInfo28.setImageID(R.drawable.ui_gt3_bg_29);
                photoInfo28.setPosition(7);
                photoInfo28.setColor(0);
                photoInfo28.setDefault(true);

                CustomUiInfo photoInfo29 = new CustomUiInfo();
                photoInfo29.setImageID(R.drawable.ui_gt3_bg_30);
                photoInfo29.setPosition(8);
                photoInfo29.setColor(0);
                photoInfo29.setDefault(true);

                CustomUiInfo photoInfo30 = new CustomUiInfo();
                photoInfo30.setImageID(R.drawable.ui_gt3_bg_31);
                photoInfo30.setPosition(9);
                photoInfo30.setColor(0);
                photoInfo30.setDefault(true);

                CustomUiInfo photoInfo31 = new CustomUiInfo();
                photoInfo31.setImageID(R.drawable.ui_gt3_bg_32);
                photoInfo31.setPosition(9);
                photoInfo31.setColor(0);
                photoInfo31.setDefault(true);

                // Filled here off the main thread, then handed to the adapter's list on the main thread.
                List<CustomUiInfo> uiInfos = new ArrayList<>();
                uiInfos.add(photoInfo);
                uiInfos.add(photoInfo1);
                uiInfos.add(photoInfo2);
                uiInfos.add(photoInfo3);
                uiInfos.add(photoInfo4);
                uiInfos.add(photoInfo5);
                uiInfos.add(photoInfo6);
                uiInfos.add(photoInfo7);
                uiInfos.add(photoInfo8);
                uiInfos.add(photoInfo9);
                uiInfos.add(photoInfo10);
                uiInfos.add(photoInfo11);
                uiInfos.add(photoInfo12);
                uiInfos.add(photoInfo13);
                uiInfos.add(photoInfo14);
                uiInfos.add(photoInfo15);
                uiInfos.add(photoInfo16);
                uiInfos.add(photoInfo17);
                uiInfos.add(photoInfo18);
                uiInfos.add(photoInfo19);
                uiInfos.add(photoInfo20);
                uiInfos.add(photoInfo21);
                uiInfos.add(photoInfo22);
                uiInfos.add(photoInfo23);
                uiInfos.add(photoInfo24);
                uiInfos.add(photoInfo25);
                uiInfos.add(photoInfo26);
                uiInfos.add(photoInfo27);
                uiInfos.add(photoInfo28);
                uiInfos.add(photoInfo29);
                uiInfos.add(photoInfo30);
                uiInfos.add(photoInfo31);
                // The DAO is created lazily here, on the worker thread, and reused on the main
                // thread by later adds and deletes.
                if (uiDao == null) uiDao = new CustomUIDao(CustomUiPhotoActivity.this);
                // Only rows stored under the "GT3" key are loaded, the same key used by the insert
                // in onActivityResult.
                List<CustomUiInfo> infos = uiDao.query("GT3");
                // Saved photos always follow the 32 built-ins, so their indexes start at 32.
                if (infos != null && infos.size() > 0) uiInfos.addAll(infos);
                // Message 1 hands control back to the main thread, where the list is filled and
                // update() applies the selection.
                handler.obtainMessage(1, uiInfos).sendToTarget();
            }
        }).start();
    }

    /**
     * 更新数据
     */
    private void update() {
        // Clamps an out-of-range index from the caller. For example, index 40 with 35 items resets
        // to 0, while index 34 is kept.
        if (defaultPhotoIndex > (uiInfos.size() - 1)) defaultPhotoIndex = 0;
        adapter.setSelectIndex(defaultPhotoIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * A static class holding only a weak reference, so messages waiting in the queue do not keep a
     * finished activity alive. It is created in onCreate on the main thread, which means
     * handleMessage runs there.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CustomUiPhotoActivity> reference;

        public MyHandler(CustomUiPhotoActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomUiPhotoActivity activity = reference.get();
            switch (msg.what) {
                case 1: {
                    // Appends to the same list the adapter holds, so the notify in update() is
                    // enough to show the loaded photos.
                    activity.uiInfos.addAll((List<CustomUiInfo>) msg.obj);
                    activity.update();
                }
                break;
            }
        }
    }
}
