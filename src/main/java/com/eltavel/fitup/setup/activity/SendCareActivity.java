/*
 * Screen for sending a follow request about the user passed in the "cared" intent extra: it
 * pre-fills the verification and remark fields, lets the user build a set of text tags inside a
 * FlowLayout, and posts everything through FitupHttpUtil.sendFriend. Tags live in three lists:
 * labels holds the unique tag strings that get sent, while labels2 and labelStates2 are
 * index-aligned lists of the tag views and their selected flags. Pressing the editor action in the
 * trailing edit box or tapping the FlowLayout turns the typed text into a tag; tapping a tag
 * selects it and opens a popup whose delete button removes it from all three lists. initData reads
 * caredUser, so getData must run before it.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.setup.model.SendFriend;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送关注
 */
public class SendCareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three form fields (verification text, remark name and description) are read as-is when
     * the send button is pressed.
     */
    private EditText et_care_request, et_care_name, et_care_des;

    private FlowLayout fl_label;
    private Button btn_care_send, btn_delete;
    private ImageButton ib_back;
    private EditText editText;
    // 存储添加的标签
    private ArrayList<String> labels;
    // 显示在FlowLayout上的标签控件
    private List<TextView> labels2;
    private PopupWindow popupWindow;
    private View view;

    /**
     * Set in getData from the "cared" extra; when it is null the fields stay blank and pressing
     * send does nothing.
     */
    private FindUserInfo caredUser; // 被关注对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_care);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);

        // initData needs caredUser from getData and the views from initView, and addListener needs
        // the adapter-free views and editText created by initData, so this order matters.
        getData();
        initView();
        initData();
        addListener();

    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            caredUser = intent.getParcelableExtra("cared");
        }
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        et_care_request = findViewById(R.id.et_care_request);
        et_care_name = findViewById(R.id.et_care_name);
        fl_label = findViewById(R.id.fl_label);
        et_care_des = findViewById(R.id.et_care_des);
        btn_care_send = findViewById(R.id.btn_care_send);
    }

    private void initData() {
        String name = "";
        String remark = "";
        // The remark field shows the sub-user name, falling back to the name when that is null or
        // empty.
        if (null != caredUser) {
            name = caredUser.getName();
            remark = caredUser.getSubUserName();
            if (null == remark || remark.isEmpty()) {
                remark = name;
            }
            et_care_name.setText(remark);
        }

        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        // The verification field is prefilled with the signed-in user's name, only when a cared
        // user was passed in and the application holds a login result with non-null user info and
        // name.
        if (uirb != null && caredUser != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo != null) {
                name = userinfo.getName();
                if (name != null) {
                    et_care_request.setText(name);
                }
            }
        }

        // 标签
        labels = new ArrayList<>();
        // labels2 and labelStates2 must stay the same length and order, since tag clicks,
        // tagNormal and the popup all look entries up by index.
        labels2 = new ArrayList<>();
        initEdittext();
    }

    // 初始化FlowLayout编辑框
    private void initEdittext() {
        // Inflated with fl_label only for layout params, then added as the first child; addLabel
        // later moves it back to the end after each new tag.
        editText = (EditText) getLayoutInflater().inflate(R.layout.view_friend_add_label_item, fl_label, false);
        fl_label.addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing clears the highlight of every selected tag.
                tagNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 添加监听事件： 回车--->
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 获取输入框中的内容
                String str = editText.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    tagNormal();
                } else {
                    // str was read before addLabel clears the box, so it is the text just turned
                    // into a tag; addLabel also returns true for a duplicate, and the contains
                    // check keeps labels free of repeats.
                    boolean added = addLabel(editText);
                    if (added) {
                        if (!labels.contains(str)) {
                            labels.add(str);
                        }
                    }
                }
                // Returning false lets the default editor action handling still run after the tag
                // is added.
                return false;
            }
        });
    }

    // 将编辑框中的内容添加标签列表
    private boolean addLabel(EditText editText) {
        String content = editText.getText().toString().trim();
        // Empty text adds nothing but still reports true; both callers check for empty text before
        // calling.
        if (content.equals("")) return true;

        // Text matching an existing tag only clears and refocuses the box, so each tag text
        // appears once in labels2.
        for (TextView tv : labels2) {
            if (tv.getText().toString().equals(content)) {
                editText.setText("");
                editText.requestFocus();
                return true;
            }
        }

        final TextView temp = getTag(editText.getText().toString().trim());
        labels2.add(temp);
        // New tags start unselected, keeping labelStates2 aligned with labels2.
        labelStates2.add(false);

        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured, because deleting a
                // tag shifts the positions of later ones.
                int curIndex = labels2.indexOf(temp);
                boolean state = labelStates2.get(curIndex);
                if (!state) {
                    // 设置背景图
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label2);
                    // 设置textView的颜色
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label2);
                    // Selecting a tag also opens the delete popup for it; tapping a selected tag
                    // only deselects it.
                    labelStates2.set(curIndex, true);
                    // 显示popupWindow
                    showPopUp(curIndex);
                } else {
                    // 设置背景图
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label);
                    // 设置textView的颜色
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label);
                    labelStates2.set(curIndex, false);

                }
            }
        });

        fl_label.addView(temp);
        // bringToFront moves the edit box to the end of fl_label's children so it stays after the
        // newest tag; clearing and refocusing readies it for the next one.
        editText.bringToFront();
        editText.setText("");
        editText.requestFocus();
        return true;
    }

    /**
     * Selected flag for each entry of labels2 at the same index; initialized with the object, so
     * it exists before initData adds any tag.
     */
    private List<Boolean> labelStates2 = new ArrayList<>();

    // 操作事件: 单击其他地方使其他标签恢复初始化状态
    private void tagNormal() {
        // Resets every selected tag to the normal background and text colour; called when typing
        // starts or when the FlowLayout is tapped with an empty edit box.
        for (int i = 0; i < labelStates2.size(); i++) {
            if (labelStates2.get(i)) {
                // 选中状态
                TextView textView = labels2.get(i);
                labelStates2.set(i, false);
                // 1.设置为非选中状态
                SkinManager.get().setViewBackground(textView, R.drawable.sp_friend_label);
                // 2.设置字体颜色
                SkinManager.get().setTextViewColor(textView, R.color.nor_cl_friend_label);
            }
        }
    }

    // 添加要显示在FlowLayout上的子View
    private TextView getTag(String str) {
        // Inflated with fl_label only for layout params; addLabel attaches it.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_friend_label_item3, fl_label, false);
        tv.setText(str);
        return tv;
    }

    private void addListener() {
        ib_back.setOnClickListener(this);

        // 给flowLayout添加监听
        fl_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取输入框中的内容
                String str = editText.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    tagNormal();
                } else {
                    boolean added = addLabel(editText);
                    if (added) {
                        if (!labels.contains(str)) {
                            labels.add(str);
                        }
                    }
                }
            }
        });

        btn_care_send.setOnClickListener(this);
    }


    private void showPopUp(final int curIndex) {
        final TextView temp = labels2.get(curIndex); // 获取当前选中的tag

        // The popup and its delete button are built once and reused; the two listeners below are
        // set again on each show so they act on the tag at curIndex for this show.
        if (popupWindow == null) {
            // 窗口的宽度
            popupWindow = new PopupWindow(this, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            view = getLayoutInflater().inflate(R.layout.view_popup, null);

            btn_delete = (Button) view.findViewById(R.id.btn_delete);

            popupWindow.setContentView(view);

            popupWindow.setOutsideTouchable(true);

            // A background drawable is set together with setOutsideTouchable so a touch outside
            // the popup dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

        }

        //  popupWindow的消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whenever the popup closes, the tag captured for this show is returned to the
                // unselected look.
                if (labelStates2 != null && curIndex < labelStates2.size()) {
                    // 1.设置为非选中状态
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label);
                    // 2.设置字体颜色
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label);
                    labelStates2.set(curIndex, false);
                }
            }
        });

        // 监听删除按钮(注意:删除按钮的状态以及 popupWindow )
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the tag from fl_label, from both index-aligned lists and, by its text,
                // from labels; the dismiss call then also fires the dismiss listener.
                if (labels2 != null && curIndex < labels2.size()) {
                    fl_label.removeView(temp);
                    labels2.remove(curIndex);
                    labelStates2.remove(curIndex);
                    // 从编辑框已保存的列表里删除
                    String curLabel = temp.getText().toString();
                    if (null != labels && null != curLabel) {
                        labels.remove(curLabel);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // The x offset centres the popup over the tag, e.g. a 200 px tag and a 120 px popup give
        // (200 - 120) / 2 = 40 px; the negative y offset lifts it 83 dp above the tag's bottom
        // edge.
        popupWindow.showAsDropDown(temp, (temp.getWidth() - view.getWidth()) / 2, -ScreenUtil.dip2px(this, 83));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_care_send:
                // 信息
                UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
                // 验证信息
                String content = et_care_request.getText().toString();
                // 备注信息
                String note = et_care_name.getText().toString();
                // 标签
                StringBuilder stringTemp = new StringBuilder();

                // Tags are joined with the separator "#JWAPP#": labels "a" and "b" build
                // "a#JWAPP#b#JWAPP#", and cutting at the last separator leaves "a#JWAPP#b"; with
                // no labels the string stays empty.
                String label = ""; // 发给服务器的标签字符串
                if (null != labels && labels.size() > 0) {
                    for (String str : labels) {
                        if (!TextUtils.isEmpty(str))
                            stringTemp.append(str).append("#JWAPP#");
                    }
                    label = stringTemp.substring(0, stringTemp.lastIndexOf("#JWAPP#"));
                }

                // 备注
                String description = et_care_des.getText().toString();

                // Nothing is sent unless both a login result and a cared user are present.
                if (uirb != null && caredUser != null) {
                    SendFriend sf = new SendFriend();
                    sf.setUserID(uirb.getUserID());
                    sf.setSessionID(uirb.getSessionID());
                    String mUserID = caredUser.getUserID();
                    String submUserID = caredUser.getSubUserID();
                    // The request targets the sub-user ID when one is set, otherwise the main user
                    // ID.
                    if (null != submUserID) {
                        sf.setFriendID(submUserID);
                    } else {
                        sf.setFriendID(mUserID);
                    }
                    sf.setContent(content);
                    sf.setNote(note);
                    sf.setLabel(label);
                    sf.setDescription(description);
                    sendCare(sf);
                }
                break;
        }
    }

    //发送关注请求
    private void sendCare(SendFriend sendFriend) {
        // onStart shows a progress indicator and each other callback hides it before showing a
        // toast.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).sendFriend(sendFriend, new HttpCallBack() {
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
            public void onSuccess(String json) {
                dismissProgress();
                BaseResultBean base = new Gson().fromJson(json, BaseResultBean.class);
                // Result code 0 is success and closes the screen; code 35 shows the
                // app_friend_send_much message; any other code or a null parse result shows the
                // generic failure message.
                if (base != null && base.getResult_code() == 0) {
                    showWarningSuccessToast(getString(R.string.app_send_care_success));
                    finish();
                } else if (base != null && base.getResult_code() == 35) {
                    showWarningToast(getString(R.string.app_friend_send_much));
                } else {
                    showWarningToast(getString(R.string.app_send_care_fail));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                showWarningToast(getString(R.string.app_send_care_fail));
            }
        });
    }


}
