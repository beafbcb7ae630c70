/*
 * Lets the user pick phone contacts as SOS numbers, reorder or delete them, and push them to a
 * paired watch. The selection lives in selectedList. It is restored from SpUtil as Gson JSON,
 * written back after every change, and shown through AddressBookAdapter1 in a list that supports
 * swipe menus and drag. Adding contacts reads the phone book on a worker thread; MyHandler then
 * opens AddressBookSelectActivity, and onActivityResult replaces the selection. Sending to the
 * watch is a chain of UkOptManager calls and delayed MyHandler messages: a start packet with the
 * count, then one packet per contact, advanced by device responses, with a 30 s timeout that
 * resets the button.
 */
package com.eltavel.fitup.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.SOSNumberToDeviceListener;
import com.eltavel.fitup.setup.adapter.AddressBookAdapter1;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.ProgressButton;
import com.wind.me.xskinloader.SkinManager;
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
 * Screen state is read and changed on the main thread, except contracts. The query thread fills
 * contracts before it posts message 1, and the main thread reads it when that message is handled.
 */
public class SOSNumberActivity extends BaseActivity implements View.OnClickListener {
    private final String tag="SOSNumberActivity";
    private ImageButton ib_back;
    private ImageButton ib_add_book;
    private SwipeRecyclerView rcy_address_book;
    private AddressBookAdapter1 addressBookAdapter;
    private Button btn_add_addressBook;
    private RelativeLayout rl_add_addressBook;
    private ConfirmDialog tipDialogPro;
    private ConfirmDialog2 tipDialog;
    private ConfirmDialog2 tipDialogDel;
    /**
     * Contacts chosen for the watch, in send order. The adapter displays this same list object, so
     * edits happen in place and are followed by a notify call. onActivityResult is the one place
     * that swaps the list, and it builds a new adapter when it does.
     */
    private List<Contract> selectedList;//手表上通讯录数据
    /**
     * Phone-book entries from the last query, deduplicated by number and then by name; null until
     * the first query runs.
     */
    private List<Contract> contracts;//手机通讯录数据
    private MyHandler handler;
    private int theme=0;//当前皮肤主题
    /**
     * Only 0 or 1 is ever assigned. While it is 1, both the back button and the hardware back key
     * are refused.
     */
    private int isSendBook=0;//是否正在发送
    private ProgressButton btn_to_device;
    /**
     * Percent shown on the send button, from 0 to 100.
     */
    private int progress=0;
    private RelativeLayout rl_content;
    /**
     * During a send, this counts device responses with value 2; the send is complete when it
     * reaches selectedList.size().
     */
    private int index=0;//当前发送到的联系人位置，-1表示发送失败


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which fills the views and creates the adapter.
        // addListener must come last because it attaches to that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_number);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        ib_add_book = findViewById(R.id.ib_add_book);
        rcy_address_book = (SwipeRecyclerView) findViewById(R.id.rcy_address_book);
        btn_add_addressBook = (Button) findViewById(R.id.btn_add_addressBook);
        rl_add_addressBook = (RelativeLayout) findViewById(R.id.rl_add_addressBook);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        btn_to_device = (ProgressButton) findViewById(R.id.btn_to_device);
    }

    private void initData() {
        handler = new MyHandler(SOSNumberActivity.this);
        selectedList = new ArrayList<>();
        theme = SkinManager.get().getCurTheme();

        // The saved selection is a Gson JSON array of Contract; an empty string keeps the fresh
        // empty list created just above.
        String sosNumberStr = SpUtil.getSOSNumberToDis(this);
        Logger.d(tag, "sosNumberStr=" + sosNumberStr);
        if (!TextUtils.isEmpty(sosNumberStr)) {
            selectedList = new Gson().fromJson(sosNumberStr, new TypeToken<List<Contract>>() {
            }.getType());
        }
        // Runs before the adapter exists, so only the visibility of the placeholder, list and send
        // button depends on the restored list here.
        changeAddButton();

        rcy_address_book.setLayoutManager(new LinearLayoutManager(this));//设置布局管理
        rcy_address_book.setItemAnimator(new DefaultItemAnimator());//设置动画
        rcy_address_book.setLongPressDragEnabled(true); // 长按拖拽功能
        rcy_address_book.setItemViewSwipeEnabled(false); // 滑动功能
        // These four callbacks are instance fields defined below; field initializers run before
        // onCreate, so they are already non-null here.
        rcy_address_book.setSwipeMenuCreator(menuCreator);
        rcy_address_book.setOnItemMenuClickListener(menuClickListener);
        rcy_address_book.setOnItemStateChangedListener(changedListener);
        rcy_address_book.setOnItemMoveListener(moveListener);
        // The adapter keeps a reference to selectedList, which is why later edits change that list
        // in place and then notify the adapter.
        addressBookAdapter = new AddressBookAdapter1(this, selectedList, true);
        rcy_address_book.setAdapter(addressBookAdapter);// 设置Adapter
        setProgressButtonColor();
    }

    /**
     * 设置按钮背景颜色
     */
    private void setProgressButtonColor(){
        // Themes 0 and 1 get the same colour and theme 2 gets the dark one; any other value leaves
        // the button's colours as they were. This is the idle look, reapplied after a send fails
        // or succeeds.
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
        }else if (theme == 2) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_dark));
        }
    }

    private void changeAddButton() {
        // An empty selection shows only the add placeholder; any entry shows the list and the send
        // button instead. It is called after every change to the selection's size.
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


    // 删除菜单的创建器。
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The width comes from a dimension resource, so the delete button is sized in pixels
            // for the current screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
            // MATCH_PARENT 自适应高度，保持和Item一样高
            SwipeMenuItem rightItem = new SwipeMenuItem(SOSNumberActivity.this)
                    .setBackground(R.color.nor_cl_setting_delete_bg)
                    .setText(R.string.app_delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(17)
                    .setTextTypeface(Typeface.DEFAULT_BOLD)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a right-side menu is built, so the click listener acts only on RIGHT_DIRECTION.
            rightMenu.addMenuItem(rightItem); // 在Item右侧添加一个菜单。
        }
    };

    // 菜单点击监听。
    private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, so the row slides back whether or not anything is removed.
            menuBridge.closeMenu();
            int direction=menuBridge.getDirection();// 左侧还是右侧菜单。
            int position=menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                Logger.d(tag, "点击删除--" + position);
                if (selectedList != null) {
                    if (selectedList.size() > 0) {
                        // The last entry is never removed directly. The list is refreshed to
                        // redraw the row, and showDelDialog decides whether to clear only locally
                        // or also tell the watch.
                        if (selectedList.size() == 1) {
                            addressBookAdapter.notifyDataSetChanged();
                            showDelDialog();//直接给提示清空
                        } else {
                            // Removal uses adapterPosition. The new list is saved right away so a
                            // restart shows the same selection. Example: with three contacts,
                            // deleting position 1 leaves entries 0 and 2, saved as a two-element
                            // JSON array.
                            selectedList.remove(adapterPosition);// 删除数据源。
                            SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
                            addressBookAdapter.notifyDataSetChanged();
                            changeAddButton();
                        }
                    }
                }
            }
        }
    };

    private OnItemStateChangedListener changedListener=new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // A dragged row is lifted with card elevation and has view_item hidden. The idle
            // branch undoes both and redraws every row, so the rows on screen match the swapped
            // list.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                Logger.d(tag, "拖拽");
                // The cast relies on every row holder being an AddressBookAdapter1.ItemViewHolder.
                AddressBookAdapter1.ItemViewHolder holder = (AddressBookAdapter1.ItemViewHolder) viewHolder;
                holder.cv_item.setCardElevation(10f);
                holder.view_item.setVisibility(View.GONE);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                Logger.d(tag, "手指松开");
                AddressBookAdapter1.ItemViewHolder holder = (AddressBookAdapter1.ItemViewHolder) viewHolder;
                holder.cv_item.setCardElevation(0f);
                holder.view_item.setVisibility(View.VISIBLE);
                addressBookAdapter.notifyDataSetChanged();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                Logger.d(tag, "滑动删除");
            }
        }
    };

    /**
     * 拖拽移动监听，交换数据并保存。
     */
    private OnItemMoveListener moveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Called once for each row the dragged item passes, so a long drag becomes a series of
            // neighbour swaps. Example: dragging row 0 down past rows 1 and 2 swaps (0,1) and then
            // (1,2), which leaves the original first contact at position 2.
            int fromPosition = srcHolder.getAdapterPosition();// 得到拖动ViewHolder的position。
            int toPosition = targetHolder.getAdapterPosition();// 得到目标ViewHolder的position。
            // Rows of different view types are not swapped, and returning false keeps them in
            // place.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;// 不是同一个类型的交换，需要自己处理。
            }
            Collections.swap(selectedList, fromPosition, toPosition);// 真实的Item数据交换。
            addressBookAdapter.notifyItemMoved(fromPosition, toPosition);// 更新交换两个item的位置。
            // Each swap is saved immediately, so the stored order always matches the screen, and
            // that order is the order used when sending to the watch.
            SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
            return true;// 返回true，表示数据交换成功，ItemView可以交换位置。
        }

        // Item swipe is switched off in initData, so no dismiss handling is needed here.
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };


    private void setRecyclerListener() {
        SimpleAdapter<Contract> simpleAdapter = new SimpleAdapter<Contract>(R.layout.view_address_book_item,selectedList) {
            @Override
            public void convert(ViewHolder holder, Contract bean, int position) {
                TextView tv_abName = (TextView) holder.getView(R.id.tv_abName);
                TextView tv_abNumber = (TextView) holder.getView(R.id.tv_abNumber);
                tv_abName.setText(bean.getName());
                tv_abNumber.setText(bean.getPhone());
            }
        };
        // 创建带侧滑菜单的Adapter。
        SimpleSwipeMenuAdapter simpleSwipeMenuAdapter = new SimpleSwipeMenuAdapter<Contract>(R.layout.view_address_book_item,selectedList
                ,new OnSwipeMenuListener() {
            @Override
            public int[] getLeftMenuLayoutIds(int i) {
                return null; // 返回null表示没有菜单。
            }

            @Override
            public int[] getRightMenuLayoutIds(int i) {
                return new int[] { R.layout.view_address_book_item_menu, R.id.btn_delete };
            }

            @Override
            public boolean onMenuItemClick(int position, int menuPosition, int direction) {
                if (menuPosition == R.id.btn_delete) {
                    Logger.d("SOSNumberActivity", "position=" + position + "\t" + "direction=" + direction);
                    //点击删除
                    return true;
                }
                return true;
            }
        }){
            @Override
            public void convert(ViewHolder holder, Contract bean, int position) {
                TextView tv_abName = (TextView) holder.getView(R.id.tv_abName);
                TextView tv_abNumber = (TextView) holder.getView(R.id.tv_abNumber);
                tv_abName.setText(bean.getName());
                tv_abNumber.setText(bean.getPhone());
            }
        };
        rcy_address_book.setAdapter(simpleSwipeMenuAdapter);
        // 自定义拖拽回调。
        ItemDragCallback itemDragCallback = new ItemDragCallback() {
            @Override
            public boolean onTransformData(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder,
                                           int srcDataPosition, int targetDataPosition, int srcPosition, int targetPosition) {
                Logger.d("SOSNumberActivity", "onTransformData");
                return true;
            }

            @Override
            protected int getDragFlags() {
                // 默认拖拽选项
                Logger.d("SOSNumberActivity", "getDragFlags");
                return super.getDragFlags();
            }

            @Override
            public boolean onTransformCheck(RecyclerView.ViewHolder srcHolder, int fromPosition) {
                Logger.d("SOSNumberActivity", "onTransformCheck");
                return super.onTransformCheck(srcHolder, fromPosition);
            }

            @Override
            public boolean onTransformToCheck(RecyclerView.ViewHolder srcHolder, int toPosition) {
                Logger.d("SOSNumberActivity", "onTransformToCheck");
                return super.onTransformToCheck(srcHolder, toPosition);
            }

            @Override
            public void onSelectedStart(RecyclerView.ViewHolder curHolder) {
                // 开始拖拽Item时调用。
                Logger.d("SOSNumberActivity", "onSelectedStart");
                curHolder.itemView.setTranslationZ(10f);
            }

            @Override
            public void onSelectedEnd(RecyclerView.ViewHolder curHolder) {
                // 拖拽Item结束后调用。
                Logger.d("SOSNumberActivity", "onSelectedEnd");
                curHolder.itemView.setTranslationZ(0f);
            }
        };
        // 将拖拽回调绑定到RecyclerView。
        new RecyclerItemListener(rcy_address_book).setItemDragCallback(itemDragCallback);
    }

    @SuppressLint("NewApi")
    private void onLongClick() {

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            //返回可以拖拽和滑动的方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //设置拖拽标识
                int dragFlags;
                //设置滑动标识
                int swipeFlags;
                //获取布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //根据布局方向决定拖拽标识和滑动标识
                if (layoutManager instanceof LinearLayoutManager) {
                    int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                    if (orientation == LinearLayoutManager.HORIZONTAL) {
                        //水平方向：上下滑动，左右拖拽
                        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    if (((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.HORIZONTAL) {
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                    //上下左右的拖拽都存在
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = 0;
                    swipeFlags = 0;
                }
                //为Holder中的view设置深度，产生阴影
                viewHolder.itemView.setTranslationZ(15f);
                Logger.d(tag, "getMovementFlags drag=" + dragFlags + "\t" + "swip=" + swipeFlags);
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            //移动过程监听，这里是控制拖拽交换RecyclerView的item方法
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Logger.d(tag, "onMove position=" + viewHolder.getAdapterPosition() + "\t" + "targetPosition=" + target.getAdapterPosition());
                //切换位置：只需在Adapter中切换位置即可
                addressBookAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                //其实就是List集合的切换位置操作
                Collections.swap(selectedList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
                return true;
            }

            //滑动过程中
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                //控制alpha的透明度
                if (actionState == 1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    float alpha = 1.0f;
                    if (layoutManager instanceof LinearLayoutManager) {
                        //水平滑动和垂直滑动之间透明区间索引的转换
                        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                        if (orientation == LinearLayoutManager.HORIZONTAL) {
                            alpha = 1.0f - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                        } else if (orientation == LinearLayoutManager.VERTICAL) {
                            alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                        }
                    }
                    viewHolder.itemView.setAlpha(alpha);
                }
                Logger.d(tag, "onChildDraw dx=" + dX + "\t" + "dy=" + dY + "\t" + "actionState=" + actionState + "\t" + "isCurrentlyActive=" + isCurrentlyActive);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Logger.d(tag, "onChildDrawOver dx=" + dX + "\t" + "dy=" + dY + "\t" + "actionState=" + actionState + "\t" + "isCurrent=" + isCurrentlyActive);
            }

            //滑动监听，滑动中调用此方法
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Logger.d(tag, "onSwiped position=" + viewHolder.getAdapterPosition() + "\t" + "direction=" + direction);
            }

            //控制是否可以根据拖拽目的地的条件判断继续拖拽交换数据
            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                Logger.d(tag, "canDropOver");
                return true;
            }

            //拖拽或者滑动结束后，控制Item恢复默认状态的方法,也就是说在拖拽结束后松手后调用
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Logger.d(tag, "clearView");
                viewHolder.itemView.setTranslationZ(0f);
            }

            /**当选中Item时候会调用该方法，重写此方法可以实现选中时候的一些动画逻辑
             * @param viewHolder the selected ViewHolder.拖拽状态或者滑动状态的ViewHolder
             * @param actionState One of {@link ItemTouchHelper#ACTION_STATE_IDLE}, 静止 0
             * 			{@link ItemTouchHelper#ACTION_STATE_SWIPE}, 滑动状态 1
             *                  {@link ItemTouchHelper#ACTION_STATE_DRAG}.  拖拽状态2
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Logger.d(tag, "onSelectedChanged actionState=" + actionState + "\t" + "scrollState=" + rcy_address_book.getScrollState());
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    //拖拽状态的Item更改相关控件背景
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#3F51B5"));
                }
            }

            /**判断是否可以滑动的方法,重写该方法表示是否可以滑动
             * @return true to whether or not this ViewHolder can be slide
             */
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;//关闭滑动功能
            }

            //开启长按拖拽功能
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };
        //将上述拖拽事件的回调对象callback，传入ItemTouchHelper
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        //将RecyclerView绑定拖动的事件
        mItemTouchHelper.attachToRecyclerView(rcy_address_book);
    }

    /**
     * Wires the four buttons to onClick. Per-row delete follows the same rules as the swipe menu:
     * the last entry goes through showDelDialog, and any other entry is removed, saved and
     * redrawn.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_add_addressBook.setOnClickListener(this);
        ib_add_book.setOnClickListener(this);
        btn_to_device.setOnClickListener(this);
        addressBookAdapter.setListener(new AddressBookAdapter1.OnItemOptLister() {
            @Override
            public void onItemDelete(int position) {
                Logger.d(tag, "position=" + position);
                if (selectedList != null) {
                    if (selectedList.size() > 0) {
                        if (selectedList.size() == 1) {
                            addressBookAdapter.notifyDataSetChanged();
                            showDelDialog();//直接给提示清空
                        } else {
                            // position is the index reported by the adapter and is used directly
                            // as an index into selectedList.
                            selectedList.remove(position);
                            SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
                            addressBookAdapter.notifyDataSetChanged();
                            changeAddButton();
                        }
                    }
                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case maps a button id to an action; ib_add_book and btn_add_addressBook share the
        // add path.
        switch (v.getId()) {
            case R.id.ib_back:
                //返回，正在发送时提示
                if (isSendBook == 0) {
                    finish();
                }else if (isSendBook == 1) {
                    showWarningToast(getString(R.string.app_is_sync));
                }
                break;
            case R.id.ib_add_book:
            case R.id.btn_add_addressBook:
                //添加通讯录数据
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    showTipDialog();
                } else {
                    queryContract();
                }
                break;
            case R.id.btn_to_device:
                //发送至手表
                if(selectedList.size()>0){
                    // index starts at 0, so each device response of value 2 moves it one contact
                    // forward.
                    isSendBook=1;
                    index=0;
                    btn_to_device.setEnabled(false);
                    updateBtnState();
                    updateProText(0);
                    SendAddressBook data=new SendAddressBook();
                    data.setSendState(0);//开始
                    data.setAddressLen(selectedList.size());
                    sendAddressBookToDevice(data);
                    handler.sendEmptyMessageDelayed(2,1000);
                    handler.sendEmptyMessageDelayed(4,30*1000);
                }

                break;

        }
    }

    /**
     * Sends one packet and registers a fresh listener for that packet's response. Only response
     * value 2 is acted on; every other value is just logged.
     */
    private void sendAddressBookToDevice(SendAddressBook sendAddressBook) {
        UkOptManager.getInstance(this).setSOSNumberToDevice(sendAddressBook, new SOSNumberToDeviceListener() {
            @Override
            public void onDeviceRsp(int value) {
                Logger.d(tag, "sendAddressBookToDevice state=" + value );
                if(value==2){
                    // index is -1 only after sendFail, so a value-2 response that arrives after a
                    // timeout restarts the whole sequence from the start packet, exactly as the
                    // send button does.
                    if(index==-1){
                        Logger.d(tag, "sendAddressBookToDevice state11111=" + value );
                        isSendBook=1;
                        index=0;
                        btn_to_device.setEnabled(false);
                        updateBtnState();
                        updateProText(0);
                        SendAddressBook data=new SendAddressBook();
                        data.setSendState(0);//开始
                        data.setAddressLen(selectedList.size());
                        sendAddressBookToDevice(data);
                        handler.sendEmptyMessageDelayed(2,1000);
                        handler.sendEmptyMessageDelayed(4,30*1000);
                    }else{
                        //发送成功
                        Logger.d(tag, "sendAddressBookToDevice state2222=" + value );
                        // Each value-2 response counts as one more step done.
                        index++;

                        // The per-contact step is computed in tenths, truncated to one decimal and
                        // scaled to a percent. Example: 4 contacts give 10/4 = 2.5, kept as 2.5,
                        // times 10 = 25, so index 1, 2 and 3 show 25, 50 and 75, and index 4 takes
                        // the else branch to 100.
                        float pro= 10.0f/selectedList.size();
                        // A BigDecimal built from a float carries the float's exact binary value;
                        // setScale with ROUND_DOWN then cuts it to one decimal place.
                        BigDecimal bigDecimal=new BigDecimal(pro);
                        if(index<selectedList.size()){
                            progress=(int) (bigDecimal.setScale(1,BigDecimal.ROUND_DOWN).floatValue()*10*index);
                            updateProText(progress);
                            // A state 2 packet carries one contact. It goes out 500 ms later
                            // through message 3, so it is sent from the handler rather than from
                            // inside this callback.
                            SendAddressBook data=new SendAddressBook();
                            data.setSendState(2);//传输
                            data.setAddressName(selectedList.get(index).getName());
                            data.setAddressPhone(selectedList.get(index).getPhone());
                            Message message=new Message();
                            message.what=3;
                            message.obj=data;
                            handler.sendMessageDelayed(message,500);
                        }else if(index>=selectedList.size()){
                            //成功
                            progress=100;
                            updateProText(progress);
                            handler.sendEmptyMessageDelayed(5,500);
                        }
                    }
                }
            }

        });
    }

    /**
     * Runs from message 2, one second after the start packet. It queues the first contact (index
     * 0) as a state 2 packet through message 3 after another 500 ms, and does nothing if the list
     * was emptied in the meantime.
     */
    private void startSendAddressBookData() {
        if(selectedList.size()>0){
            SendAddressBook data=new SendAddressBook();
            data.setSendState(2);//传输
            data.setAddressName(selectedList.get(0).getName());
            data.setAddressPhone(selectedList.get(0).getPhone());
            Message message=new Message();
            message.what=3;
            message.obj=data;
            handler.sendMessageDelayed(message,500);
        }
    }

    /**
     * Runs from message 4 when 30 s pass before sendSuccessUpdate removes it. Setting index to -1
     * marks the failure, so a later value-2 response restarts the send. The button is unlocked,
     * recoloured and set back to its idle text at 0%.
     */
    private void sendFail() {
        //发送失败
        isSendBook=0;
        index=-1;
        btn_to_device.setEnabled(true);

        showWarningToast(getResources().getString(R.string.app_address_book_to_device4));
        setProgressButtonColor();
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device1));
        progress=0;
        btn_to_device.setProgress(0);
        btn_to_device.reset();
    }

    /**
     * Shows the finished text with the final percent (progress is 100 here). After 1 s, message 6
     * runs sendSuccessUpdate.
     */
    private void sendSuccess() {
        //发送成功(蓝色)
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device3, getResources().getString(R.string.app_percent_pre) +progress + getResources().getString(R.string.app_percent_suf)));
        handler.sendEmptyMessageDelayed(6,1000);
    }

    /**
     * Returns to idle after a successful send and removes the pending 30 s timeout; without that
     * removal, sendFail would later report a failure for a send that completed.
     */
    private void sendSuccessUpdate() {
        isSendBook=0;
        index=0;
        btn_to_device.setEnabled(true);
        showWarningSuccessToast(getResources().getString(R.string.app_address_book_to_device5));
        setProgressButtonColor();
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device1));
        progress=0;
        btn_to_device.setProgress(100);
        btn_to_device.reset();

        handler.removeMessages(4);
    }


    /**
     * Colours for the running state: the button and background take the _bg variant while the
     * progress fill keeps the main colour. Theme values other than 0, 1 and 2 keep the previous
     * colours.
     */
    private void updateBtnState(){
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
        }else if (theme == 2) {
            btn_to_device.setButtonColor(getResources().getColor(R.color.address_to_device_dark_bg));
            btn_to_device.setProgressColor(getResources().getColor(R.color.address_to_device_dark));
            btn_to_device.setBgColor(getResources().getColor(R.color.address_to_device_dark_bg));
        }
    }

    /**
     * Updates the bar and the label together; the label is the number wrapped in the percent
     * prefix and suffix resources, inside the in-progress text.
     */
    private void updateProText(int progress){
        btn_to_device.setProgress(progress);
        btn_to_device.setText(getResources().getString(R.string.app_address_book_to_device2, getResources().getString(R.string.app_percent_pre) + progress + getResources().getString(R.string.app_percent_suf)));
    }

    /**
     * 检查通讯录权限
     */
    private void checkContractPermission() {
        // Request code 1 is matched in onRequestPermissionsResult, which starts the query when the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            queryContract();
        }
    }

    /**
     * Shows a progress indicator and reads the phone book on a QueryContractThread; the result
     * comes back to the main thread as handler message 1.
     */
    private synchronized void queryContract() {
        showProgress("");
        new QueryContractThread(SOSNumberActivity.this).start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is treated the same as a
        // denial.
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


    private void showTipDialog() {
        // The dialog is built once and reused until it is dismissed; dismissTipDialog drops it, so
        // the next call builds a new one.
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
                    // Agreeing leads to checkContractPermission, which asks the system for
                    // READ_CONTACTS if it is still missing.
                    checkContractPermission();
                }
            });
        }
        tipDialogPro.show();
    }

    /**
     * 消失
     */
    private void dismissTipDialog() {
        if (tipDialogPro != null) {
            tipDialogPro.dismiss();
            tipDialogPro = null;
        }
    }

    private void showInfoDialog(String content, final String[] permissions, final int requestCode) {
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
                    ActivityCompat.requestPermissions(SOSNumberActivity.this, permissions, requestCode);
                }
            });
        }
        tipDialog.show();
    }

    private void dismissInfoDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * Shown when the last contact would be deleted. The negative option clears only the stored
     * selection. The active option also tells the watch, by sending a start packet whose list
     * holds a single empty Contract.
     */
    private void showDelDialog(){
        if (tipDialogDel== null) {
            tipDialogDel = new ConfirmDialog2(this);
            tipDialogDel.setContent(getResources().getString(R.string.app_del_book1));
            tipDialogDel.setNegativeOpt(getResources().getString(R.string.app_del_book3), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDelDialog();
                    //清空
                    selectedList.clear();
                    SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
                    addressBookAdapter.notifyDataSetChanged();
                    changeAddButton();
                }
            });
            tipDialogDel.setActiveOpt(getResources().getString(R.string.app_del_book2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDelDialog();
                    selectedList.clear();
                    // The placeholder Contract makes size() equal 1, so delBookData sends an
                    // address count of 1; sendDelBook then clears the list again.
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

    private void delBookData() {
        SendAddressBook data = new SendAddressBook();
        // This is the same state 0 packet that begins a normal send, carrying the size of the list
        // at this moment.
        data.setSendState(0);//开始
        data.setAddressLen(selectedList.size());
        sendDelBook(data);
    }

    private void sendDelBook(SendAddressBook sendAddressBook) {
        // The device response is ignored. The local list is cleared, saved, and the empty
        // placeholder is shown straight after the call, without waiting for a reply.
        UkOptManager.getInstance(this).setSOSNumberToDevice(sendAddressBook, new SOSNumberToDeviceListener() {
            @Override
            public void onDeviceRsp(int value) {

            }
        });
        selectedList.clear();
        SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
        addressBookAdapter.notifyDataSetChanged();
        changeAddButton();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector may return without an Intent, for example on back, and nothing changes
        // then.
        if(data==null){
            return;
        }
        // Result code 2 carries the chosen contacts under the selectList key.
        if (resultCode == 2) {
            Bundle bundle = data.getExtras();
            selectedList.clear();
            // selectedList now points to a different list, so a new AddressBookAdapter1 is built
            // on it; the old adapter would keep showing the previous list.
            selectedList = bundle.getParcelableArrayList("selectList");
            SpUtil.setSOSNumberToDis(SOSNumberActivity.this, new Gson().toJson(selectedList));
            addressBookAdapter = new AddressBookAdapter1(this, selectedList, true);
            rcy_address_book.setAdapter(addressBookAdapter);
            changeAddButton();
        }
    }

    private void toSelectAddressBook() {
        // Request code 1 is passed here, but onActivityResult checks only the result code.
        Intent intent = new Intent(this, AddressBookSelectActivity.class);
        Bundle bundle = new Bundle();

        // The full phone-book list is passed through shared config as JSON under temp_contact
        // rather than in the Intent; the value is an empty string when no query has filled
        // contracts.
        CommonConfigSPUtils.putString("common_config", "temp_contact"
                , contracts == null ? "" : new Gson().toJson(contracts));
        // The current selection is passed so the selector can start from it; the cast requires
        // selectedList to be an ArrayList at runtime.
        bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedList);
        // The maximum count is a string resource parsed as an int; a non-numeric value would throw
        // NumberFormatException here.
        bundle.putInt("selectMax",Integer.parseInt(getResources().getString(R.string.app_select_sos_num)));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

    }

    /**
     * Holds the activity weakly, so a finished screen can be collected while the query runs; if it
     * has been collected, run does nothing.
     */
    private static class QueryContractThread extends Thread {
        private final WeakReference<SOSNumberActivity> reference;

        QueryContractThread(SOSNumberActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            SOSNumberActivity activity = reference.get();
            if (activity != null) {
                activity.QuerContract();
            }
        }
    }

    /**
     * Runs on the query thread and reads every phone-number row. Blank names become a single
     * space, and numbers that are null, empty or the text null are skipped. Spaces and hyphens are
     * stripped, and a number already seen is skipped.
     */
    private void QuerContract() {
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        if (contracts == null) {
            contracts = new ArrayList<>();
        }
        contracts.clear();
        List<String> nums = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                if (TextUtils.isEmpty(name)) {
                    name = " ";
                }
                if (number == null || number.isEmpty() || number.equalsIgnoreCase("null")) {
                    continue;
                }
                // Example: 12 34-56 becomes 123456, so two rows that differ only in formatting
                // count as one entry.
                number = number.replaceAll(" ", "").replaceAll("-", "");
                // nums.contains is a linear scan, so this check grows quadratically with the
                // number of rows.
                if (nums.contains(number)) {
                    continue;
                }
                nums.add(number);
                Contract contract = new Contract();
                contract.setName(name);
                contract.setPhone(number);
                contracts.add(contract);
            }
            cursor.close();
        }

        // formatList runs after the cursor loop. Message 1 then hands off to the main thread,
        // where toSelectAddressBook opens the selector.
        dismissProgress();
        formatList();
        handler.sendEmptyMessage(1);//直接跳转到选择通讯录
    }

    /**
     * Keeps the first contact for each name and removes later ones with an equal name, even if
     * their numbers differ. The inner loop walks down from the end, so a removal never shifts an
     * index still to be checked. Example: names A, B, A, A become A, B, as j=0 removes index 3 and
     * then index 2, and the outer bound shrinks with the list. Names are never null here because
     * QuerContract replaces empty ones.
     */
    private void formatList(){
        for(int j=0;j<contracts.size()-1;j++){
            for (int i = contracts.size()-1; i > j;i--) {
                if (contracts.get(i).getName().equals(contracts.get(j).getName())) {
                    //去除重复
                    contracts.remove(i);
                }
            }
        }

    }


    /**
     * Processes messages on the thread that created it, which is the main thread from initData,
     * and holds the activity weakly. The what codes are: 1 open the selector, 2 send the first
     * contact, 3 send the packet in obj, 4 send failed or timed out, 5 show success, 6 return to
     * idle.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SOSNumberActivity> reference;

        MyHandler(SOSNumberActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SOSNumberActivity activity = reference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.toSelectAddressBook();
                } else if (msg.what == 2) {
                        activity.startSendAddressBookData();
                }else if (msg.what == 3) {
                    activity.sendAddressBookToDevice((SendAddressBook) msg.obj);
                } else if (msg.what == 4) {
                    activity.sendFail();
                } else if (msg.what == 5) {
                    activity.sendSuccess();
                } else if (msg.what == 6) {
                    activity.sendSuccessUpdate();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every queued message stops pending sends, the timeout and the success chain
        // from reaching a destroyed screen.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as ib_back: while a send is running it is
        // consumed with a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSendBook == 1) {
                showWarningToast(getString(R.string.app_is_sync));
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
