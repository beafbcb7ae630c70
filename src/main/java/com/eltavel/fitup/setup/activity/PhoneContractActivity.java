/*
 * Lists the users handed over in the Intent extra "data", minus the logged-in user, and lets the
 * user pick one for a care request or search among them. onCreate runs getData, initView, initData
 * and addListener in that order: initData reads the FindUserResult that getData took from the
 * Intent, and addListener needs the adapter that initData creates. Tapping a row's add button
 * stores its position and opens SendCareActivity, and a letter touched on the side index scrolls
 * the list to that letter. A search dialog, built on first use and reused, filters the same
 * incoming users and hands the matches to CareSearchResultActivity. sendCare posts a request and
 * on success marks the stored position in the adapter.
 */
package com.eltavel.fitup.setup.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.ContactAdapter;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.setup.model.FindUserResult;
import com.eltavel.fitup.setup.model.SendCareBean;
import com.eltavel.fitup.utils.InputMethodUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.ContactSideView;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhoneContractActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_back;
    private RecyclerView rcy_contract;
    private ContactSideView csv;
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null when the activity was started without an Intent or without the "data" extra;
     * initData and the search both fall back to an empty list in that case.
     */
    private FindUserResult qcrb;
    private List<FindUserInfo> datas;
    private final String tag = "PhoneContractActivity";
    /**
     * Stays empty unless the logged-in user's info is present; it is passed to ContactAdapter as
     * is.
     */
    private String selfPhoto = "";
    private RelativeLayout rl_toolbar;
    private MyHandler handler;
    private Dialog searchDialog;
    private EditText et_search;
    private ImageButton ib_clear;
    /**
     * Row index from the last onAddCare call, -1 until then; sendCare's success branch passes it
     * to adapter.changeStatus.
     */
    private int position = -1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contract);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * getParcelableExtra returns null when the extra is absent, which leaves qcrb null.
     */
    private void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            qcrb = intent.getParcelableExtra("data");
        }
    }

    private void initView() {
        rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rcy_contract = (RecyclerView) findViewById(R.id.rcy_contract);
        csv = (ContactSideView) findViewById(R.id.csv);
    }

    /**
     * handler is created here, before any search dialog can be shown, so showSearchDialog can post
     * to it. The logged-in user's id comes from MyApplication; with no bean, selfId stays null.
     */
    private void initData() {
        handler = new MyHandler(this);
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        String selfId = null;
        if (uirb != null) {
            Logger.d(tag, "uirb = " + uirb);
            selfId = uirb.getUserID();
            UserInfo userInfo = uirb.getUserinfo();
            if (null != userInfo) {
                selfPhoto = userInfo.getProfilePhoto();
            }
        }
        datas = new ArrayList<>();
        if (qcrb != null) {
            FindUserInfo[] fuis = qcrb.getUsers();
            if (fuis != null) {
                for (FindUserInfo fui : fuis) {
                    // TextUtils.equals treats two nulls as equal, so a null selfId drops only
                    // users whose id is also null. Example: selfId "42" with incoming ids "42" and
                    // "7" leaves only "7" in datas.
                    if (!TextUtils.equals(selfId, fui.getUserID())) {
                        datas.add(fui);
                    }
                }
            }
        }
        // The adapter gets the datas list built above and the selfPhoto value read from the user
        // info.
        adapter = new ContactAdapter(this, datas, selfPhoto);
        layoutManager = new LinearLayoutManager(this);
        rcy_contract.setLayoutManager(layoutManager);
        rcy_contract.setAdapter(adapter);
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        adapter.setListener(new ContactAdapter.ContractListener() {
            @Override
            public void onSearch() {
                showSearchDialog();
            }

            // Does nothing when no logged-in user bean is present. The position is stored before
            // the new screen starts, so a later successful sendCare marks this row. The
            // FindUserInfo sent as "cared" carries only the id and the name.
            @Override
            public void onAddCare(int pos, String userId, String nickName) {
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                if (uirb != null) {
                    position = pos;
                    Logger.i(tag,"pos="+pos);
                    FindUserInfo fui = new FindUserInfo();
                    fui.setUserID(userId);
                    fui.setName(nickName);
                    Intent intent = new Intent();
                    intent.setClass(PhoneContractActivity.this, SendCareActivity.class);
                    intent.putExtra("cared", fui);
                    startActivity(intent);
                }
            }
        });
        csv.setListener(new ContactSideView.SideListener() {
            @Override
            public void onSideTouch( String letter ) {
                // getScrollPosition maps the letter to an adapter index, and an offset of 0 puts
                // that row at the top of the list.
                int pos = adapter.getScrollPosition(letter);
                layoutManager.scrollToPositionWithOffset(pos, 0);

            }
        });
    }

    /**
     * Callbacks run as onStart, then one of the three outcomes, and each outcome dismisses the
     * progress shown in onStart. Success needs a parsed body with result_code 0. A body that Gson
     * turns into null, such as an empty string, or any other code shows the fail toast instead.
     */
    private void sendCare(SendCareBean scb) {
        FitupHttpUtil wh = FitupHttpUtil.getInstance((MyApplication) getApplication());
        wh.sendCare(scb, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess( String result ) {
                dismissProgress();
                Gson gson = new Gson();
                BaseResultBean brb = gson.fromJson(result, BaseResultBean.class);
                if (brb != null && brb.getResult_code() == 0) {
                    showWarningSuccessToast(getString(R.string.app_send_care_success));
                    adapter.changeStatus(position);
                } else {
                    showWarningToast(getString(R.string.app_send_care_fail));
                }
            }


            @Override
            public void onFail( String result ) {
                dismissProgress();
                showWarningToast(getString(R.string.app_send_care_fail));
            }

        });
    }

    /**
     * The dialog and its views are built only on the first call and kept in fields, so et_search
     * and ib_clear are set from then on. Later calls skip the block and only clear the text and
     * show the dialog again.
     */
    private void showSearchDialog() {
        if (searchDialog == null) {
            searchDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_search, null);
            et_search = (EditText) view.findViewById(R.id.et_search);
            Button bnt_cancel = (Button) view.findViewById(R.id.bnt_cancel);
            ib_clear = (ImageButton) view.findViewById(R.id.ib_search_clear);
            View gap = view.findViewById(R.id.view);
            ib_clear.setVisibility(View.INVISIBLE);
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

                }

                // Keeps the clear button visible exactly while the field holds text: after typing
                // "a" it shows, and after deleting it, it hides.
                @Override
                public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {
                    String temp = charSequence.toString();
                    if (!temp.isEmpty()) {
                        ib_clear.setVisibility(View.VISIBLE);
                    } else {
                        ib_clear.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged( Editable editable ) {

                }
            });
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                // Acts only on the keyboard's search action with non-empty text; returning false
                // leaves the event to the default handling. Matching uses case-sensitive
                // String.contains over the whole incoming array, not datas, so the logged-in
                // user's entry can also match.
                @Override
                public boolean onEditorAction( TextView textView, int i, KeyEvent keyEvent ) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        String content = textView.getText().toString();
                        if (!content.isEmpty()) {
                            dismissSearchDialog();
                            if (qcrb != null) {
                                FindUserInfo[] users = qcrb.getUsers();
                                List<FindUserInfo> temp = new ArrayList();
                                if (users != null) {
                                    for (FindUserInfo fui : users) {
                                        String name = fui.getName();
                                        // a sub user name takes precedence over the account name
                                        String nickName = fui.getSubUserName();
                                        if(nickName != null && !nickName.isEmpty()){
                                            name = nickName;
                                        }
                                        String phone = fui.getUsername();
                                        // A user matches on its display name or its username.
                                        // Example: content "138" matches a user named "Ann" whose
                                        // username is "13800", through the second test.
                                        if ((name != null && name.contains(content)) || (phone != null && phone.contains(content))) {
                                            temp.add(fui);
                                        }
                                    }
                                }
                                Intent intent = new Intent();
                                intent.setClass(PhoneContractActivity.this, CareSearchResultActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("content", content);
                                Bundle b = new Bundle();
                                b.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) temp);
                                intent.putExtras(b);
                                startActivity(intent);
                            } else {
                                // With no incoming data the result screen still opens, with type
                                // 2, the query and an empty list.
                                List<FindUserInfo> temp = new ArrayList();
                                Intent intent = new Intent();
                                intent.setClass(PhoneContractActivity.this, CareSearchResultActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("content", content);
                                Bundle b = new Bundle();
                                b.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) temp);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        }
                    }
                    return false;
                }
            });

            ib_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    et_search.setText("");
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            });

            bnt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    dismissSearchDialog();
                }
            });

            gap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    dismissSearchDialog();
                }
            });
            searchDialog.setContentView(view);
            searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel( DialogInterface dialogInterface ) {
                    dismissSearchDialog();
                }
            });
        }
        // Clearing the text fires onTextChanged, which hides any clear button left from the last
        // search.
        et_search.setText("");
        et_search.requestFocus();
        searchDialog.show();
        // The toolbar stays hidden until dismissSearchDialog runs. Cancelling the dialog, as with
        // the back key, also runs it.
        rl_toolbar.setVisibility(View.GONE);
        // The keyboard request is posted 200 ms after show() instead of being made at once; the
        // hide in dismissSearchDialog uses the same delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showInputMethod(PhoneContractActivity.this);
            }
        }, 200);
    }

    /**
     * Works even when the dialog was never built; the toolbar is restored and the keyboard hidden
     * in both cases.
     */
    private void dismissSearchDialog() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        rl_toolbar.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideInputMethod(PhoneContractActivity.this);
            }
        }, 200);
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the thread running onCreate, so posted runnables run on that thread's looper. It
     * keeps only a weak reference to the activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PhoneContractActivity> reference;

        MyHandler( PhoneContractActivity activity ) {
            reference = new WeakReference<>(activity);
        }
    }
}
