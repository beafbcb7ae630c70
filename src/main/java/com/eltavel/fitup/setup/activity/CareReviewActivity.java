/*
 * Shows an incoming care request from another user and lets the signed-in user accept it. The
 * requester arrives as a parcelable FriendInfo in the launching intent. onCreate reads that extra,
 * finds the views, fills them, then wires the clicks; initData and addListener both depend on
 * initView having run first. Accepting builds a ConfirmFriend from the session held by the
 * application plus the requester's IDs and posts it to the server. The screen closes only when the
 * reply's result code is 0.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.ConfirmFriend;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.widget.RoundedImageView;
import com.wind.me.xskinloader.SkinManager;

public class CareReviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private RoundedImageView riv_avatar;
    private TextView tv_name;
    private TextView tv_county_city;
    private TextView tv_care_request;
    private Button btn_accept;
    /**
     * Requester passed in the "careUserInfo" extra; it stays null when the intent lacks it, and
     * then the views keep their layout defaults and the accept button does nothing.
     */
    private FriendInfo careUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_care_review);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // getData must run before initData, and initView before initData and addListener, because
        // those steps read careUserInfo and the found views.
        getData();
        initView();
        initData();
        addListener();

    }

    private void getData(){
        Intent intent = getIntent();
        if(intent != null){
            careUserInfo = intent.getParcelableExtra("careUserInfo");
        }
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        riv_avatar = findViewById(R.id.riv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_county_city = findViewById(R.id.tv_county_city);
        tv_care_request = findViewById(R.id.tv_care_request);
        btn_accept = findViewById(R.id.btn_accept);
    }

    private void initData() {
        if (careUserInfo != null) {
            // Avatar
            ImageUtil.showImage(this, careUserInfo.getProfilePhoto(), riv_avatar);

            String nickName = careUserInfo.getName();
            String remarkName = careUserInfo.getSubUserName();
            // A non-empty remark name wins over the nickname. For example, nickname "Ann" with
            // remark "Mom" shows "Mom", while remark "" or null shows "Ann".
            String displayName = (remarkName != null && !remarkName.isEmpty()) ? remarkName : nickName;
            tv_name.setText(displayName);

            // Location is built from the country alone, so a null or empty country leaves the text
            // empty.
            String location = "";
            if (careUserInfo.getRecCountry() != null && !careUserInfo.getRecCountry().isEmpty()) {
                location += careUserInfo.getRecCountry();
            }
            tv_county_city.setText(location);

            String[] content = careUserInfo.getContent();
            StringBuilder caresBuilder = new StringBuilder();
            if (content != null && content.length > 0) {
                for (String item : content) {
                    // Null items, empty items and the literal text "null" in any letter case are
                    // skipped, and each kept item ends with a newline. For example, {"walk",
                    // "NULL", "sleep"} becomes "walk\nsleep\n".
                    if (item != null && !item.isEmpty() && !item.equalsIgnoreCase("null"))
                        caresBuilder.append(item).append("\n");
                }
                // Set only when the array has items; a null or empty array leaves the view's
                // existing text.
                tv_care_request.setText(caresBuilder.toString());
            }
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        btn_accept.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_accept:
                // The signed-in session lives on the application object; without it the tap is
                // ignored.
                UserInfoResultBean uirb = ((MyApplication)getApplication()).getUirb();
                if (uirb != null) {
                    if (careUserInfo != null){
                        ConfirmFriend confirmFriend = new ConfirmFriend();
                        confirmFriend.setUserID(uirb.getUserID());
                        confirmFriend.setSessionID(uirb.getSessionID());
                        String careUserId = careUserInfo.getUserID();
                        String subUserId = careUserInfo.getSubUserID();
                        // The sub-user ID takes precedence as the friend ID. The requester's own
                        // user ID is used only when the sub-user ID is null; an empty string still
                        // counts as set.
                        if (subUserId != null) {
                            confirmFriend.setFriendID(subUserId);
                        }else {
                            confirmFriend.setFriendID(careUserId);
                        }
                        // This screen only ever sends an agreement; there is no reject path here.
                        confirmFriend.setAgree(true);

                        argeeCare(confirmFriend);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void argeeCare(ConfirmFriend confirmFriend){
        // onStart shows the progress dialog, and every other callback dismisses it before
        // reporting.
        FitupHttpUtil.getInstance((MyApplication)getApplication()).confirmFriend(confirmFriend, new HttpCallBack() {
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
            public void onSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                BaseResultBean br = gson.fromJson(result, BaseResultBean.class);
                // Only result code 0 counts as success and closes the screen; any other reply, or
                // an unparsable null, keeps it open so the user can try again.
                if (br != null && br.getResult_code() == 0){
                    showWarningSuccessToast(getString(R.string.app_accept_success));
                    finish();
                }else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onFail(String error) {
                dismissProgress();
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}
