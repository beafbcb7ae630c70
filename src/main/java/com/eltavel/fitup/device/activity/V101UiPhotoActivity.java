/*
 * Shows a four-column grid of background images for the "V101" device UI and returns the chosen
 * one to the caller. The grid holds ten built-in drawables followed by user photos stored through
 * CustomUIDao under the key "V101", loaded on a worker thread and handed to the main thread
 * through MyHandler message 1. Users add a photo by picking and cropping it (request code 3),
 * delete photos in a long-press delete mode, and tap to select. The back and confirm buttons send
 * the selected CustomUiInfo and its index with result code 2. A connection listener is registered
 * in onResume and removed in onPause.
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
import com.eltavel.fitup.device.adapter.V101UiPhotoAdapter;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class V101UiPhotoActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "CustomUiPhotoActivity";

    private ImageButton ib_back;
    private ImageButton btn_complite;
    private RecyclerView rcy_photo;
    private Button btn_sure;
    private Button btn_no;

    private List<CustomUiInfo> uiInfos;
    private V101UiPhotoAdapter adapter;
    private CustomUIDao uiDao;
    private Dialog dialog;
    private Handler handler;

    /**
     * Crop destination in the cache directory, created in onPhotoSelected or onPhotoSelected2 and
     * read back in onActivityResult when the crop returns. filePath holds its absolute path and is
     * what the DAO stores.
     */
    private File outputFile;
    private String filePath;
    private TipDialog2 tipDialog;
    /**
     * Coordinates of the last ACTION_DOWN on the grid, compared on ACTION_UP to tell a tap from a
     * scroll.
     */
    private float scrollX;
    private float scrollY;
    private CSSDKListener listener;
    /**
     * Set only when the currently selected item is deleted. It makes the back button return a
     * result as well, so the caller learns that its selection changed.
     */
    private boolean flag;
    /**
     * Index into uiInfos of the selected item. It starts from the "index" extra and is clamped in
     * update once the list has loaded.
     */
    private int defaultPhotoIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v200_ui_photo);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // The order matters. The index must be read before initData starts loading, and
        // addListener calls adapter.setListener, so it must run after initData has created the
        // adapter.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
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
        handler = new MyHandler(V101UiPhotoActivity.this);
        uiInfos = new ArrayList<>();
        rcy_photo.setItemViewCacheSize(0);
        // Four columns, so the ten built-in images fill two full rows and two cells of a third.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new V101UiPhotoAdapter(this, uiInfos);
        rcy_photo.setAdapter(adapter);
        // Returns at once. uiInfos stays empty until MyHandler delivers the loaded list.
        initPhotos();


    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        rcy_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records where the finger went down. On ACTION_UP, a move of at most 5 pixels on
                // both axes counts as a tap: down at (100,200) and up at (103,198) gives 3 and 2,
                // so delete mode is left.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = motionEvent.getX();
                    scrollY = motionEvent.getY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getId() != 0) {
                        if (Math.abs(scrollX - motionEvent.getX()) <= 5 && Math.abs(scrollY - motionEvent.getY()) <= 5) {
                            if (adapter.isCanDelete()) {
                                btn_complite.setVisibility(View.INVISIBLE);
                                adapter.setCanDelete(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and its items still get their own clicks.
                return false;
            }
        });

        adapter.setListener(new V101UiPhotoAdapter.ClickListener() {
            @Override
            public void onClick(boolean isAdd, int pos) {
                // While delete mode is on, any click only leaves delete mode. It neither selects
                // nor adds.
                if (adapter.isCanDelete()) {
                    btn_complite.setVisibility(View.INVISIBLE);
                    adapter.setCanDelete(false);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isAdd) {
                        showPhotoSheet();
                    } else {

                        // Only the in-memory selection changes here. Nothing is returned to the
                        // caller until back or confirm is pressed.
                        defaultPhotoIndex = pos;
                        adapter.setSelectIndex(pos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onLongClick(boolean status) {
                // Toggles delete mode against the status the adapter reports. The complete button
                // is visible exactly while deletion is enabled, and tapping it turns deletion off
                // again.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Back returns a result only after the selected item was deleted; otherwise it
                // finishes with no result set. A selectIndex of -1 also finishes without a result.
                if (flag) {
                    int selectIndex = adapter.getSelectIndex();
                    Logger.i(tag, "selectIndex = " + selectIndex);
                    if (selectIndex != -1) {
                        CustomUiInfo customUiInfo = uiInfos.get(selectIndex);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", customUiInfo);
                        intent.putExtras(bundle);
                        intent.putExtra("index",defaultPhotoIndex);
                        setResult(2, intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.btn_sure:
                // Confirm always returns the selected item when there is one, under result code 2,
                // with the item as the "info" parcelable and defaultPhotoIndex as "index".
                int selectIndex = adapter.getSelectIndex();
                Logger.i(tag, "selectIndex = " + selectIndex);
                if (selectIndex != -1) {
                    CustomUiInfo customUiInfo = uiInfos.get(selectIndex);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", customUiInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("index",defaultPhotoIndex);
                    setResult(2, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_complite:
                btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void addConnectStatusListener() {
        // The listener is registered only if the device is connected when the screen resumes. Its
        // failure and disconnect callbacks just show a warning toast.
        Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
        if (myDevices != null) {
            if (myDevices.isConnect()) {
                listener = new CSSDKListener() {
                    @Override
                    public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction function) {

                    }

                    @Override
                    public void onConnectFailed(String macAddress, int status, String errorMsg) {
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onDisConnected(String macAddress) {
                        showWarningToast(getString(R.string.app_device_unconnect));
                    }

                    @Override
                    public void onConnecting(String macAddress) {

                    }
                };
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
        // Unregisters whatever listener was last created, pairing each onResume registration with
        // this removal.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    private void showDeleteDialog(final int pos) {
        // The dialog and its cancel button are built once and reused. The button labelled delete
        // is btn_no and the one labelled cancel is btn_yes.
        if (dialog == null) {
            dialog = new FullDialog(this);
            View layout = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_photo));
            Button btn_yes = (Button) layout.findViewById(R.id.btn_yes);
            btn_no = (Button) layout.findViewById(R.id.btn_no);
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
        }

        // Re-bound on every call so the handler captures the pos of the item being deleted now,
        // not the one captured when the dialog was first built.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // The bounds check guards against a pos that no longer exists because the list
                // changed since the dialog opened.
                if (uiInfos != null && pos < uiInfos.size()) {
                    CustomUiInfo uiInfo = uiInfos.get(pos);
                    if (uiDao == null) {
                        uiDao = new CustomUIDao(V101UiPhotoActivity.this);
                    }
                    // Removes the stored row by its id first, then drops the item from the list,
                    // so the list and the database stay in step.
                    uiDao.delete(uiInfo.getId());
                    uiInfos.remove(pos);

                    // Keeps the selection on the same item when possible. With selection 12 and
                    // item 10 deleted, the index becomes 11, which is the same photo after the
                    // shift. Deleting the selected item itself falls back to index 0 and sets
                    // flag.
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
        // Request code 3 is the crop started from onPhotoSelected or onPhotoSelected2. A cancelled
        // crop, or one without a prepared outputFile, adds nothing.
        if (resultCode == RESULT_OK&&requestCode==3) {
            if (outputFile != null) {

                Uri inputUri = FileUtil.getUriForFile(this, outputFile);
                FileUtil.getFilePathString(V101UiPhotoActivity.this, inputUri, filePath);
                // The grid shows the photo through a file Uri of the cropped output, while the DAO
                // row stores filePath.
                Uri uri = Uri.fromFile(outputFile);

                CustomUiInfo customUiInfo = new CustomUiInfo();
                customUiInfo.setDefault(false);
                customUiInfo.setFileUri(uri);
                customUiInfo.setColor(1);
                customUiInfo.setPosition(2);
                uiInfos.add(customUiInfo);

                // The new photo is appended after all existing items and becomes the selection
                // right away.
                defaultPhotoIndex = uiInfos.size() - 1;
                adapter.setSelectIndex(defaultPhotoIndex);
                adapter.notifyDataSetChanged();
                if (uiDao == null) {
                    uiDao = new CustomUIDao(this);
                }
                // The row id returned by the insert is narrowed to int and kept on the item, so a
                // later delete in showDeleteDialog can remove this row.
                customUiInfo.setId((int) uiDao.insert("V101", filePath));
            }

        }
    }

    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> selectedPhotos) {
        super.onPhotoSelected(selectedPhotos);
        // Only the first selected photo is used, through its cut path. An empty or null selection
        // does nothing.
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            try {
                Uri dataUri = Uri.fromFile(new File(selectedPhotos.get(0).getCutPath()));
                // A timestamp in the name gives each crop its own cache file. Any file already at
                // that path is replaced by an empty one before the crop writes to it.
                outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                outputFile.createNewFile();
                filePath = outputFile.getAbsolutePath();
                // ImageUtil builds the crop intent from the source Uri, the output path, and the
                // values 120 and 240. Request code 3 routes the result to onActivityResult.
                Intent intent = ImageUtil.startPhotoZoomV101(dataUri, filePath, 120, 240);
                Logger.d(tag, "startActivity");
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPhotoSelected2(String selectedPhotos) {
        super.onPhotoSelected2(selectedPhotos);
        try {
            // Same flow as onPhotoSelected, but for a single path. There is no null check here, so
            // a null path throws inside the try block and is only printed.
            Uri dataUri = Uri.fromFile(new File(selectedPhotos));
            outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            filePath = outputFile.getAbsolutePath();
            Intent intent = ImageUtil.startPhotoZoomV101(dataUri, filePath, 120, 240);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startImageZoom(Uri uri, File file) {

        // Builds a system crop intent with a 1:2 aspect ratio and an 80 by 160 output. return-data
        // false makes the result go to the EXTRA_OUTPUT file instead of coming back inside the
        // intent, and the result arrives under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 3);

    }

    private void initPhotos() {
        // Loads the items off the main thread. They reach uiInfos and the adapter only through
        // message 1, which adds them and runs update on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The ten built-in images always come first, so indices 0 to 9 are built-in and
                // stored photos start at 10. They get position 2, 5 or 8 in groups, and every one
                // is marked default.
                final List<CustomUiInfo> loaded = new ArrayList<>();
                CustomUiInfo uiInfo = new CustomUiInfo();
                uiInfo.setImageID(R.drawable.ui_v101_bg_1);
                uiInfo.setPosition(2);
                uiInfo.setColor(1);
                uiInfo.setDefault(true);
                CustomUiInfo uiInfo2 = new CustomUiInfo();
                uiInfo2.setImageID(R.drawable.ui_v101_bg_2);
                uiInfo2.setPosition(2);
                uiInfo2.setColor(1);
                uiInfo2.setDefault(true);
                CustomUiInfo uiInfo3 = new CustomUiInfo();
                uiInfo3.setImageID(R.drawable.ui_v101_bg_3);
                uiInfo3.setPosition(2);
                uiInfo3.setColor(1);
                uiInfo3.setDefault(true);
                CustomUiInfo uiInfo4 = new CustomUiInfo();
                uiInfo4.setImageID(R.drawable.ui_v101_bg_4);
                uiInfo4.setPosition(2);
                uiInfo4.setColor(1);
                uiInfo4.setDefault(true);
                CustomUiInfo uiInfo5 = new CustomUiInfo();
                uiInfo5.setImageID(R.drawable.ui_v101_bg_5);
                uiInfo5.setPosition(5);
                uiInfo5.setColor(1);
                uiInfo5.setDefault(true);
                CustomUiInfo uiInfo6 = new CustomUiInfo();
                uiInfo6.setImageID(R.drawable.ui_v101_bg_6);
                uiInfo6.setPosition(5);
                uiInfo6.setColor(1);
                uiInfo6.setDefault(true);
                CustomUiInfo uiInfo7 = new CustomUiInfo();
                uiInfo7.setImageID(R.drawable.ui_v101_bg_7);
                uiInfo7.setPosition(5);
                uiInfo7.setColor(1);
                uiInfo7.setDefault(true);
                CustomUiInfo uiInfo8 = new CustomUiInfo();
                uiInfo8.setImageID(R.drawable.ui_v101_bg_8);
                uiInfo8.setPosition(8);
                uiInfo8.setColor(1);
                uiInfo8.setDefault(true);
                CustomUiInfo uiInfo9 = new CustomUiInfo();
                uiInfo9.setImageID(R.drawable.ui_v101_bg_9);
                uiInfo9.setPosition(8);
                uiInfo9.setColor(1);
                uiInfo9.setDefault(true);
                CustomUiInfo uiInfo10 = new CustomUiInfo();
                uiInfo10.setImageID(R.drawable.ui_v101_bg_10);
                uiInfo10.setPosition(8);
                uiInfo10.setColor(1);
                uiInfo10.setDefault(true);
                loaded.add(uiInfo);
                loaded.add(uiInfo2);
                loaded.add(uiInfo3);
                loaded.add(uiInfo4);
                loaded.add(uiInfo5);
                loaded.add(uiInfo6);
                loaded.add(uiInfo7);
                loaded.add(uiInfo8);
                loaded.add(uiInfo9);
                loaded.add(uiInfo10);
                // The DAO is created lazily here on the worker thread when no earlier call has
                // made it.
                if (uiDao == null) {
                    uiDao = new CustomUIDao(V101UiPhotoActivity.this);

                }
                List<CustomUiInfo> customUiInfos = uiDao.query("V101");
                if (customUiInfos != null && customUiInfos.size() > 0) {
                    for (CustomUiInfo customUiInfo : customUiInfos) {
                        // Every stored photo is given position 2 as it is loaded, whatever value
                        // came from the query.
                        customUiInfo.setPosition(2);
                        loaded.add(customUiInfo);
                    }
                }
                // Sends the list to the main thread, where MyHandler appends it to uiInfos.
                // Touching uiInfos or the adapter from this thread is avoided.
                handler.obtainMessage(1, loaded).sendToTarget();
            }
        }).start();
    }

    private void update() {

        // Clamps an index the loaded list cannot hold. With 12 items and an incoming index of 15,
        // 15 is greater than 11, so the selection resets to 0.
        if (defaultPhotoIndex > (uiInfos.size() - 1)) {
            defaultPhotoIndex = 0;
        }
        adapter.setSelectIndex(defaultPhotoIndex);
        adapter.notifyDataSetChanged();


    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity in memory. If the activity is already gone, the message is ignored.
     */
    private static class MyHandler extends android.os.Handler {
        private WeakReference<V101UiPhotoActivity> reference;

        public MyHandler(V101UiPhotoActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            V101UiPhotoActivity activity = reference.get();
            // Message 1 is the only one handled. It carries the list built in initPhotos, which is
            // appended to the current items before the selection is clamped and shown.
            if (activity != null && msg.what == 1) {
                activity.uiInfos.addAll((List<CustomUiInfo>) msg.obj);
                activity.update();
            }
        }
    }
}
