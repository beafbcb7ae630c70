/*
 * Shows a three-column grid of watch background images and returns the one the user picks.
 * initPhotos builds 32 built-in drawable entries on a worker thread and appends the custom images
 * stored in CustomUIDao under the "GT3" key. It posts that list to MyHandler, which adds it on the
 * main thread to uiInfos, the list the adapter was created with, and then calls update() to clamp
 * the selection. New images come through a picker callback, a crop activity (request code 3) and
 * onActivityResult. Long-press deletion goes through showDeleteDialog, which keeps
 * defaultPhotoIndex pointing at the same item. A device connection listener is registered in
 * onResume and removed in onPause.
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.adapter.GT5UiPhotoAdapter;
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

public class GT5UiPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back, btn_complite;
    private RecyclerView rcy_photo;
    private Button btn_sure, btn_no;
    private GT5UiPhotoAdapter adapter;
    private List<CustomUiInfo> uiInfos;
    private TipDialog2 tipDialog;

    private String tag = GT5UiPhotoActivity.class.getSimpleName();

    /**
     * Delete confirmation dialog, built once on first use and reused for every later deletion.
     */
    private Dialog dialog;
    //图片上次传到的文件
    private String filePath;
    /**
     * Empty cache file that the crop activity writes into. It is set just before the crop is
     * launched, and onActivityResult reads it when the crop returns with request code 3.
     */
    private File outputFile;
    /**
     * Index of the selected item in uiInfos. It starts from the "index" intent extra and is
     * shifted whenever an earlier item is deleted.
     */
    private int defaultPhotoIndex = 0;
    private Handler handler;
    /**
     * Created lazily, either on the worker thread in initPhotos or on the main thread when
     * deleting or adding, whichever runs first.
     */
    private CustomUIDao uiDao;
    /**
     * Becomes true only when the currently selected item is deleted. The back button then also
     * returns a result, so the caller sees the new selection.
     */
    private boolean flag;

    /**
     * Touch-down coordinates, used to tell a tap on the grid from a scroll.
     */
    private float scrollX, scrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui_photo);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Order matters: getData must seed defaultPhotoIndex before initData starts loading, and
        // initData creates the adapter that addListener attaches to.
        getData();
        initView();
        initData();
        addListener();
    }

    private void getData(){
        Intent intent = getIntent();
        if(null != intent){
            // Defaults to 0 (the first built-in image) when the extra is absent. An index past the
            // end of the list is clamped later in update().
            defaultPhotoIndex = intent.getIntExtra("index",0);
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        btn_complite = findViewById(R.id.btn_complite);
        rcy_photo = findViewById(R.id.rcy_photo);
        btn_sure = findViewById(R.id.btn_sure);
    }

    private void initData() {
        // The handler must exist before initPhotos starts its thread, because that thread posts
        // its result through it. MyHandler is created here, so it is bound to this thread's
        // looper.
        handler = new MyHandler(this);
        uiInfos = new ArrayList<>();
        // No off-screen views are cached, so a notifyDataSetChanged rebinds every item.
        rcy_photo.setItemViewCacheSize(0);
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the same list object that MyHandler and the delete and add paths change
        // in place. Each of those changes is followed by notifyDataSetChanged.
        adapter = new GT5UiPhotoAdapter(this, uiInfos);
        rcy_photo.setAdapter(adapter);
        initPhotos();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rcy_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the ACTION_DOWN position is stored; ACTION_UP compares against it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch counts as a tap only if the finger moved at most 5 px on both
                    // axes. For example, a down at (100, 200) and an up at (103, 198) is a tap,
                    // and a tap while in delete mode leaves delete mode.
                    if (v.getId() != 0 && Math.abs(scrollX - event.getX()) <= 5&& Math.abs(scrollY - event.getY()) <= 5) {
                        if (adapter.isCanDelete()) {
                            btn_complite.setVisibility(View.INVISIBLE);
                            adapter.setCanDelete(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Returning false lets the RecyclerView still handle scrolling and item clicks.
                return false;
            }
        });
        adapter.setListener(new GT5UiPhotoAdapter.ClickListener() {
            @Override
            public void onClick(boolean isOtherPhoto, int pos) {
                // While delete mode is on, a tap on any item only leaves delete mode and selects
                // nothing.
                if(adapter.isCanDelete()){
                    btn_complite.setVisibility(View.INVISIBLE);
                    adapter.setCanDelete(false);
                    adapter.notifyDataSetChanged();
                }else {
                    // isOtherPhoto marks the entry for adding a new image. It opens the photo
                    // sheet, whose result arrives in onPhotoSelected or onPhotoSelected2.
                    if (isOtherPhoto) {
                        showPhotoSheet();
                    } else {
                        // Plain selection: the index is kept locally and mirrored into the adapter
                        // so the highlight moves.
                        defaultPhotoIndex = pos;
                        adapter.setSelectIndex(pos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onLongClick(boolean delete) {

                // The delete argument is the current delete mode, and long-press toggles it. From
                // false, delete mode turns on and the "complete" button appears; from true, both
                // are turned off.
                if (!delete) {
                    btn_complite.setVisibility(View.VISIBLE);
                } else {
                    btn_complite.setVisibility(View.INVISIBLE);
                }

                adapter.setCanDelete(!delete);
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
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ib_back:
                // Back normally finishes without a result. Only after the selected item was
                // deleted (flag) does it return the new selection, in the same form as btn_sure.
                if (flag) {
                    int selectIndex = adapter.getSelectIndex();
                    Logger.i(tag, "selectIndex = " + selectIndex);
                    // -1 from the adapter means nothing is selected, so the activity finishes
                    // without setting a result.
                    if (selectIndex != -1) {
                        CustomUiInfo info = uiInfos.get(selectIndex);
                        Intent intent2 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", info);
                        intent2.putExtras(bundle);
                        intent2.putExtra("index", defaultPhotoIndex);
                        // Result code 2 carries the chosen CustomUiInfo as the parcelable "info"
                        // and its grid position as "index".
                        setResult(2, intent2);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.btn_complite:
                // Leaves delete mode explicitly, the same as tapping empty grid space.
                btn_complite.setVisibility(View.INVISIBLE);
                adapter.setCanDelete(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                // Same result as the back path with flag set: the selected entry under "info",
                // defaultPhotoIndex under "index", result code 2.
                int selectIndex = adapter.getSelectIndex();
                Logger.i(tag, "selectIndex = " + selectIndex);
                if (selectIndex != -1) {
                    CustomUiInfo info = uiInfos.get(selectIndex);
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("info", info);
                    intent2.putExtras(bundle);
                    intent2.putExtra("index", defaultPhotoIndex);
                    setResult(2, intent2);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Kept in a field so onPause can remove the same instance that onResume registered.
     */
    private CSSDKListener listener;

    private void addConnectStatusListener() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        // The listener is registered only if the device is connected when the activity resumes. It
        // then warns on a failed connect or a disconnect; the success and connecting callbacks do
        // nothing.
        if(devices != null && devices.isConnect()){

            listener = new CSSDKListener() {
                @Override
                public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction function) {

                }

                @Override
                public void onConnectFailed(String mac, int failedType, String message) {
                    showWarningToast(getString(R.string.app_device_unconnect));
                }

                @Override
                public void onDisConnected(String mac) {
                    showWarningToast(getString(R.string.app_device_unconnect));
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
        // Registering on each resume and removing on each pause keeps at most one listener active
        // while the screen is visible.
        addConnectStatusListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(listener != null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }

    /**
     * 删除弹窗
     */
    private void showDeleteDialog(final int pos) {
        // The layout is inflated only once. btn_no is kept in a field so its listener can be
        // replaced each time below.
        if (dialog == null) {
            dialog = new FullDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = contentView.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.app_delete_photo));
            Button btn_yes = contentView.findViewById(R.id.btn_yes);
            btn_no = contentView.findViewById(R.id.btn_no);
            // The views are relabelled: btn_no, shown in red, performs the deletion, and btn_yes
            // only cancels.
            btn_no.setTextColor(Color.parseColor("#fb4444"));
            btn_no.setText(getString(R.string.app_delete));
            btn_yes.setText(getString(R.string.app_cancel));
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
        }
        // A new listener is set on every call, so the reused dialog always deletes the pos of the
        // latest request and not the one it was first built for.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // A stale position past the end of the list is ignored after the dialog closes.
                if (uiInfos == null || pos >= uiInfos.size()) {
                    return;
                }
                CustomUiInfo info = uiInfos.get(pos);
                if (uiDao == null) {
                    uiDao = new CustomUIDao(GT5UiPhotoActivity.this);
                }
                // The row is removed from the DAO by the entry's id, and then from the in-memory
                // list.
                uiDao.delete(info.getId());
                uiInfos.remove(pos);
                // The selection is kept on the same image. For example, with defaultPhotoIndex 5:
                // deleting 2 moves it to 4, deleting 7 leaves it at 5, and deleting 5 resets it to
                // 0 and sets flag.
                if (defaultPhotoIndex == pos) {
                    defaultPhotoIndex = 0;
                    flag = true;
                } else if (pos < defaultPhotoIndex) {
                    defaultPhotoIndex--;
                }
                adapter.setSelectIndex(defaultPhotoIndex);
                adapter.notifyDataSetChanged();

            }
        });
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows an explanation first, and requests the given permissions only when its button is
     * pressed. permission2 is the request code passed on to the result callback.
     */
    private void showInfoDialog(String content, String[] permissions, int permission2) {
        tipDialog = new TipDialog2(this);
        tipDialog.setContent(content);
        tipDialog.setOpt(getString(R.string.app_spo2_i_get), getString(R.string.app_permission_pro), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInfoDialog();
                ActivityCompat.requestPermissions(GT5UiPhotoActivity.this,
                        permissions, permission2);
            }
        });

        tipDialog.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            // Set to null so that the next showInfoDialog builds a fresh dialog.
            tipDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the crop started by onPhotoSelected or onPhotoSelected2. Any other
        // result, or a cancelled crop, adds nothing.
        if (resultCode == RESULT_OK && requestCode == 3){

            // Without a prepared output file there is no cropped image to add.
            if (outputFile == null){
                return;
            }
            Uri fileUri = FileUtil.getUriForFile(this, outputFile);
            FileUtil.getFilePathString(this ,fileUri, filePath);
            // The entry shows the cropped file through a plain file Uri, while the DAO stores
            // filePath.
            Uri fromFile = Uri.fromFile(outputFile);

            // A custom entry is not default and always gets color 1 and position 1.
            CustomUiInfo info = new CustomUiInfo();
            info.setDefault(false);
            info.setFileUri(fromFile);
            info.setColor(1);
            info.setPosition(1);
            uiInfos.add(info);
            // The new image is appended and selected. For example, with 32 built-ins and 2 stored
            // images it lands at index 34.
            defaultPhotoIndex = uiInfos.size() - 1;
            adapter.setSelectIndex(defaultPhotoIndex);
            adapter.notifyDataSetChanged();
            if (uiDao == null){
                uiDao = new CustomUIDao(this);
            }
            // Stored under the same "GT3" key that initPhotos queries. The returned row id is cast
            // to int and kept on the entry, because deletion uses that id.
            info.setId((int) uiDao.insert("GT3", filePath));

        }
    }

    @Override
    public void onPhotoSelected(ArrayList<LocalMedia> result) {
        super.onPhotoSelected(result);
        // An empty or null selection does nothing; only the first item's cut path is used.
        if (result == null || result.isEmpty())
            return;

        try {
            File file = new File(result.get(0).getCutPath());
            Uri fromFile = Uri.fromFile(file);
            // The current-time suffix gives each crop its own cache file. An existing file is
            // deleted, and an empty one is created for the crop to fill.
            outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()){
                outputFile.delete();
            }
            outputFile.createNewFile();
            filePath = outputFile.getAbsolutePath();
            // The crop output is 240×280 and is written to filePath. Request code 3 routes the
            // result to onActivityResult.
            Intent intent = ImageUtil.startPhotoZoom(fromFile, filePath, 240,280);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as onPhotoSelected, but starts from a plain path. The parameter hides the field,
     * hence this.filePath.
     */
    @Override
    public void onPhotoSelected2(String filePath) {
        super.onPhotoSelected2(filePath);

        try {
            File file = new File(filePath);
            Uri fromFile = Uri.fromFile(file);
            outputFile = new File(getCacheDir(), "custom" + System.currentTimeMillis() + ".jpg");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            this.filePath = outputFile.getAbsolutePath();
            Intent intent = ImageUtil.startPhotoZoom(fromFile, this.filePath, 240, 280);
            Logger.d(tag, "startActivity");
            startActivityForResult(intent, 3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initPhotos() {
        // Runs off the main thread because of the DAO query. It hands its result back only through
        // the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A local list that hides the field, so the worker never touches the list the
                // adapter shows.
                List<CustomUiInfo> uiInfos = new ArrayList<>();

                // Each built-in entry gets a drawable, a position and a color, and is marked
                // default. Entries 1–18 use color 1 and entries 19–32 use color 0.
                CustomUiInfo info1 = new CustomUiInfo();
                info1.setImageID(R.drawable.ui_gt5_bg_1);
                info1.setPosition(3);
                info1.setColor(1);
                info1.setDefault(true);

                CustomUiInfo info2 = new CustomUiInfo();
                info2.setImageID(R.drawable.ui_gt5_bg_2);
                info2.setPosition(3);
                info2.setColor(1);
                info2.setDefault(true);

                CustomUiInfo info3 = new CustomUiInfo();
                info3.setImageID(R.drawable.ui_gt5_bg_3);
                info3.setPosition(2);
                info3.setColor(1);
                info3.setDefault(true);

                CustomUiInfo info4 = new CustomUiInfo();
                info4.setImageID(R.drawable.ui_gt5_bg_4);
                info4.setPosition(1);
                info4.setColor(1);
                info4.setDefault(true);

                CustomUiInfo info5 = new CustomUiInfo();
                info5.setImageID(R.drawable.ui_gt5_bg_5);
                info5.setPosition(1);
                info5.setColor(1);
                info5.setDefault(true);


                CustomUiInfo info6 = new CustomUiInfo();
                info6.setImageID(R.drawable.ui_gt5_bg_6);
                info6.setPosition(1);
                info6.setColor(1);
                info6.setDefault(true);

                CustomUiInfo info7 = new CustomUiInfo();
                info7.setImageID(R.drawable.ui_gt5_bg_7);
                info7.setPosition(4);
                info7.setColor(1);
                info7.setDefault(true);

                CustomUiInfo info8 = new CustomUiInfo();
                info8.setImageID(R.drawable.ui_gt5_bg_8);
                info8.setPosition(5);
                info8.setColor(1);
                info8.setDefault(true);

                CustomUiInfo info9 = new CustomUiInfo();
                info9.setImageID(R.drawable.ui_gt5_bg_9);
                info9.setPosition(6);
                info9.setColor(1);
                info9.setDefault(true);

                CustomUiInfo info10 = new CustomUiInfo();
                info10.setImageID(R.drawable.ui_gt5_bg_10);
                info10.setPosition(7);
                info10.setColor(1);
                info10.setDefault(true);

                CustomUiInfo info11 = new CustomUiInfo();
                info11.setImageID(R.drawable.ui_gt5_bg_11);
                info11.setPosition(7);
                info11.setColor(1);
                info11.setDefault(true);


                CustomUiInfo info12 = new CustomUiInfo();
                info12.setImageID(R.drawable.ui_gt5_bg_12);
                info12.setPosition(7);
                info12.setColor(1);
                info12.setDefault(true);

                CustomUiInfo info13 = new CustomUiInfo();
                info13.setImageID(R.drawable.ui_gt5_bg_13);
                info13.setPosition(7);
                info13.setColor(1);
                info13.setDefault(true);

                CustomUiInfo info14 = new CustomUiInfo();
                info14.setImageID(R.drawable.ui_gt5_bg_14);
                info14.setPosition(8);
                info14.setColor(1);
                info14.setDefault(true);

                CustomUiInfo info15 = new CustomUiInfo();
                info15.setImageID(R.drawable.ui_gt5_bg_15);
                info15.setPosition(8);
                info15.setColor(1);
                info15.setDefault(true);

                CustomUiInfo info16 = new CustomUiInfo();
                info16.setImageID(R.drawable.ui_gt5_bg_16);
                info16.setPosition(9);
                info16.setColor(1);
                info16.setDefault(true);

                CustomUiInfo info17 = new CustomUiInfo();
                info17.setImageID(R.drawable.ui_gt5_bg_17);
                info17.setPosition(9);
                info17.setColor(1);
                info17.setDefault(true);

                CustomUiInfo info18 = new CustomUiInfo();
                info18.setImageID(R.drawable.ui_gt5_bg_18);
                info18.setPosition(9);
                info18.setColor(1);
                info18.setDefault(true);


                CustomUiInfo info19 = new CustomUiInfo();
                info19.setImageID(R.drawable.ui_gt5_bg_19);
                info19.setPosition(3);
                info19.setColor(0);
                info19.setDefault(true);

                CustomUiInfo info20 = new CustomUiInfo();
                info20.setImageID(R.drawable.ui_gt5_bg_20);
                info20.setPosition(3);
                info20.setColor(0);
                info20.setDefault(true);

                CustomUiInfo info21 = new CustomUiInfo();
                info21.setImageID(R.drawable.ui_gt5_bg_21);
                info21.setPosition(3);
                info21.setColor(0);
                info21.setDefault(true);

                CustomUiInfo info22 = new CustomUiInfo();
                info22.setImageID(R.drawable.ui_gt5_bg_22);
                info22.setPosition(3);
                info22.setColor(0);
                info22.setDefault(true);


                CustomUiInfo info23 = new CustomUiInfo();
                info23.setImageID(R.drawable.ui_gt5_bg_23);
                info23.setPosition(1);
                info23.setColor(0);
                info23.setDefault(true);

                CustomUiInfo info24 = new CustomUiInfo();
                info24.setImageID(R.drawable.ui_gt5_bg_24);
                info24.setPosition(1);
                info24.setColor(0);
                info24.setDefault(true);


                CustomUiInfo info25 = new CustomUiInfo();
                info25.setImageID(R.drawable.ui_gt5_bg_25);
                info25.setPosition(2);
                info25.setColor(0);
                info25.setDefault(true);

                CustomUiInfo info26 = new CustomUiInfo();
                info26.setImageID(R.drawable.ui_gt5_bg_26);
                info26.setPosition(6);
                info26.setColor(0);
                info26.setDefault(true);

                CustomUiInfo info27 = new CustomUiInfo();
                info27.setImageID(R.drawable.ui_gt5_bg_27);
                info27.setPosition(7);
                info27.setColor(0);
                info27.setDefault(true);

                CustomUiInfo info28 = new CustomUiInfo();
                info28.setImageID(R.drawable.ui_gt5_bg_28);
                info28.setPosition(7);
                info28.setColor(0);
                info28.setDefault(true);

                CustomUiInfo info29 = new CustomUiInfo();
                info29.setImageID(R.drawable.ui_gt5_bg_29);
                info29.setPosition(7);
                info29.setColor(0);
                info29.setDefault(true);


                CustomUiInfo info30 = new CustomUiInfo();
                info30.setImageID(R.drawable.ui_gt5_bg_30);
                info30.setPosition(8);
                info30.setColor(0);
                info30.setDefault(true);

                CustomUiInfo info31 = new CustomUiInfo();
                info31.setImageID(R.drawable.ui_gt5_bg_31);
                info31.setPosition(9);
                info31.setColor(0);
                info31.setDefault(true);


                CustomUiInfo info32 = new CustomUiInfo();
                info32.setImageID(R.drawable.ui_gt5_bg_32);
                info32.setPosition(9);
                info32.setColor(0);
                info32.setDefault(true);


                // Insertion order sets the grid order, and positions 0–31 are what
                // defaultPhotoIndex and the "index" extra refer to for built-ins.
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

                if (uiDao == null){
                    uiDao = new CustomUIDao(GT5UiPhotoActivity.this);
                }

                // Stored custom images come after the 32 built-ins. Nothing is appended on an
                // empty or null result.
                List<CustomUiInfo> list = uiDao.query("GT3");
                if (list != null && list.size() > 0){
                    uiInfos.addAll(list);
                }

                // Message what=1 carries the full list, and MyHandler appends it on the handler's
                // thread.
                handler.sendMessage(handler.obtainMessage(1, uiInfos));
            }
        }).start();
    }

    private void update() {
        // Clamps an out-of-range starting index to the first item. For example, an "index" extra
        // of 40 with 34 items becomes 0.
        if (defaultPhotoIndex > uiInfos.size() - 1) {
            defaultPhotoIndex = 0;
        }
        adapter.setSelectIndex(defaultPhotoIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static so that it does not hold the activity. It reaches the activity through a weak
     * reference instead.
     */
    private static class MyHandler extends Handler{
        private WeakReference<GT5UiPhotoActivity> reference;
        public MyHandler(GT5UiPhotoActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GT5UiPhotoActivity activity = reference.get();
            // If the activity has already been collected, the loaded list is dropped. Any message
            // other than 1 is ignored.
            if (msg.what == 1 && activity != null){
                // uiInfos is appended to, not replaced, so the adapter keeps the same list object.
                activity.uiInfos.addAll((List<CustomUiInfo>) msg.obj);
                activity.update();
            }
        }
    }

}
