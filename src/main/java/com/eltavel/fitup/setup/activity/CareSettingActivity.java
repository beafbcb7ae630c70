/*
 * careBean is the working copy that every part of the screen reads and writes. A label edit comes
 * back through onActivityResult and goes into careBean at once, before any save. Note, description
 * and the hide switch are written into careBean only after the server accepts changeFriend.
 * Leaving without a successful save therefore returns the original note and settings but any new
 * labels. back() puts careBean into the result. Both the back button and the back key call it, as
 * does a successful save.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.ChangeFriend;
import com.eltavel.fitup.setup.model.ChangeFriends;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.google.gson.Gson;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The settings of one cared person (the "cared" extra): the note the user shows for the person,
 * the labels (edited on the label screen, which gets the person's labels and "allLabels"), a
 * description and whether the user's own data is hidden from the person. Saving sends them with
 * changeFriend. Every way back returns result 1 with the person as it is now under "cared".
 */
public class CareSettingActivity extends BaseActivity {

    /**
     * The request code that matches the label screen's answer in onActivityResult.
     */
    private static final int REQUEST_LABEL = 1;

    private FriendInfo careBean;
    private ArrayList<String> allLabels;
    private EditText et_note, et_des;
    private TextView tv_labels;
    private Switch sw_dont_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        if (intent != null) {
            careBean = intent.getParcelableExtra("cared");
            allLabels = intent.getStringArrayListExtra("allLabels");
        }
        // Without a person there is nothing to edit, so the screen closes before any view is
        // bound.
        if (careBean == null) {
            finish();
            return;
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        et_note = findViewById(R.id.et_note);
        et_des = findViewById(R.id.et_des);
        tv_labels = findViewById(R.id.tv_labels);
        sw_dont_show = findViewById(R.id.sw_dont_show);
        Button btn_save = findViewById(R.id.btn_save);
        tv_title.setText(R.string.setup_care_setting);
        et_note.setText(careBean.getNote());
        et_des.setText(careBean.getDescription());
        sw_dont_show.setChecked(careBean.isDontShow());
        showLabels();

        ib_back.setOnClickListener(v -> back());
        tv_labels.setOnClickListener(v -> {
            Intent labelIntent = new Intent(this, LabelEditActivity.class);
            labelIntent.putExtra("cared", careBean);
            // The label screen receives the person's current labels already split into a list.
            labelIntent.putStringArrayListExtra("labels", labelList(careBean.getLabel()));
            labelIntent.putStringArrayListExtra("allLabels", allLabels);
            startActivityForResult(labelIntent, REQUEST_LABEL);
        });
        btn_save.setOnClickListener(v -> save());
    }

    /**
     * The labels of a joined label string ("a#JWAPP#b").
     */
    private static ArrayList<String> labelList(String label) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(label)) {
            for (String s : Arrays.asList(label.split("#JWAPP#"))) {
                if (!s.isEmpty()) list.add(s);
            }
        }
        return list;
    }

    private void showLabels() {
        // Shows the labels separated by two spaces. No labels leave the text empty.
        tv_labels.setText(TextUtils.join("  ", labelList(careBean.getLabel())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data counts. A cancelled label screen leaves careBean as it was.
        if (requestCode == REQUEST_LABEL && resultCode == 1 && data != null) {
            FriendInfo changed = data.getParcelableExtra("cared");
            if (changed != null) {
                // Only the label is taken from the returned person; the note and other unsaved
                // fields on this screen are kept.
                careBean.setLabel(changed.getLabel());
                showLabels();
            }
        }
    }

    private void save() {
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        // Without a logged-in user the save does nothing and shows no message.
        if (uirb == null) {
            return;
        }
        final String note = et_note.getText().toString().trim();
        final String des = et_des.getText().toString().trim();
        final boolean dontShow = sw_dont_show.isChecked();
        ChangeFriend changeFriend = new ChangeFriend();
        // A sub-user ID, when present, is the friend identity sent to the server. Otherwise the
        // user ID is used.
        changeFriend.setFriendID(careBean.getSubUserID() != null ? careBean.getSubUserID() : careBean.getUserID());
        changeFriend.setNote(note);
        // A null label is sent as an empty string.
        changeFriend.setLabel(careBean.getLabel() == null ? "" : careBean.getLabel());
        changeFriend.setDescription(des);
        changeFriend.setDontShow(dontShow);
        ChangeFriends changeFriends = new ChangeFriends();
        changeFriends.setSessionID(uirb.getSessionID());
        changeFriends.setUserID(uirb.getUserID());
        // The request wraps this one change in a single-element array, together with the session
        // and user of the logged-in account.
        changeFriends.setFriends(new ChangeFriend[]{changeFriend});
        FitupHttpUtil.getInstance((MyApplication) getApplication()).changeFriend(changeFriends, new HttpCallBack() {
            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                BaseResultBean bean = new Gson().fromJson(response, BaseResultBean.class);
                // Result code 0 marks success. Only then are the edited values copied into
                // careBean and the screen closed. Any other code keeps the screen open with the
                // edits still in the fields.
                if (bean != null && bean.getResult_code() == 0) {
                    careBean.setNote(note);
                    careBean.setDescription(des);
                    careBean.setDontShow(dontShow);
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    back();
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onNetWorkError() {
                dismissProgress();
                showWarningToast(getString(R.string.app_net_work_error));
            }
        });
    }

    /**
     * Result code 1 with the current careBean is what the caller reads. It is set even when
     * nothing changed.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("cared", careBean);
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() as well, so the caller gets the result on every exit
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
