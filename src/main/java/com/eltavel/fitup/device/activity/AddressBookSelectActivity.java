/*
 * Lets the user pick contacts from a list cached as JSON in shared preferences. The screen shows
 * them in a grouped RecyclerView with a letter side index, a search dialog and a separate search
 * screen. onCreate reads the cache and the incoming selection, builds the views and adapter, wires
 * the listeners, then shows the selection count in the title. The selection lives in selectedList:
 * checking a row adds to it directly, unchecking sends the contact through MyHandler to
 * changeSelectData, and a result from the search screen replaces the list. Confirming returns the
 * list with result code 0x02; back finishes without setting a result.
 */
package com.eltavel.fitup.device.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.MultiItemTypeAdapter;
import com.acmenxd.recyclerview.delegate.ItemDelegate;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.acmenxd.recyclerview.group.GroupDecoration;
import com.acmenxd.recyclerview.group.GroupHeadLayout;
import com.acmenxd.recyclerview.group.GroupListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.setup.activity.SendCareActivity;
import com.eltavel.fitup.setup.adapter.ContactSelectAdapter;
import com.eltavel.fitup.setup.model.ContactComparator;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.InputMethodUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PinyingUtils;
import com.eltavel.fitup.widget.ContactSideView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择联系人
 **/
public class AddressBookSelectActivity extends BaseActivity implements View.OnClickListener {
    // 手动选择的最大联系人数
    private int selectMax;
    /**
     * Every contact from the shared-preferences cache, or an empty list when the cache is empty;
     * its size decides whether the list and side index are shown.
     */
    private List<Contract> contracts;
    /**
     * Contacts currently chosen, shared with the adapter at construction; it must be an ArrayList
     * because onClick casts it when putting it into a Bundle.
     */
    private List<Contract> selectedList;
    private List<String> characterList;
    private List<Contract> formatList;
    /**
     * Adapter behind rcy_contract; the group decoration, side index and search screen all read
     * positions and rows from its contract list.
     */
    private ContactSelectAdapter adapter;
    private MultiItemTypeAdapter mAdapter;
    /**
     * Created in initData, so anything that posts to it (row unchecks, keyboard delays) must run
     * after that.
     */
    private MyHandler handler;
    // 搜索
    private Dialog searchDialog;
    /**
     * Search dialog views are only assigned once showSearchDialog first builds the dialog.
     */
    private EditText et_search;
    private ImageButton ib_clear;

    /**
     * Kept as a field so the side index can scroll to an exact position with an offset.
     */
    private LinearLayoutManager layoutManager;

    private RelativeLayout rl_toolbar;
    private ImageButton ib_back, ib_confirm;
    private TextView tv_title;
    private RecyclerView rcy_contract;
    private ContactSideView csv;
    private LinearLayout ll_search;
    private final String tag = "AddressBookActivity";
    private String selfPhoto = "";
    /**
     * Adapter position last passed to onAddCare; -1 until that callback runs.
     */
    private int position = -1;

    /**
     * Drives GroupDecoration with one grouping level and a single head type; head views are not
     * auto-sized from the item view.
     */
    private GroupListener groupListener = new GroupListener() {
        @Override
        public int getGroupItemLevelNum() {
            Logger.d(tag, "getGroupItemLevelNum");
            return 1;
        }

        @Override
        public boolean isGroupItemTypeMoreOne() {
            Logger.d(tag, "isGroupItemTypeMoreOne");
            return false;
        }

        @Override
        public boolean isAutoSetGroupHeadViewWidthHeightByGroupItemView() {
            Logger.d(tag, "isAutoSetGroupHeadViewWidthHeightByGroupItemView");
            return false;
        }

        // A group label is created only for adapter rows whose mType is 2; every other row gets no
        // label.
        @Override
        public boolean isCreateGroupItemView(int i) {
            Logger.d(tag, "isCreateGroupItemView i=" + i);
            if (adapter.getContractList().get(i).getmType() == 2) {
                return true;
            }
            return false;
        }

        // Inflates the label layout when the row at i1 has mType 2 and returns null otherwise, so
        // callers must expect null.
        @Override
        public View getGroupItemView(ViewGroup viewGroup, int i, int i1) {
            Logger.d(tag, "getGroupItemView i=" + i + "\ti1=" + i1);
            View headView = null;
            if (adapter.getContractList().get(i1).getmType() == 2) {
                headView = LayoutInflater.from(AddressBookSelectActivity.this)
                        .inflate(R.layout.view_addressbook_lable_item, viewGroup, false);
            }
            return headView;
        }

        @Override
        public void changeGroupItemView(View view, int i, int i1) {
            Logger.d(tag, "changeGroupItemView i=" + i + "\ti1=" + i1);
            // The label text is the row's name, taken from the adapter row at i1.
            TextView tv_lable = (TextView) view.findViewById(R.id.tv_label);
            tv_lable.setText(adapter.getContractList().get(i1).getName());
        }

        // The sticky head reuses the group item view and its binding, so both always look the
        // same.
        @Override
        public View getGroupHeadView(ViewGroup viewGroup, int i, int i1) {
            Logger.d(tag, "getGroupHeadView i=" + i + "\ti1=" + i1);
            return getGroupItemView(viewGroup, i, i1);
        }

        @Override
        public void changeGroupHeadView(View view, int i, int i1) {
            Logger.d(tag, "changeGroupHeadView i=" + i + "\ti1=" + i1);
            changeGroupItemView(view, i, i1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_book);
        //更换颜色
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Order matters: initView and initData read contracts, addListener and changeTitleText use
        // the adapter built in initData, and changeTitleText also needs tv_title from initView.
        getData();
        initView();
        initData();
        addListener();
        changeTitleText();
    }

    /**
     * Fills contracts, selectedList and selectMax from the cache and the launching intent, falling
     * back to empty lists and a maximum of 5.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The contact cache is a JSON array under key "temp_contact" in the "common_config"
            // preferences.
            String temp = CommonConfigSPUtils.getString("common_config", "temp_contact");
            if (!TextUtils.isEmpty(temp)) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic List<Contract> type so Gson builds Contract
                // objects, not maps.
                contracts = gson.fromJson(temp, new TypeToken<List<Contract>>() {
                }.getType());
            } else {
                contracts = new ArrayList<>();
            }
            // The caller passes the current selection as "selectList" and the selection limit as
            // "selectMax".
            selectedList = bundle.getParcelableArrayList("selectList");
            selectMax = bundle.getInt("selectMax");
        } else {
            contracts = new ArrayList<>();
            selectedList = new ArrayList<>();
            selectMax = 5;
        }
    }

    /**
     * Looks up the views and shows the list and side index only when at least one contact was
     * loaded; otherwise both are gone.
     */
    private void initView() {
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_confirm = (ImageButton) findViewById(R.id.ib_confirm);
        rcy_contract = (RecyclerView) findViewById(R.id.rcy_contract);
        csv = (ContactSideView) findViewById(R.id.csv);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        if (contracts.size() > 0) {
            rcy_contract.setVisibility(View.VISIBLE);
            csv.setTextSize(14);
            csv.setVisibility(View.VISIBLE);
        } else {
            rcy_contract.setVisibility(View.GONE);
            csv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the handler, the selection adapter and the sticky-header decoration; the
     * GroupHeadLayout in the layout hosts the pinned head view.
     */
    private void initData() {
        handler = new MyHandler(this);
        // The adapter gets the limit so it can enforce it when rows are checked.
        adapter = new ContactSelectAdapter(this, contracts, selectedList, selectMax);
        layoutManager = new LinearLayoutManager(this);
        rcy_contract.setLayoutManager(layoutManager);
        rcy_contract.addItemDecoration(new GroupDecoration((GroupHeadLayout) findViewById(R.id.groupLayout), groupListener, true));
        rcy_contract.setAdapter(adapter);
    }

    // 处理联系人数据
    private void formatData() {
        List<String> nameList = new ArrayList<>();
        Map<String, Contract> formatMap = new HashMap<>();
        for (int i = 0; i < contracts.size(); i++) {
            Contract contract = contracts.get(i);
            String contractName = contract.getName();
            if (contractName != null) {
                String temp = PinyingUtils.getPingYin(contractName);
                formatMap.put(temp, contract);
                nameList.add(temp);
            }
        }

        if (nameList.size() > 0)
            Collections.sort(nameList, new ContactComparator());

        formatList = new ArrayList<>();
        characterList = new ArrayList<>();
        for (int i = 0; i < nameList.size(); i++) {
            String name = nameList.get(i);
            String letter = name.charAt(0) + "";
            letter = letter.toUpperCase(Locale.ENGLISH);
            if (!(characterList.contains(letter))) {
                if (letter.hashCode() >= "A".hashCode() && letter.hashCode() <= "Z".hashCode()) {
                    characterList.add(letter);
                    formatList.add(new Contract(letter, "", false, letter, 1));
                } else if (!characterList.contains("#")) {
                    characterList.add("#");
                    formatList.add(new Contract("#", "", false, "#", 1));
                }
            }
            Contract contract = formatMap.get(name);
            if (contract == null) {
                formatList.add(new Contract("", "", false, letter, 2));
            } else
                formatList.add(new Contract(contract.getName(), contract.getPhone(), false, letter, 2));
        }

        for (int i = 0; i < selectedList.size(); i++) {
            Contract contract = selectedList.get(i);
            for (int j = 0; j < formatList.size(); j++) {
                Contract contract1 = formatList.get(j);
                if (contract.getName().equals(contract1.getName())
                        && contract.getPhone().equals(contract1.getPhone())) {
                    formatList.get(j).setSelected(true);
                }
            }
        }
    }

    private void initAdapter() {
        mAdapter = new MultiItemTypeAdapter<>(formatList);
        mAdapter.addItemViewDelegate(new ItemDelegate<Contract>() {
            @Override
            public boolean isItemViewType(Contract item, int position) {
                return item.getmType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, Contract contract, int position) {
                holder.setIsRecyclable(false);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.view_addressbook_lable_item1;
            }
        });
        mAdapter.addItemViewDelegate(new ItemDelegate<Contract>() {
            @Override
            public boolean isItemViewType(Contract item, int position) {
                return item.getmType() == 2;
            }

            @Override
            public void convert(ViewHolder holder, Contract item, int position) {
                holder.setIsRecyclable(false);
                RelativeLayout rl_info = (RelativeLayout) holder.getView(R.id.rl_info);
                CheckBox cb_select = (CheckBox) holder.getView(R.id.cb_select);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
                if (item.isSelected()) {
                    cb_select.setChecked(true);
                } else {
                    cb_select.setChecked(false);
                }
                tv_name.setText(item.getName() + "");
                tv_phone.setText(item.getPhone() + "");

                rl_info.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cb_select.isChecked()) {
                            cb_select.setChecked(false);
                        } else {
                            cb_select.setChecked(true);
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.view_address_book_select_item;
            }
        });
    }

    /**
     * Connects the toolbar, search row, adapter callbacks and side index to this activity.
     */
    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_confirm.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        adapter.setListener(new ContactSelectAdapter.ContractListener() {
            @Override
            public void onSearch() {
                showSearchDialog();
            }

            // Opens SendCareActivity with a FindUserInfo built from the two strings (user ID, then
            // name), but only while the application's getUirb() is non-null; otherwise the tap
            // does nothing.
            @Override
            public void onAddCare(int pos, String care1, String care2) {
                if (((MyApplication) getApplication()).getUirb() != null) {
                    position = pos;
                    Logger.i(tag, "pos=" + pos);
                    FindUserInfo userInfo = new FindUserInfo();
                    userInfo.setUserID(care1);
                    userInfo.setName(care2);
                    Intent i = new Intent();
                    i.setClass(AddressBookSelectActivity.this, SendCareActivity.class);
                    i.putExtra("cared", userInfo);
                    startActivity(i);
                }
            }

            // Check and uncheck are handled asymmetrically: adds happen at once, removals are
            // queued.
            @Override
            public void onCheckBook(Contract contract, boolean isChecked) {
                Logger.d(tag, contract.toString() + "\nisChecked=" + isChecked);
                if (isChecked) {
                    selectedList.add(contract);
                    changeTitleText();
                } else {
                    // what = 2 matches case 0x02 in MyHandler, so the removal in changeSelectData
                    // runs on a later pass of the main looper, after this callback has returned.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = contract;
                    handler.sendMessage(msg);
                }
            }

            // Shown as a warning toast.
            @Override
            public void onSelectDataIsNot() {
                showWarningToast(getResources().getString(R.string.app_address_book_select3));
            }
        });

        csv.setListener(new ContactSideView.SideListener() {
            @Override
            public void onSideTouch(String letter) {
                // Offset 0 puts the first row of the touched letter's section at the top of the
                // list; the position comes from the adapter, not from this activity.
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(letter), 0);
            }
        });
    }

    private int getScrollPosition(String letter) {
        if (characterList.contains(letter)) {
            for (int i = 0; i < formatList.size(); i++) {
                if (formatList.get(i).getName().equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes the title and tells the adapter the current count, which it needs for the limit
     * check.
     */
    private void changeTitleText() {
        // 已选数量大于0时，标题显示已选数量
        if (selectedList.size() > 0) {
            // With three selected the title format receives "（3）", full-width parentheses
            // included.
            tv_title.setText(getResources().getString(R.string.app_address_book_select2, "（" + selectedList.size() + "）"));
        } else {
            tv_title.setText(getResources().getString(R.string.app_address_book_select1));
        }
        // Runs in both branches so the adapter's count never lags the list, including after a
        // reset to zero.
        adapter.setSelectCount(selectedList.size());
    }

    /**
     * Removes every selected entry whose name and phone both equal the given contact's, so
     * duplicates go too, then updates the title.
     */
    private void changeSelectData(Contract contract) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getName().equals(contract.getName()) && selectedList.get(i).getPhone().equals(contract.getPhone())) {
                selectedList.remove(i);
                // Stepping back after a removal rechecks the element that shifted into slot i; for
                // [A, A, B] removing A, both A entries go and B stays.
                i--;
            }
        }
        changeTitleText();
    }

    /**
     * Builds the full-screen search dialog on first use and reuses it afterwards; each show starts
     * with empty text and focus in the field.
     */
    private void showSearchDialog() {
        // The dialog, its views and listeners are created only once, so et_search and ib_clear
        // stay null until the first call.
        if (searchDialog == null) {
            searchDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_search, null);
            et_search = (EditText) view.findViewById(R.id.et_search);
            Button bnt_cancel = (Button) view.findViewById(R.id.bnt_cancel);
            ib_clear = (ImageButton) view.findViewById(R.id.ib_search_clear);
            View view_bg = view.findViewById(R.id.view);
            ib_clear.setVisibility(View.INVISIBLE);
            // The clear button is visible only while the field holds text.
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {
                        ib_clear.setVisibility(View.VISIBLE);
                    } else {
                        ib_clear.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Pressing the keyboard's search action with non-empty text closes the dialog; empty
            // text leaves it open.
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        String key = textView.getText().toString();
                        if (!key.isEmpty()) {
                            dismissSearchDialog();
                        }
                    }
                    // Returning false leaves the editor action unconsumed, so default handling
                    // still runs.
                    return false;
                }
            });
            ib_clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_search.setText("");
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            });
            bnt_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSearchDialog();
                }
            });
            view_bg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissSearchDialog();
                }
            });
            searchDialog.setContentView(view);
            searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dismissSearchDialog();
                }
            });
        }
        // Clearing before show keeps a previous query from reappearing when the dialog is reused.
        et_search.setText("");
        et_search.requestFocus();
        searchDialog.show();
        // The toolbar is hidden while the dialog is up and restored in dismissSearchDialog.
        rl_toolbar.setVisibility(View.GONE);
        // The keyboard is shown 200 ms later, giving the dialog time to appear and the field time
        // to take focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(AddressBookSelectActivity.this);
            }
        }, 200);
    }

    /**
     * Every close path (cancel button, background tap, search action, dialog cancel) comes here,
     * so the toolbar always returns and the keyboard is hidden.
     */
    private void dismissSearchDialog() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        // Runs even when the dialog was never built, so calling this is harmless at any time.
        rl_toolbar.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideInputMethod(AddressBookSelectActivity.this);
            }
        }, 200);
    }

    /**
     * Handles the toolbar buttons and the search row; ids not listed fall through with no effect.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ib_back:
                // 不保存直接返回
                finish();
                break;
            // Confirm finishes with the current selection so the caller can read "selectList".
            case R.id.ib_confirm:
                // 选择联系人后返回
                Intent backIntent = new Intent(this, AddressBookActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs selectedList to be an ArrayList, which getData and
                // onActivityResult both supply.
                bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedList);
                backIntent.putExtras(bundle);
                // Result code 0x02 marks a confirmed selection; back leaves the default cancelled
                // result instead.
                setResult(0x02, backIntent);
                finish();
                break;
            // Opens the separate search screen with the adapter's rows and the current selection;
            // its edited selection returns through onActivityResult.
            case R.id.ll_search:
                // 搜索联系人
                Intent intent = new Intent(this, AddressBookSearchActivity.class);
                Bundle bundle1 = new Bundle();
                // Rows come from the adapter rather than contracts, so the search screen sees the
                // same items the list shows.
                bundle1.putParcelableArrayList("contracts", (ArrayList<? extends Parcelable>) adapter.getContractList());
                bundle1.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedList);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 0x03);
                break;
        }
    }

    /**
     * Applies the selection edited on the search screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the launched screen was left without setting one, leaves the
        // selection untouched.
        if (data == null) {
            Logger.d(tag, "data = null");
            return;
        }
        // The branch depends on the result code, not the request code, so any launched screen
        // returning 0x05 with data is treated the same way.
        switch (resultCode) {
            case 0x05:
                // 把更改保存后的数据反馈过来
                Bundle bundle = data.getExtras();
                selectedList.clear();
                // The returned list replaces selectedList, so from here on the activity holds a
                // different list object than the one given to the adapter.
                selectedList = bundle.getParcelableArrayList("selectList");
                changeTitleText();
                // Re-syncs the adapter's checked state with the new list before the full redraw.
                adapter.formatData(selectedList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    // 非static内部类会持有外部类的强引用，导致外部类退出时无法被回收，所以使用static内部类加弱引用
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued.
         */
        private final WeakReference<AddressBookSelectActivity> reference;

        MyHandler(AddressBookSelectActivity activity) {
            reference = new WeakReference<>(activity);
        }

        /**
         * Messages that arrive after the activity is gone are dropped; only what 0x02, a row
         * uncheck, is handled.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressBookSelectActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0x02:
                        activity.changeSelectData((Contract) msg.obj);
                        break;
                }
            }
        }
    }

}
