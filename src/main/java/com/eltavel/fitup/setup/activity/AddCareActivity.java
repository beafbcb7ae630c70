/*
 * Add-care screen with three ways to find a user: a search dialog, phone contacts matched on the
 * server, and a QR scan. Typed search text and a scanned uid both open CareSearchResultActivity,
 * with type 0 and 1. The contacts and camera routes first check their permission and explain it in
 * a dialog, requesting it with codes 1 and 2. The contacts flow then reads the contacts on a
 * worker thread into the shared contracts list. It posts message 1 to MyHandler, which sends the
 * numbers to checkContacts on the main thread and opens PhoneContractActivity. The scan flow
 * starts CaptureActivity with request code 1, and a result code of 161 carries the uid.
 */
package com.eltavel.fitup.setup.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.CheckContacts;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.setup.model.FindUserResult;
import com.eltavel.fitup.utils.InputMethodUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加关心信息
 */
public class AddCareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * rl_toolbar is hidden while the search dialog is open and shown again in dismissSearchDialog.
     */
    private RelativeLayout rl_toolbar,rl_search, rl_contract,rl_qr_code_scan;
    private ImageButton ib_back,ib_clear;
    /**
     * Built once in showSearchDialog; et_search and ib_clear are assigned only during that build.
     */
    private Dialog searchDialog;
    private EditText et_search;
    /**
     * Filled on the QueryContractThread worker, then read on the main thread after message 1. It
     * is also read inside the checkContacts callback to copy contact names.
     */
    private List<Contract> contracts;
    /**
     * Runs queryContractByWeb on message 1 and delays the keyboard show and hide; onDestroy clears
     * anything still queued.
     */
    private MyHandler handler;
    private final String tag="AddCareActivity";
    /**
     * dismissInfoDialog sets this to null, so each showInfoDialog builds a new dialog. The new
     * dialog's buttons capture that call's permissions and request code.
     */
    private ConfirmDialog2 tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_care);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        rl_toolbar=(RelativeLayout) findViewById(R.id.rl_toolbar);
        ib_back=(ImageButton) findViewById(R.id.ib_back);
        rl_search=(RelativeLayout) findViewById(R.id.rl_search);
        rl_contract=(RelativeLayout) findViewById(R.id.rl_contract);
        rl_qr_code_scan=(RelativeLayout) findViewById(R.id.rl_qr_code_scan);
    }

    private void initData() {
        handler=new MyHandler(this);
    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_contract.setOnClickListener(this);
        rl_qr_code_scan.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int id= view.getId();
        switch (id){
            case R.id.ib_back:
                finish();
                break;
            // The toolbar is hidden before the dialog opens; every way of closing the dialog goes
            // through dismissSearchDialog, which restores it.
            case R.id.rl_search:
                rl_toolbar.setVisibility(View.GONE);
                showSearchDialog();
                break;
            case R.id.rl_contract:
                checkContractPromission();
                break;
            case R.id.rl_qr_code_scan:
                checkCameraPromission();
                break;

        }
    }
    //检查摄像头权限
    private void checkCameraPromission() {
        // Without CAMERA, the explanation dialog requests it with code 2 and
        // onRequestPermissionsResult opens the scanner. With CAMERA, the scanner opens directly
        // with type 0 and request code 1.
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            //提示用户开启权限
            String content=getString(R.string.app_permission10_des);
            showInfoDialog(content,new String[]{Manifest.permission.CAMERA},2);
        }else{
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 1);
        }
    }
    //显示权限信息弹框
    private void showInfoDialog(String content, final String[] permissions, final int code){
        // Closes and nulls any previous dialog first, so the null check below always builds one
        // with this call's content.
        dismissInfoDialog();
        if (tipDialog == null) {

            tipDialog = new ConfirmDialog2(this);
            tipDialog.setContent(content);
            tipDialog.setNegativeOpt(getString(R.string.app_rank_disagree),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissInfoDialog();
                }
            });
            tipDialog.setActiveOpt(getString(R.string.app_argee),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissInfoDialog();
                    ActivityCompat.requestPermissions(AddCareActivity.this,permissions,code);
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
    //检查电话联系人权限
    private void checkContractPromission() {
        // Same pattern as the camera check: without READ_CONTACTS the dialog requests code 1;
        // otherwise contacts are read at once.
        int checkSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            //提示用户开启权限
            String content=getString(R.string.app_rank_contract_des);
            showInfoDialog(content,new String[]{Manifest.permission.READ_CONTACTS},1);
        }else{
            queryContract();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1){
            if(grantResults.length>0){
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    queryContract();
                }else{
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }else{
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }else if(requestCode==2){
            if(grantResults.length>0){
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent();
                    intent.setClass(this, CaptureActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1);
                }else{
                    showWarningToast(getString(R.string.app_get_permission_fail));
                }
            }else{
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner launch uses request code 1. Result code 161 means a uid was returned,
        // and it is passed on as content with type 1. Other results are ignored.
        if (requestCode == 1 && resultCode == 161){

            String uid = data.getStringExtra("uid");
            Intent intent = new Intent();
            intent.setClass(this, CareSearchResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("content", uid);
            startActivity(intent);


        }
    }

    /**
     * Created in initData on the main thread, so handleMessage runs there. Message 1 is how the
     * contacts worker hands off to the network step. If the activity has been collected, the
     * message is dropped.
     */
    private static class MyHandler extends android.os.Handler {

        private final WeakReference<AddCareActivity> reference;

        MyHandler(AddCareActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddCareActivity activity = reference.get();
            if (activity != null) {
                if(msg.what==1){
                    activity.queryContractByWeb();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1 and the delayed keyboard runnables so none of them run after
        // the activity is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * The progress shown here is dismissed by queryContractByWeb on both early returns and in
     * onSuccess, onFail and onNetWorkError.
     */
    private synchronized void queryContract() {
        showProgress("");
        new QueryContractThread(this).start();
    }

    /**
     * Holds the activity weakly so the running read does not keep a closed screen alive; if it is
     * gone, no contacts are read.
     */
    private static class QueryContractThread extends Thread{

        private final WeakReference<AddCareActivity> reference;

        QueryContractThread(AddCareActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            AddCareActivity activity = reference.get();
            if (activity != null) {
                activity.QuerContract();
            }
        }
    }
    /**
     * Runs on the worker thread and queries every row of the contacts phone table. An empty name
     * becomes a single space. A null, empty or literal "null" number is skipped. Spaces and
     * hyphens are removed, and a number already seen after that cleanup is skipped, so the first
     * contact with a number keeps it. Example: "12 34-56" becomes "123456", and a later "1234-56"
     * is then dropped.
     */
    private void QuerContract(){
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (contracts == null) {
            contracts = new ArrayList<>();
        }
        contracts.clear();
        List<String> phones=new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.isEmpty(name)) {
                    name =" ";
                }

                if (number == null || number.isEmpty() || number.equalsIgnoreCase("null")) {
                    continue;
                }
                String phone = number.replaceAll(" ", "").replaceAll("-", "");
                if(phones.contains(phone)){
                    continue;
                }
                phones.add(phone);
                Contract contract = new Contract();
                contract.setName(name);
                contract.setPhone(phone);
                contracts.add(contract);
            }
            cursor.close();
        }
        // Sent even when the cursor is null, so queryContractByWeb still runs and ends the
        // progress, with an empty list in that case.
        handler.sendEmptyMessage(1);
    }
    private void queryContractByWeb() {
        final UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb == null) {
            dismissProgress();
            return;
        }
        if (contracts == null) {
            dismissProgress();
            return;
        }

        // The array has the same length as contracts, and index i matches contract i. A contract
        // skipped below leaves a null slot.
        String[] usernames = new String[contracts.size()];
        for (int i = 0; i < contracts.size(); i++) {
            Contract contract = contracts.get(i);
            if (contract == null) {
                continue;
            }
            String phone = contract.getPhone();
            if (phone == null || phone.isEmpty()) {
                continue;
            }
            usernames[i] = phone;
        }

        CheckContacts checkContacts = new CheckContacts();
        checkContacts.setUserID(uirb.getUserID());
        checkContacts.setSessionID(uirb.getSessionID());
        checkContacts.setUsernames(usernames);
        // The lookup goes by phone number only; no user IDs are sent.
        checkContacts.setUserIDs(new String[0]);
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkContacts(checkContacts, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                Logger.i(tag, "response="+response);
                Intent intent = new Intent();
                intent.setClass(AddCareActivity.this, PhoneContractActivity.class);
                Gson gson = new Gson();
                FindUserResult findUserResult=gson.fromJson(response, FindUserResult.class);
                // With result_code 0, each returned username is matched against contact phones,
                // and the first equal phone supplies the display name. A null result or any other
                // code still opens PhoneContractActivity, with a null "data" parcel.
                if(findUserResult!=null&&findUserResult.getResult_code()==0){
                    FindUserInfo[] users = findUserResult.getUsers();
                    for(FindUserInfo userInfo:users){
                        String username = userInfo.getUsername();
                        for(int j=0;j<contracts.size();j++){
                            Contract contract = contracts.get(j);
                            if(username.equals(contract.getPhone())){
                                userInfo.setName(contract.getName());
                                break;
                            }
                        }
                    }
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("data",findUserResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("data",null);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String error) {
                Logger.i(tag, "query contract fail");
                dismissProgress();
                showWarningToast(getString(R.string.app_query_contract_fail));
            }

            @Override
            public void onNetWorkError() {
                Logger.i(tag, "net work error");
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    //==搜索弹框=====================================
    private void showSearchDialog() {

        // The view and listeners are wired only on the first call; later calls reuse the same
        // dialog.
        if (searchDialog == null){
            searchDialog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_search, null);
            et_search = (EditText) view.findViewById(R.id.et_search);
            Button bnt_cancel = view.findViewById(R.id.bnt_cancel);
            ib_clear = (ImageButton) view.findViewById(R.id.ib_search_clear);
            View view_mask = view.findViewById(R.id.view);
            //搜索框添加文字监听器
            ib_clear.setVisibility(View.INVISIBLE);
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The clear button is visible only while the field holds text.
                    if (!s.toString().isEmpty()) {
                        ib_clear.setVisibility(View.VISIBLE);
                    } else {
                        ib_clear.setVisibility(View.INVISIBLE);
                    }

                }

                @Override

                public void afterTextChanged(Editable s) {}

            });

            //搜索框添加监听器
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action with non-empty text closes the dialog and opens the
                    // result screen with type 0. Returning false leaves the key event to default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        String content = v.getText().toString();
                        if(!content.isEmpty()){
                            dismissSearchDialog();
                            Intent intent = new Intent();
                            intent.setClass(AddCareActivity.this, CareSearchResultActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("content", content);
                            startActivity(intent);
                        }

                    }

                    return false;

                }

            });
            ib_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search.setText("");
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            });

            bnt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSearchDialog();
                }
            });
            view_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismissSearchDialog();
                }
            });
            searchDialog.setContentView(view);
            // Cancelling with back goes through dismissSearchDialog too, so the toolbar is
            // restored and the keyboard hidden.
            searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dismissSearchDialog();
                }
            });
        }
        // The field is reset on every show, so earlier text is not reused.
        et_search.setText("");
        et_search.requestFocus();
        searchDialog.show();
        // The keyboard is requested 200 ms later, after show has been called, rather than in the
        // same step.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodUtils.showInputMethod(AddCareActivity.this);
            }
        }, 200);
    }
    //关闭搜索弹框
    private void dismissSearchDialog() {

        if (searchDialog != null) {
            searchDialog.dismiss();

        }
        // Restored even if the dialog was never built, keeping the toolbar visible after any close
        // path.
        rl_toolbar.setVisibility(View.VISIBLE);
        // The keyboard is hidden 200 ms after dismissal, matching the delayed show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideInputMethod(AddCareActivity.this);
            }
        }, 200);
    }

}
