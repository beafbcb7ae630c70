/*
 * Lets the user build a short contact list from the phone's contacts, reorder it by long-press
 * drag, delete entries through a right-side swipe menu, and push the list to the connected device.
 * Adding runs through a consent dialog and the READ_CONTACTS permission, then a background contact
 * query, and MyHandler message 1 opens AddressBookSelectActivity, whose result replaces the list.
 * selectedList is shared by the adapter, the swipe and drag listeners and SpUtil, and is saved as
 * JSON after every change so it survives restarts. QC, MY and Veep devices take the list in one
 * callback-based call. UK devices get a header and then one entry per device reply, driven by
 * MyHandler messages 2 to 6, with a 30-second watchdog and isSendBook blocking the back paths.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.adapter.SimpleSwipeMenuAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.acmenxd.recyclerview.listener.ItemDragCallback;
import com.acmenxd.recyclerview.listener.OnSwipeMenuListener;
import com.acmenxd.recyclerview.listener.RecyclerItemListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.model.SendAddressBook;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.AddressBookToDeviceListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.moudle.QCFunctionManager;
import com.eltavel.fitup.deviceopt.v2.manager.veep.moudle.VeepFunctionManager;
import com.eltavel.fitup.setup.adapter.AddressBookAdapter1;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.ProgressButton;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the click listener for the back, add and send buttons in addListener, so
 * onClick dispatches on the view id.
 */
public class AddressBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the skin theme last read from SkinManager; 0 and 1 pick the normal button colours, 2
     * picks the dark ones, and any other value leaves the colours as they are.
     */
    private int theme = 0;
    private static final String tag = "AddressBookActivity";
    private ImageButton ib_back, ib_add_book;
    private Button btn_add_addressBook;
    private ProgressButton btn_to_device;
    /**
     * Holds the phone contacts from the last query, with duplicate numbers and duplicate names
     * removed. Stays null until the first query and is refilled in place on each later one.
     */
    private List<Contract> contracts;
    /**
     * Request code for the selector screen; onActivityResult tests only the result code 2, not
     * this value.
     */
    private static final int REQUEST_CODE = 1;
    private SwipeRecyclerView rcy_address_book;
    private RelativeLayout rl_add_addressBook, rl_content;
    private TextView tv_address_book_add_tips;
    private AddressBookAdapter1 addressBookAdapter;
    /**
     * The list shown and sent to the device. It is rewritten to SpUtil as JSON after each add,
     * move and delete, and onActivityResult replaces the whole object, so code should read the
     * field each time rather than keep a reference to it.
     */
    private List<Contract> selectedList;
    /**
     * Each dialog field is built lazily and set back to null on dismiss, so the next show builds a
     * new dialog.
     */
    private ConfirmDialog tipDialogPro;
    private ConfirmDialog2 tipDialog, tipDialogDel;
    /**
     * Set to 1 only for the duration of a UK transfer; while it is 1, the back button and the back
     * key show a sync warning instead of leaving. Reset to 0 by sendFail and sendSuccessUpdate.
     */
    private int isSendBook = 0;
    /**
     * Position of the entry the UK transfer has reached, advanced by one on each state-2 device
     * reply. sendFail sets it to -1, which tells the next state-2 reply to restart the whole
     * transfer from the header.
     */
    private int index = 0;
    /**
     * Created in initData on the UI thread, so every message, including the one posted from
     * QueryContractThread, is handled on that thread.
     */
    private MyHandler handler;
    /**
     * Percentage shown on the send button during a UK transfer; it reaches 100 when the last entry
     * is acknowledged and is reset to 0 afterwards.
     */
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which writes to the views, and initData must run
        // before addListener, which needs the adapter that initData creates.
        setContentView(R.layout.activity_address_book);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_add_book = findViewById(R.id.ib_add_book);
        rcy_address_book = findViewById(R.id.rcy_address_book);
        btn_add_addressBook = findViewById(R.id.btn_add_addressBook);
        rl_add_addressBook = findViewById(R.id.rl_add_addressBook);
        rl_content = findViewById(R.id.rl_content);
        btn_to_device = findViewById(R.id.btn_to_device);
        tv_address_book_add_tips = findViewById(R.id.tv_address_book_add_tips);
    }

    private void initData() {
        DeviceFunction sportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // Fills the hint with the device's maximum contact count, or with "10" when there is no
        // function data. toSelectAddressBook uses a resource fallback instead, and also applies it
        // when the count is 0.
        tv_address_book_add_tips.setText(getResources().getString(R.string.app_address_book_add, sportData == null ? "10" : String.valueOf(sportData.getAddressBookCount())));
        handler = new MyHandler(this);
        selectedList = new ArrayList<>();
        int th = SkinManager.get().getCurTheme();
        theme = th;
        // Restores the list saved by an earlier visit; an empty string leaves selectedList as the
        // empty list created just above.
        String transformStr = SpUtil.getContractToDis(this);
        Logger.d(tag, "contractStr=" + transformStr);
        if (!TextUtils.isEmpty(transformStr)) {
            selectedList = new Gson().fromJson(transformStr, new TypeToken<List<Contract>>() {
            }.getType());
        }
        // Must follow the restore so the visibility switch sees the saved entries.
        changeAddButton();
        rcy_address_book.setLayoutManager(new LinearLayoutManager(this));
        rcy_address_book.setItemAnimator(new DefaultItemAnimator());
        rcy_address_book.setLongPressDragEnabled(true); // 长按拖拽
        rcy_address_book.setItemViewSwipeEnabled(false); // 关闭侧滑删除
        // 设置菜单创建器。
        rcy_address_book.setSwipeMenuCreator(menuCreator);
        // The right-side delete item built by menuCreator is handled here; ItemTouchHelper
        // swipe-to-delete is off, so this menu is the only swipe path to a delete.
        rcy_address_book.setOnItemMenuClickListener(menuClickListener);
        rcy_address_book.setOnItemStateChangedListener(changedListener); // 当Item状态改变的时候。
        rcy_address_book.setOnItemMoveListener(moveListener);// 监听拖拽，更新UI。
        // The adapter is built over the field's current list object; onActivityResult has to build
        // a new adapter when it swaps that object.
        addressBookAdapter = new AddressBookAdapter1(this, selectedList, false);
        rcy_address_book.setAdapter(addressBookAdapter);
        // Applies the idle colours to the send button before any transfer starts.
        setProgressButtonColor();
    }


    /**
     * Gives every row, whatever its view type, one delete item on the right; the left menu stays
     * empty.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The width comes from a dimension resource, so it scales with screen density; the
            // height matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);

            // 高度为MATCH_PARENT，保持和Item一样高。
            SwipeMenuItem deleteItem = new SwipeMenuItem(AddressBookActivity.this)
                    .setBackground(R.color.nor_cl_setting_delete_bg)
                    .setText(R.string.app_delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(17)
                    .setTextTypeface(Typeface.DEFAULT_BOLD)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。

        }
    };


    /**
     * Handles a tap on the swipe menu's delete item.
     */
    private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the menu before the list changes, so the open menu is not left on a row that
            // moves or disappears.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                Logger.d(tag, "点击删除--" + menuPosition);
                // Returns quietly when there is nothing to delete.
                if (selectedList == null || selectedList.size() <= 0) {
                    return;
                }
                // The last entry is never removed here. The list is only redrawn, and
                // showDelDialog decides whether to clear it locally only or clear it on the device
                // as well.
                if (selectedList.size() == 1) {
                    addressBookAdapter.notifyDataSetChanged();
                    showDelDialog();
                } else {
                    // adapterPosition indexes selectedList directly, since the adapter shows that
                    // list with no headers. After removal the list is saved, redrawn, and the
                    // empty-state layout is rechecked.
                    selectedList.remove(adapterPosition);
                    SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
                    addressBookAdapter.notifyDataSetChanged();
                    changeAddButton();
                }
            }
        }
    };

    /**
     * Lifts the dragged card and hides its view_item while a drag lasts, and restores both when
     * the finger is lifted.
     */
    private OnItemStateChangedListener changedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {// 拖拽的时候抬高Item。
                Logger.d(tag, "拖拽");
                // The cast assumes every row comes from AddressBookAdapter1's ItemViewHolder,
                // which is the only adapter set in initData.
                AddressBookAdapter1.ItemViewHolder viewHolder1 = (AddressBookAdapter1.ItemViewHolder) viewHolder;
                viewHolder1.cv_item.setCardElevation(10.0f);
                viewHolder1.view_item.setVisibility(View.GONE);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                Logger.d(tag, "手指松开");
                AddressBookAdapter1.ItemViewHolder viewHolder1 = (AddressBookAdapter1.ItemViewHolder) viewHolder;
                viewHolder1.cv_item.setCardElevation(0.0f);
                viewHolder1.view_item.setVisibility(View.VISIBLE);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                Logger.d(tag, "滑动删除");
            }
        }
    };

    /**
     * Moves an entry one slot each time the drag passes over a neighbour, keeping selectedList in
     * the same order as the screen.
     */
    private OnItemMoveListener moveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 获取原始的ViewType和目标的ViewType。
            int fromViewType = srcHolder.getItemViewType();
            int toViewType = targetHolder.getItemViewType();

            // 不是同一种ViewType不可以移动。
            if (fromViewType != toViewType) {
                return false;
            }

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // Swapping rather than moving is enough because each callback covers a single step;
            // dragging from 0 to 2 arrives as 0↔1 and then 1↔2, which gives the same order as a
            // move.
            Collections.swap(selectedList, fromPosition, toPosition);
            addressBookAdapter.notifyItemMoved(fromPosition, toPosition);
            // Saves after every step, so the stored order matches the screen even if the activity
            // is killed during a drag.
            SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));

            return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    /**
     * Gives the button, progress and background colours one shared value, so the idle button shows
     * as a single solid colour; theme 2 uses the dark variant.
     */
    private void setProgressButtonColor() {
        theme = SkinManager.get().getCurTheme();
        Logger.d(tag, "theme=" + theme);
        if (theme == 0) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device));
        } else if (theme == 1) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device));
        } else if (theme == 2) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_dark));
        }
    }

    /**
     * Shows the add prompt when the list is empty and the list with its send button otherwise. It
     * is called after each change to selectedList's size.
     */
    private void changeAddButton() {
        if (selectedList.size() > 0) {
            rl_add_addressBook.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            btn_to_device.setVisibility(View.VISIBLE);
        } else {
            rl_add_addressBook.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            btn_to_device.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a SimpleSwipeMenuAdapter over selectedList and installs it on the list in place of
     * the current adapter, then attaches a RecyclerItemListener with a drag callback.
     */
    private void setRecyclerListener() {
        SimpleAdapter<Contract> simpleAdapter = new SimpleAdapter<Contract>(R.layout.view_address_book_item, selectedList) {
            @Override
            public void convert(ViewHolder viewHolder, Contract model, int position) {
                TextView tv_ab_name = (TextView) viewHolder.getView(R.id.tv_abName);
                TextView tv_ab_number = (TextView) viewHolder.getView(R.id.tv_abNumber);
                tv_ab_name.setText(model.getName());
                tv_ab_number.setText(model.getPhone());
            }
        };
        // Rows are bound the same way as in the plain SimpleAdapter above: the contact's name and
        // phone go into the item's two text views.
        SimpleSwipeMenuAdapter<Contract> swipeMenuAdapter = new SimpleSwipeMenuAdapter<Contract>(R.layout.view_address_book_item, selectedList, new OnSwipeMenuListener() {
            @Override
            public int[] getLeftMenuLayoutIds(int position) {
                return null;
            }

            @Override
            public int[] getRightMenuLayoutIds(int position) {
                // Returns the menu layout followed by the id of the button inside it.
                return new int[]{R.layout.view_address_book_item_menu, R.id.btn_delete};
            }

            @Override
            public boolean onMenuItemClick(int position, int menuId, int direction) {
                // A delete tap is only logged here; the list is left unchanged, and returning true
                // reports the click as handled.
                if (menuId == R.id.btn_delete) {
                    Logger.d(tag, "position=" + position + "\tdirection=" + direction);
                }
                return true;
            }
        }) {
            @Override
            public void convert(ViewHolder viewHolder, Contract model, int position) {
                TextView tv_ab_name = (TextView) viewHolder.getView(R.id.tv_abName);
                TextView tv_ab_number = (TextView) viewHolder.getView(R.id.tv_abNumber);
                tv_ab_name.setText(model.getName());
                tv_ab_number.setText(model.getPhone());
            }
        };
        rcy_address_book.setAdapter(swipeMenuAdapter);
        RecyclerItemListener dragLongClickListener = new RecyclerItemListener(rcy_address_book);
        // 需要设置拖拽的Item坐标转换监听器
        dragLongClickListener.setItemDragCallback(new ItemDragCallback() {

            @Override
            protected int getDragFlags() {
                Logger.d(tag, "getDragFlags");
                return super.getDragFlags();
            }

            // Allows every drag transfer but moves nothing in selectedList itself.
            @Override
            public boolean onTransformData(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to, int dragFlags, int fromPosition, int toPosition, int fromXOffset) {
                Logger.d(tag, "onTransformData");
                return true;// 返回true允许操作，返回false不允许操作。
            }

            @Override
            public boolean onTransformCheck(RecyclerView.ViewHolder viewHolder, int itemViewPosition) {
                Logger.d(tag, "onTransformCheck");
                return super.onTransformCheck(viewHolder, itemViewPosition);
            }

            @Override
            public boolean onTransformToCheck(RecyclerView.ViewHolder viewHolder, int itemViewPosition) {
                Logger.d(tag, "onTransformToCheck");
                return super.onTransformToCheck(viewHolder, itemViewPosition);
            }

            @Override
            public void onSelectedStart(RecyclerView.ViewHolder viewHolder) {
                Logger.d(tag, "onSelectedStart");
                // Raises the dragged row while it is held; onSelectedEnd lowers it back to 0.
                viewHolder.itemView.setTranslationZ(10f);// 开始拖动的时候
            }

            @Override
            public void onSelectedEnd(RecyclerView.ViewHolder viewHolder) {
                Logger.d(tag, "onSelectedEnd");
                viewHolder.itemView.setTranslationZ(0f);// 结束拖动的时候
            }
        });
    }

    /**
     * Builds an ItemTouchHelper callback with long-press drag on, swipe off, and drag steps that
     * swap entries, then attaches it to the list.
     */
    private void onLongClick() {
        // 实现ItemTouchHelper提供的回调方法。
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            // 告诉ItemTouchHelper哪些方向移动，哪些方向滑动（删除）。
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                int dragFlags = 0;// 拖拽的方向，上下左右。
                int swipeFlags = 0;// 滑动的方向。
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // A vertical linear list drags up and down and swipes sideways, while a horizontal
                // one does the reverse; other layout managers keep both flags at 0, which blocks
                // both gestures.
                if (manager instanceof LinearLayoutManager) {
                    int orientation = ((LinearLayoutManager) manager).getOrientation();
                    if (orientation == LinearLayoutManager.VERTICAL) {// 纵向布局
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {// 横向布局
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                } else if (manager instanceof GridLayoutManager) {// 网格布局支持四个方向
                    int orientation = ((LinearLayoutManager) manager).getOrientation();
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }

                // 被触摸的Item.
                viewHolder.itemView.setTranslationZ(15.0f);

                Logger.d(tag, "getMovementFlags drag=" + dragFlags + "\tswip=" + swipeFlags);
                // The flags are also computed on every touch; because isItemViewSwipeEnabled
                // returns false, swipe flags never start a swipe from a gesture.
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            // 当Item被拖拽的时候被回调。
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 原始的位置;
                int from = viewHolder.getAdapterPosition();
                // 目标位置；
                int to = target.getAdapterPosition();

                // Logs the same adapter positions that are then swapped in the list.
                Logger.d(tag, "onMove position=" + (viewHolder.getAdapterPosition()) + "\ttargetPosition=" + (target.getAdapterPosition()));

                // 更新数组数据的位置。
                Collections.swap(selectedList, from, to);

                // The positions are read again after the swap, which has no effect on them,
                // because the swap changes only the list and not the view holders.
                addressBookAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Like moveListener, saves after every step.
                SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));

                // 返回true则移动，返回false不移动。
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // 根据滑动的距离改变透明度。
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fades a row in proportion to how far it has been swiped. In a vertical list
                    // 1000 px wide, a dX of 250 gives 1 − 250/1000 = 0.75.
                    float alpha = 1.0f;
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int orientation = ((LinearLayoutManager) manager).getOrientation();
                        if (orientation == LinearLayoutManager.HORIZONTAL) {// 横向布局
                            alpha = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();
                        } else if (orientation == LinearLayoutManager.VERTICAL) {
                            alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                        }
                    }

                    // 滑动的时候变透明。
                    viewHolder.itemView.setAlpha(alpha);

                }
                Logger.d(tag, "onChildDraw dx=" + dX + "\tdy=" + dY + "\tactionState=" + actionState + "\tisCurrentlyActive=" + isCurrentlyActive);
                // The alpha is set before the super call, so the default translation is drawn with
                // the faded row.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Logger.d(tag, "onChildDrawOver dx=" + dX + "\tdy=" + dY + "\tactionState=" + actionState + "\tisCurrent=" + isCurrentlyActive);
            }

            // 当Item被侧滑删除的时候被回调。
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiped rows are only logged; no entry is removed.
                Logger.d(tag, "onSwiped position=" + viewHolder.getAdapterPosition() + "\tdirection=" + direction);

            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                Logger.d(tag, "canDropOver");
                return true;
            }

            // Long-press drag is on and swipe is off, so onMove is the only callback here that
            // changes the data.
            @Override
            public boolean isLongPressDragEnabled() {
                // 返回true表示你可以拖拽。
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // 返回true表示你可以滑动。
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Logger.d(tag, "onSelectedChanged actionState=" + actionState + "\tscrollState=" + rcy_address_book.getScrollState());
                // 状态改变的时候会回调。根据状态改变对应的Item背景色。
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {// 拖拽的时候背景为蓝色。
                    // Only the drag state changes the background; clearView resets the elevation
                    // but not this colour.
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#3F51B5"));
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Calls super first so ItemTouchHelper resets its own translation before the Z
                // value is cleared.
                super.clearView(recyclerView, viewHolder);
                Logger.d(tag, "clearView");
                // 当手指松开的时候，恢复Item高度。
                viewHolder.itemView.setTranslationZ(0f);
            }
        };

        // 创建ItemTouchHelper。
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // 关联RecyclerView。
        itemTouchHelper.attachToRecyclerView(rcy_address_book);
    }

    /**
     * Registers the button clicks and the adapter's row delete. It is called again from
     * onActivityResult because the new adapter comes without a listener.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_add_addressBook.setOnClickListener(this);
        ib_add_book.setOnClickListener(this);
        btn_to_device.setOnClickListener(this);
        // Row delete buttons follow the same rules as the swipe menu: the last entry goes through
        // the dialog, and any other entry is removed, saved and redrawn.
        addressBookAdapter.setListener(new AddressBookAdapter1.OnItemOptLister() {
            @Override
            public void onItemDelete(int position) {
                Logger.d(tag, "position=" + position);
                if (selectedList == null || selectedList.size() <= 0) {
                    return;
                }
                // With one entry left, the redraw resets the row and nothing is removed until the
                // dialog is answered.
                if (selectedList.size() == 1) {
                    addressBookAdapter.notifyDataSetChanged();
                    showDelDialog();
                } else {
                    // The position comes from the adapter and indexes selectedList directly.
                    selectedList.remove(position);
                    SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
                    addressBookAdapter.notifyDataSetChanged();
                    changeAddButton();
                }

            }

            @Override
            public void onItemClick(int position) {
            }
        });
    }


    /**
     * Handles the back button, the two add buttons and the send button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back leaves only when no transfer is running; onKeyDown applies the same check
                // to the hardware key.
                if (isSendBook == 0) {
                    finish();
                } else if (isSendBook == 1) {
                    showWarningToast(getString(R.string.app_is_sync));
                }
                break;
            case R.id.btn_add_addressBook:
            case R.id.ib_add_book:
                // Without READ_CONTACTS the consent dialog comes first; its agree button then asks
                // for the permission or queries straight away.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    showTipDialog();
                } else {
                    queryContract();
                }
                break;
            case R.id.btn_to_device:
                // An empty list sends nothing, so no device call or timer starts.
                if (selectedList.isEmpty()) {
                    return;
                }
                // QC, MY and Veep devices take the whole list in one call and report back through
                // JWCallback. onSuccess updates the screen, onError shows a failure toast, and
                // isSendBook stays 0 on these paths.
                if (CSSDKManager.getInstance().isQCDevice()) {
                    QCFunctionManager.getInstance().setAddressBookList(selectedList, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            sendSuccess();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(getResources().getString(R.string.app_address_book_to_device4));
                        }
                    });
                } else if (CSSDKManager.getInstance().isMYDevice()) {
                    MYFunctionManager.getInstance().setAddressBookList(selectedList, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            sendSuccess();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(getResources().getString(R.string.app_address_book_to_device4));
                        }
                    });
                } else if (CSSDKManager.getInstance().isUKDevice()) {
                    // The UK transfer starts with a state-0 header that carries the entry count.
                    // Message 2 then queues entry 0 after 1 s, and device replies drive the rest.
                    // Message 4 calls sendFail after 30 s without a device reply unless
                    // sendSuccessUpdate removes it first. Setting isSendBook to 1 blocks both
                    // back paths until the run ends.
                    isSendBook = 1;
                    index = 0;
                    btn_to_device.setEnabled(false);
                    updateBtnState();
                    updateProText(index);
                    SendAddressBook sendAddressBook = new SendAddressBook();
                    sendAddressBook.setSendState(0);
                    sendAddressBook.setAddressLen(selectedList.size());
                    sendAddressBookToDevice(sendAddressBook);
                    handler.sendEmptyMessageDelayed(2, 1000);
                    handler.sendEmptyMessageDelayed(4, 30000);
                } else if (CSSDKManager.getInstance().isVeepDevice()) {
                    VeepFunctionManager.getInstance().setAddressBookList(selectedList, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            sendSuccess();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            showWarningToast(getResources().getString(R.string.app_address_book_to_device4));
                        }
                    });

                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends one UK packet and sets up the listener that moves the transfer on. Each state-2 reply
     * advances index and queues the next entry, or finishes the run; other reply states are only
     * logged.
     */
    private void sendAddressBookToDevice(SendAddressBook sendAddressBook) {
        UkOptManager.getInstance(this).setAddressBookToDevice(sendAddressBook, new AddressBookToDeviceListener() {
            @Override
            public void onDeviceRsp(int state) {
                Logger.d(tag, "sendAddressBookToDevice state=" + state);
                // Only state 2 moves the transfer on or restarts it.
                if (state == 2) {
                    // index is -1 only after sendFail; a late state-2 reply then starts the whole
                    // transfer again with the same steps as the send button.
                    if (index == -1) {
                        Logger.d(tag, "sendAddressBookToDevice state11111=" + state);
                        isSendBook = 1;
                        index = 0;
                        btn_to_device.setEnabled(false);
                        updateBtnState();
                        updateProText(index);
                        SendAddressBook sendAddressBook = new SendAddressBook();
                        sendAddressBook.setSendState(0);
                        sendAddressBook.setAddressLen(selectedList.size());
                        sendAddressBookToDevice(sendAddressBook);
                        handler.sendEmptyMessageDelayed(2, 1000);
                        handler.sendEmptyMessageDelayed(4, 30000);
                    } else {
                        Logger.d(tag, "sendAddressBookToDevice state2222=" + state);
                        // Each acknowledgement counts one more entry as delivered and pushes the
                        // 30-second watchdog back by removing the pending message 4 and posting a
                        // new one.
                        index++;
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, 30000);

                        // Builds the per-entry step: 10 divided by the count, cut to one decimal
                        // place, times 10. For 3 entries 10/3 = 3.33 becomes 3.3, so the step is
                        // 33 and index 1 and 2 show 33 and 66; for 4 entries the step is 25.
                        float n = 10f / (float) selectedList.size();
                        BigDecimal bigDecimal = new BigDecimal(n);
                        if (index < selectedList.size()) {
                            // Cutting to one decimal keeps the percentage below 100 until the last
                            // entry; with 15 entries the step is 6, so index 14 shows 84 and the
                            // next reply jumps to 100.
                            progress = (int) (bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).floatValue() * 10 * index);
                            updateProText(progress);
                            SendAddressBook sendAddressBook = new SendAddressBook();
                            sendAddressBook.setSendState(2);
                            sendAddressBook.setAddressName(selectedList.get(index).getName());
                            sendAddressBook.setAddressPhone(selectedList.get(index).getPhone());
                            Message message = new Message();
                            message.what = 3;
                            message.obj = sendAddressBook;
                            // The next entry goes out through message 3 after 500 ms rather than
                            // directly from inside the device callback.
                            handler.sendMessageDelayed(message, 500);
                        } else if (index >= selectedList.size()) {
                            progress = 100;
                            updateProText(progress);
                            // Message 5 calls sendSuccess after 500 ms, which then posts message 6
                            // to reset the button.
                            handler.sendEmptyMessageDelayed(5, 500);
                        }
                    }
                }
            }
        });
    }


    /**
     * Queues the first entry (index 0) as a state-2 packet; later entries are queued from the
     * device replies in sendAddressBookToDevice.
     */
    private void startSendAddressBookData() {
        if (selectedList.size() > 0) {
            SendAddressBook sendAddressBook = new SendAddressBook();
            sendAddressBook.setSendState(2);
            sendAddressBook.setAddressName(selectedList.get(0).getName());
            sendAddressBook.setAddressPhone(selectedList.get(0).getPhone());
            Message message = new Message();
            message.what = 3;
            message.obj = sendAddressBook;
            // Uses the same 500 ms message 3 path as later entries; an empty list queues nothing.
            handler.sendMessageDelayed(message, 500);
        }
    }


    /**
     * Runs when message 4 fires after 30 s with no device reply. It ends the transfer, lets the
     * user leave and send again, and sets index to -1 so a late reply restarts from the start.
     */
    private void sendFail() {
        isSendBook = 0;
        // -1 is the marker that onDeviceRsp checks for.
        index = -1;
        btn_to_device.setEnabled(true);
        showWarningToast(getResources().getString(R.string.app_address_book_to_device4));
        setProgressButtonColor();
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device1));
        progress = 0;
        btn_to_device.setProgress(progress);
        btn_to_device.reset();
    }

    /**
     * Shows the finished text with the current progress value, then resets the button one second
     * later through message 6. The UK path reaches it with progress at 100; the QC, MY and Veep
     * paths do not set progress, so the text shows whatever value the field holds.
     */
    private void sendSuccess() {
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device3, getResources().getString(R.string.app_percent_pre) + progress + getResources().getString(R.string.app_percent_suf)));
        // The one-second delay leaves the finished text on screen before the idle label returns.
        handler.sendEmptyMessageDelayed(6, 1000);
    }

    /**
     * Ends a transfer: unlocks back navigation, shows the success toast, and puts the button back
     * to its idle colours and label.
     */
    private void sendSuccessUpdate() {
        isSendBook = 0;
        index = 0;
        btn_to_device.setEnabled(true);
        showWarningSuccessToast(getResources().getString(R.string.app_address_book_to_device5));
        setProgressButtonColor();
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device1));
        progress = 0;
        // Draws a full bar before reset, while the field itself goes back to 0 for the next run.
        btn_to_device.setProgress(100);
        btn_to_device.reset();
        // Removes the pending watchdog so sendFail cannot fire after a success.
        handler.removeMessages(4);
    }

    /**
     * Colours the button for the sending state: the button and background take the bg variant
     * while the progress fill keeps the main colour, so the fill stands out as it grows.
     */
    private void updateBtnState() {
        theme = SkinManager.get().getCurTheme();
        Logger.d(tag, "theme=" + theme);
        if (theme == 0) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_bg));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_bg));
        } else if (theme == 1) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_bg));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_bg));
        } else if (theme == 2) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_dark_bg));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_dark_bg));
        }
    }

    /**
     * Despite the parameter name, the value is a percentage; it moves the bar and is placed
     * between the percent prefix and suffix strings in the label.
     */
    private void updateProText(int position) {
        btn_to_device.setProgress(position);
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device2, getResources().getString(R.string.app_percent_pre) + position + getResources().getString(R.string.app_percent_suf)));
    }

    /**
     * Asks for READ_CONTACTS with request code 1, which onRequestPermissionsResult matches; if the
     * permission is already granted, it queries straight away.
     */
    private void checkContractPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            queryContract();
        }
    }

    /**
     * 查询通讯录
     */
    private synchronized void queryContract() {
        // The spinner is dismissed in QuerContract once the cursor has been read.
        showProgress("");
        QueryContractThread queryContractThread = new QueryContractThread(this);
        // The contacts query runs off the UI thread; its result reaches the UI through MyHandler
        // message 1.
        queryContractThread.start();
    }

    /**
     * Holds the activity weakly, so a query that starts after the activity is gone does nothing.
     */
    private static class QueryContractThread extends Thread {
        private final WeakReference<AddressBookActivity> reference;

        QueryContractThread(AddressBookActivity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void run() {
            super.run();
            AddressBookActivity addressBookActivity = reference.get();
            if (addressBookActivity != null) {
                addressBookActivity.QuerContract();
            }
        }
    }

    /**
     * Runs the numbered steps of the screen: 1 opens the selector, 2 queues the first UK entry, 3
     * sends the entry carried in obj, 4 is the timeout failure, 5 is the finished text and 6 is
     * the final reset. The weak reference means messages for a collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddressBookActivity> reference;

        MyHandler(AddressBookActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressBookActivity addressBookActivity = reference.get();
            if (addressBookActivity != null) {
                if (msg.what == 1) {
                    addressBookActivity.toSelectAddressBook();
                } else if (msg.what == 2) {
                    addressBookActivity.startSendAddressBookData();
                } else if (msg.what == 3) {
                    // Message 3 must carry a SendAddressBook in obj; the cast fails for anything
                    // else.
                    addressBookActivity.sendAddressBookToDevice((SendAddressBook) msg.obj);
                } else if (msg.what == 4) {
                    addressBookActivity.sendFail();
                } else if (msg.what == 5) {
                    addressBookActivity.sendSuccess();
                } else if (msg.what == 6) {
                    addressBookActivity.sendSuccessUpdate();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches checkContractPermission. An empty result array, as when the request is
        // cancelled, is treated as a refusal.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    queryContract();
                } else {
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            } else {
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }

    /**
     * Explains why contacts are needed before the system prompt appears. Refusing only closes the
     * dialog, and agreeing continues to the permission check.
     */
    private void showTipDialog() {
        if (tipDialogPro == null) {
            tipDialogPro = new ConfirmDialog(this);
            tipDialogPro.setTitle(getString(R.string.app_hint));
            tipDialogPro.setContent(getString(R.string.app_address_book_tip_text));
            tipDialogPro.setNegativeOpt(getString(R.string.app_refuse), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipDialog();
                }
            });
            tipDialogPro.setActiveOpt(getString(R.string.app_argee), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipDialog();
                    // The dialog is dismissed first, so the system permission prompt does not
                    // appear over it.
                    checkContractPermission();
                }
            });
        }
        tipDialogPro.show();
    }

    /**
     * Nulling the field makes the next showTipDialog build a new dialog.
     */
    private void dismissTipDialog() {
        if (tipDialogPro != null) {
            tipDialogPro.dismiss();
            tipDialogPro = null;
        }
    }


    /**
     * Shows a consent dialog with the given text; agreeing requests the given permissions with the
     * given request code.
     */
    private void showInfoDialog(String content, final String[] string, final int index) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog2(this);
            tipDialog.setContent(content);
            tipDialog.setNegativeOpt(getString(R.string.app_rank_disagree), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                }
            });
            tipDialog.setActiveOpt(getString(R.string.app_argee), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissInfoDialog();
                    // Results come back through onRequestPermissionsResult, which reacts only to
                    // code 1.
                    ActivityCompat.requestPermissions(AddressBookActivity.this, string, index);
                }
            });
        }
        tipDialog.show();
    }

    /**
     * Nulling the field lets a later call build a dialog with new content, because content is set
     * only when the dialog is created.
     */
    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Offered when the last entry is deleted. One choice only clears the saved list on the phone,
     * and the other also clears the device through delBookData.
     */
    private void showDelDialog() {
        if (tipDialogDel == null) {
            tipDialogDel = new ConfirmDialog2(this);
            tipDialogDel.setContent(getResources().getString(R.string.app_del_book1));
            tipDialogDel.setNegativeOpt(getResources().getString(R.string.app_del_book3), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDelDialog();
                    // This choice clears the local list and storage but sends nothing to the
                    // device.
                    selectedList.clear();
                    SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
                    addressBookAdapter.notifyDataSetChanged();
                    changeAddButton();
                }
            });
            tipDialogDel.setActiveOpt(getResources().getString(R.string.app_del_book2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDelDialog();
                    selectedList.clear();
                    // A single blank Contract stands in for the list, so the UK header sent by
                    // delBookData carries a length of 1. The QC, MY and Veep branches pass null instead
                    // and clear this list straight after.
                    selectedList.add(new Contract());
                    delBookData();
                }
            });
        }
        tipDialogDel.show();
    }

    private void dismissDelDialog() {
        if (tipDialogDel != null) {
            tipDialogDel.dismiss();
            tipDialogDel = null;
        }
    }

    /**
     * Clears the device's address book for the connected device type, then clears the local list,
     * its saved JSON and the screen.
     */
    private void delBookData() {
        if (CSSDKManager.getInstance().isQCDevice()) {
            // Passes null as the list. A success runs sendSuccess, which shows the finished text
            // and resets the button; errors are ignored.
            QCFunctionManager.getInstance().setAddressBookList(null, new JWCallback() {
                @Override
                public void onSuccess() {
                    sendSuccess();
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
            // The local clear runs at once, without waiting for the callback.
            selectedList.clear();
            SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
            addressBookAdapter.notifyDataSetChanged();
            changeAddButton();
        } else if (CSSDKManager.getInstance().isMYDevice()) {
            MYFunctionManager.getInstance().setAddressBookList(null, new JWCallback() {
                @Override
                public void onSuccess() {
                    sendSuccess();
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
            selectedList.clear();
            SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
            addressBookAdapter.notifyDataSetChanged();
            changeAddButton();
        } else if (CSSDKManager.getInstance().isUKDevice()) {
            // Sends only the header packet, with the length taken from the list, which is 1 at
            // this point because of the blank entry showDelDialog added.
            SendAddressBook sendAddressBook = new SendAddressBook();
            sendAddressBook.setSendState(0);
            sendAddressBook.setAddressLen(selectedList.size());
            sendDelBook(sendAddressBook);
        } else if (CSSDKManager.getInstance().isVeepDevice()) {
            VeepFunctionManager.getInstance().setAddressBookList(null, new JWCallback() {
                @Override
                public void onSuccess() {
                    sendSuccess();
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
            selectedList.clear();
            SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
            addressBookAdapter.notifyDataSetChanged();
            changeAddButton();
        }
    }

    /**
     * Sends the UK header, ignores every reply, and clears the local list right away; no entry
     * packets, handler messages or timeout are involved.
     */
    private void sendDelBook(SendAddressBook sendAddressBook) {
        UkOptManager.getInstance(this).setAddressBookToDevice(sendAddressBook, new AddressBookToDeviceListener() {
            @Override
            public void onDeviceRsp(int state) {
            }
        });
        // This clear also removes the blank entry added in showDelDialog, so the saved JSON ends
        // up as an empty array.
        selectedList.clear();
        SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
        addressBookAdapter.notifyDataSetChanged();
        changeAddButton();
    }

    /**
     * Runs on QueryContractThread. It reads every phone row, drops empty numbers, strips spaces
     * and hyphens, keeps only the first contact per number and then per name, and posts message 1
     * to open the selector.
     */
    private void QuerContract() {
        ContentResolver cr = this.getContentResolver();
        // A null projection returns every column; only the display name and number are read below.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        if (contracts == null) {
            contracts = new ArrayList<>();
        }
        contracts.clear();
        List<String> numberList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Contacts without a name get a single space, so formatList's equals calls never
                // see null. All such contacts then share one name and collapse to one entry.
                if (TextUtils.isEmpty(name)) {
                    name = " ";
                }
                // Rows without a usable number are skipped, including those that hold the literal
                // text "null".
                if (phoneNumber == null || phoneNumber.isEmpty() || phoneNumber.equalsIgnoreCase("null")) {
                    continue;
                }
                // Removes formatting before comparing numbers, so "12 34-56" and "123456" count as
                // the same number.
                phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                // 去重
                if (!numberList.contains(phoneNumber)) {
                    // numberList only tracks numbers already kept; a later row with the same
                    // number is skipped, so the first row's name wins.
                    numberList.add(phoneNumber);
                    Contract contact = new Contract();
                    contact.setName(name);
                    contact.setPhone(phoneNumber);
                    contracts.add(contact);
                }
            }
            // The cursor is closed only when the query returned one; a null cursor leaves the list
            // empty.
            cursor.close();
        }
        dismissProgress();
        // Name de-duplication runs on the number-filtered list before the selector sees it.
        formatList();

        // Hands over to the UI thread, where toSelectAddressBook starts the selector.
        handler.sendEmptyMessage(1);
    }

    /**
     * 格式化列表，去除同名项
     */
    private void formatList() {
        // 内循环从后往前遍历，移除与外循环项同名的数据，避免越界
        for (int j = 0; j < contracts.size() - 1; j++) {
            // Keeps the first contact for each name. For names [A, B, A, A]: with j = 0, k = 3 and
            // k = 2 are removed, leaving [A, B], and the outer loop stops because j + 1 has
            // reached the size.
            for (int k = contracts.size() - 1; k > j; k--) {
                // Names are compared exactly, case included, so "Ann" and "ann" both stay.
                if (contracts.get(k).getName().equals(contracts.get(j).getName())) {
                    contracts.remove(k);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns no data and leaves the list as it was.
        if (data == null) {
            return;
        }
        // Only result code 2 carries a new list.
        if (resultCode == 2) {
            Bundle bundle = data.getExtras();
            // The old list object is emptied before the field is pointed at the returned one.
            selectedList.clear();
            // The returned ArrayList becomes selectedList itself, so the drag, swipe and send code
            // all work on it from here on.
            selectedList = bundle.getParcelableArrayList("selectList");
            SpUtil.setContractToDis(AddressBookActivity.this, new Gson().toJson(selectedList));
            // A new adapter is needed because the field now refers to a different list object from
            // the one given to the old adapter.
            addressBookAdapter = new AddressBookAdapter1(this, selectedList, false);
            rcy_address_book.setAdapter(addressBookAdapter);
            // Re-registers the row delete listener on the new adapter; the button listeners are
            // simply set again.
            addListener();
            changeAddButton();
        }
    }

    /**
     * Opens the selector with the phone contacts, the current selection and the maximum number
     * allowed.
     */
    private void toSelectAddressBook() {
        Intent intent = new Intent(AddressBookActivity.this, AddressBookSelectActivity.class);
        Bundle bundle = new Bundle();
        // The full contact list goes through a config string rather than the intent extras; if no
        // query has run, an empty string is written.
        CommonConfigSPUtils.putString("common_config", "temp_contact", contracts == null ? "" : new Gson().toJson(contracts));
        // The cast relies on selectedList being an ArrayList of Parcelable contacts, as both the
        // Gson restore and the selector's result produce.
        bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedList);
        DeviceFunction sportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        // Uses the device's own limit, or the limit parsed from a resource string when there is no
        // device data or the count is 0; that resource must hold a plain integer or parseInt
        // throws.
        int addressBookCount = sportData == null || sportData.getAddressBookCount() == 0 ? Integer.parseInt(getResources().getString(R.string.app_select_contact_num)) : sportData.getAddressBookCount();
        bundle.putInt("selectMax", addressBookCount);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages, including the watchdog and queued entry sends, so none of
            // them runs on a finished activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallows the back key with a warning while a UK transfer runs; other keys, and back
            // when idle, go to the default handling.
            if (isSendBook == 1) {
                showWarningToast(getString(R.string.app_is_sync));
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
