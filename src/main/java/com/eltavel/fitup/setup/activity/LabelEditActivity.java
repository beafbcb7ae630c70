/*
 * Edits the tag labels of one friend and sends them to the server. The friend, its current labels
 * and the full label list come in through the intent. Chosen labels are shown as clickable chips
 * in a flow layout, with a text input kept after them, and a tag cloud below lets the user toggle
 * labels from the full list. Four structures must change together: the plain strings in labels,
 * the chip views in labels2, their highlight flags in labelStates, and the complete button's
 * enabled state, which marks unsaved changes. Saving joins the labels into one string, posts it,
 * and on success returns the updated friend with result code 1.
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
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.model.ChangeFriend;
import com.eltavel.fitup.setup.model.ChangeFriends;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.wind.me.xskinloader.SkinManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The complete button doubles as the unsaved-changes flag: it is enabled whenever a label is added
 * or removed and disabled again at start and after a successful save, and both back paths check it
 * before leaving.
 */
public class LabelEditActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "LabelEditActivity";
    private ImageButton ib_back;
    private ImageButton ib_comple;
    private FlowLayout fl_label;
    private TagFlowLayout fl_all_label;
    private FriendInfo careBean;
    private EditText editText;
    private ConfirmDialog2 confirmDialog;
    private View view;
    private Button btn_delete;
    private PopupWindow popupWindow;
    private TagAdapter allAdapter;
    /**
     * labels holds the label strings that are saved; allLabels is the full list shown in the tag
     * cloud. Both are replaced by empty lists in initData when the intent lacks them.
     */
    private ArrayList<String> labels, allLabels;
    /**
     * Chip views currently in fl_label, in insertion order; labelStates holds one highlight flag
     * per chip at the same index.
     */
    final List<TextView> labels2 = new ArrayList<>();
    final List<Boolean> labelStates = new ArrayList<>();
    /**
     * Positions most recently reported as selected by the tag cloud's select listener.
     */
    final Set<Integer> set = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        setSwipeBackEnable(false);
        // getData must run before initData, which reads labels and allLabels.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Missing extras leave careBean, labels or allLabels null; initData covers the two lists, and
     * checkSave returns early when careBean is null.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            careBean = intent.getParcelableExtra("cared");
            labels = intent.getStringArrayListExtra("labels");
            allLabels = intent.getStringArrayListExtra("allLabels");
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_comple = (ImageButton) findViewById(R.id.ib_comple);
        fl_label = (FlowLayout) findViewById(R.id.fl_label);
        fl_all_label = (TagFlowLayout) findViewById(R.id.fl_all_label);
    }

    private void initData() {
        // Starts with no unsaved changes, so back leaves without asking.
        ib_comple.setEnabled(false);
        if (labels == null) {
            labels = new ArrayList<>();
        }

        if (allLabels == null) {
            allLabels = new ArrayList<>();
        }

        // Each starting label is put into a throwaway EditText only so addLabel can turn its text
        // into a chip; that EditText is never added to the layout.
        for (int i = 0; i < labels.size(); i++) {
            editText = (EditText) LabelEditActivity.this.getLayoutInflater().inflate(R.layout.view_friend_add_label_item, fl_label, false);
            editText.setText(labels.get(i));
            addLabel(editText);
        }

        // Runs after the loop so the editText field ends up holding the live input that
        // initEdittext adds to fl_label.
        initEdittext();

        initAllLeblLayout();
    }

    private void initEdittext() {
        // The live input is added last, so it sits after the chips built so far; addLabel keeps it
        // at the end with bringToFront.
        editText = (EditText) LabelEditActivity.this.getLayoutInflater().inflate(R.layout.view_friend_add_label_item, fl_label, false);
        fl_label.addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any highlighted chip so a delete popup target does not stay marked
                // while editing.
                tagNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard action commits the typed text: empty text only clears
                // highlights, otherwise a chip is made and the string is recorded once in labels.
                String tag = editText.getText().toString().trim();

                if (TextUtils.isEmpty(tag)) {
                    tagNormal();
                } else {
                    addLabel(editText);
                    if (!labels.contains(tag)) {
                        ib_comple.setEnabled(true);
                        labels.add(tag);
                    }
                }
                // Returning false leaves the default editor action handling in place.
                return false;
            }
        });

    }

    private void initAllLeblLayout() {
        // Each tag in the cloud is a fresh TextView inflated for its position.
        allAdapter = new TagAdapter<String>(allLabels) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LabelEditActivity.this.getLayoutInflater().inflate(R.layout.view_friend_label_item2, null, false);
                tv.setText(s);
                return tv;
            }
        };
        fl_all_label.setAdapter(allAdapter);
        // mark every existing label as selected in the full label list
        Set<Integer> selected = new HashSet<>();
        // Matches by string, so for labels ["run"] and allLabels ["walk", "run"] the selected set
        // is {1}.
        for (int i = 0; i < labels.size(); i++) {
            for (int j = 0; j < allLabels.size(); j++) {
                if (labels.get(i).equals(allLabels.get(j))) {
                    selected.add(j);
                }
            }
        }
        allAdapter.setSelectedList(selected);
        allAdapter.notifyDataChanged();

        fl_all_label.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Three cases: with no labels yet the tapped label is simply added; if it is
                // already chosen, its chip and entries are removed; otherwise it is added. The
                // tapped text goes through the live input so addLabel builds the chip and clears
                // the input.
                if (labels.size() == 0) {
                    editText.setText(allLabels.get(position));
                    addLabel(editText);
                    if (!labels.contains(allLabels.get(position))) {
                        ib_comple.setEnabled(true);
                        labels.add(allLabels.get(position));
                    }
                    return false;
                } else if (labels.contains(allLabels.get(position))) {

                    // The same index i is used to remove from labels2, labelStates and labels
                    // together, so the entry at i in each list is taken to be the same label.
                    for (int i = 0; i < labels.size(); i++) {
                        if (allLabels.get(position).equals(labels.get(i))) {
                            fl_label.removeView(labels2.get(i));
                            labels2.remove(i);
                            labelStates.remove(i);
                            labels.remove(i);
                        }
                    }
                    ib_comple.setEnabled(true);
                    return false;
                }
                editText.setText(allLabels.get(position));
                addLabel(editText);
                labels.add(allLabels.get(position));
                ib_comple.setEnabled(true);
                return false;
            }
        });

        fl_all_label.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                set.clear();
                set.addAll(selectPosSet);
            }
        });
    }

    /**
     * Turns the trimmed text of the given EditText into a chip. Empty text does nothing, and text
     * matching an existing chip only clears the input, so no duplicate chip is created.
     */
    private boolean addLabel(EditText editText) {
        String tag = editText.getText().toString().trim();
        if (tag.equals("")) {
            return true;
        }

        for (TextView lable : labels2) {
            if (lable.getText().toString().equals(tag)) {
                editText.setText("");
                editText.requestFocus();
                return true;
            }
        }

        final TextView temp = getTag(editText.getText().toString().trim());
        // The chip and its false highlight flag are appended together so labels2 and labelStates
        // keep matching indexes.
        labels2.add(temp);
        labelStates.add(false);

        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time because earlier deletions shift positions.
                int curIndex = labels2.indexOf(temp);

                // The first tap highlights the chip and opens the delete popup; a second tap
                // unhighlights it.
                if (!labelStates.get(curIndex)) {
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label2);
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label2);
                    labelStates.set(curIndex, true);
                    //删除标签的弹窗
                    showPopUp(curIndex);
                } else {
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label);
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label);
                    labelStates.set(curIndex, false);
                }
            }
        });

        fl_label.addView(temp);
        // Moves the input to the end of fl_label's children so it stays after the chip just added.
        editText.bringToFront();
        editText.setText("");
        editText.requestFocus();
        return true;
    }

    /**
     * 清除所有标签的点击选中状态
     */
    private void tagNormal() {
        // Resets every highlighted chip to its normal look and clears its flag.
        for (int i = 0; i < labelStates.size(); i++) {
            if (labelStates.get(i)) {
                TextView temp = labels2.get(i);
                labelStates.set(i, false);
                SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label);
                SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label);
            }
        }
    }

    private TextView getTag(String text) {
        // Inflated with fl_label as parent only for layout parameters; addLabel attaches it.
        TextView temp = (TextView) getLayoutInflater().inflate(R.layout.view_friend_label_item3, fl_label, false);
        temp.setText(text);
        return temp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // With unsaved changes the user is asked whether to save; otherwise the unchanged
                // friend is returned with result code 1.
                if (ib_comple.isEnabled()) {
                    showConfirmDialog();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("cared", careBean);
                    setResult(1, intent);
                    LabelEditActivity.this.finish();
                }
                break;
            case R.id.ib_comple:
                //点完成
                checkSave(true);
                break;
            default:
                break;
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        ib_comple.setOnClickListener(this);
        // Tapping the empty area of the chip layout commits typed text the same way as the
        // keyboard action.
        fl_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = editText.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    tagNormal();
                } else {
                    addLabel(editText);
                    if (!labels.contains(tag)) {
                        ib_comple.setEnabled(true);
                        labels.add(tag);
                    }
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ib_comple.isEnabled()) {
                showConfirmDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("cared", careBean);
                setResult(1, intent);
                LabelEditActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存
     */
    private void checkSave(boolean saveSff) {
        // Nothing is sent without a logged-in user and a friend to update.
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb == null || careBean == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        String labelsStr = "";
        if (labels != null && labels.size() > 0) {

            // Empty strings are skipped and each label is followed by the "#JWAPP#" separator; for
            // ["a", "b"] the builder holds "a#JWAPP#b#JWAPP#".
            for (String str : labels) {
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str).append("#JWAPP#");
                }
            }
        }

        // Cuts the trailing separator, giving "a#JWAPP#b"; with no labels lastIndexOf is -1 and
        // labelsStr stays empty.
        if (sb.lastIndexOf("#JWAPP#") > 0) {
            labelsStr = sb.substring(0, sb.lastIndexOf("#JWAPP#"));
        }

        // Note and description are sent back unchanged, with null turned into an empty string.
        String remark = careBean.getNote();
        if (remark == null) {
            remark = "";
        }

        String dec = careBean.getDescription();
        if (dec == null) {
            dec = "";
        }
        ChangeFriends changeFriends = new ChangeFriends();
        changeFriends.setSessionID(uirb.getSessionID());
        changeFriends.setUserID(uirb.getUserID());

        ChangeFriend changeFriend1 = new ChangeFriend();
        String friendID = careBean.getUserID();
        String subFriendID = careBean.getSubUserID();
        // The sub-user ID is used as the friend ID when present, otherwise the main user ID.
        if (subFriendID != null) {
            changeFriend1.setFriendID(subFriendID);
        } else {
            changeFriend1.setFriendID(friendID);
        }
        changeFriend1.setNote(remark);
        changeFriend1.setLabel(labelsStr);
        changeFriend1.setDescription(dec);
        changeFriend1.setDontShow(careBean.isDontShow());

        // The request carries a one-element array with just this friend.
        ChangeFriend[] changeFriendList = new ChangeFriend[1];
        changeFriendList[0] = changeFriend1;
        changeFriends.setFriends(changeFriendList);

        updateFriend(changeFriends, labelsStr, saveSff);

    }

    /**
     * 确认弹窗
     */
    private void showConfirmDialog() {
        // Built once and reused; the buttons either leave without saving or save and then leave
        // via updateFriend.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(LabelEditActivity.this);
            confirmDialog.setContent(getString(R.string.app_label_confirm));
            confirmDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    Intent intent = new Intent();
                    intent.putExtra("cared", careBean);
                    setResult(1, intent);
                    LabelEditActivity.this.finish();
                }
            });
            confirmDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    checkSave(true);
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 隐藏确认弹窗
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 删除标签的弹窗
     */
    private void showPopUp(final int curIndex) {
        // The chip is captured now so the listeners below still reach the right view after the
        // lists change.
        final TextView temp = labels2.get(curIndex);
        // The popup and its delete button are built once, but both listeners are set again on
        // every call because they capture this call's index and chip.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(LabelEditActivity.this, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view = LabelEditActivity.this.getLayoutInflater().inflate(R.layout.view_popup, null);
            btn_delete = view.findViewById(R.id.btn_delete);
            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so the popup can be dismissed by touching outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The size check covers the case where delete already removed this index.
                if (labelStates != null && curIndex < labelStates.size()) {
                    SkinManager.get().setViewBackground(temp, R.drawable.sp_friend_label);
                    SkinManager.get().setTextViewColor(temp, R.color.nor_cl_friend_label);
                    labelStates.set(curIndex, false);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chip and its flag are removed by index, but the string is removed from
                // labels by its text, since its position there may differ.
                if (labels2 != null && curIndex < labels2.size()) {
                    fl_label.removeView(temp);
                    labels2.remove(curIndex);
                    ib_comple.setEnabled(true);
                    labelStates.remove(curIndex);
                    String str = temp.getText().toString();
                    Logger.i(tag, "str = " + str);
                    if (labels != null && str != null) {
                        labels.remove(str);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // The x offset centers the popup over the chip: a 200 px chip with a 120 px popup gives
        // 40. The y offset lifts it 83 dp so it appears above the chip.
        popupWindow.showAsDropDown(temp, (temp.getWidth() - view.getWidth()) / 2, -ScreenUtil.dip2px(LabelEditActivity.this, 83.0F));

    }

    private void delByTest(String str) {
    }

    /**
     * 修改备注或标签
     */
    private void updateFriend(ChangeFriends changeFriends, final String str, final boolean saveAfterChangeSuccess) {
        // onStart shows a progress view, and each outcome hides it again.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).changeFriend(changeFriends, new HttpCallBack() {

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
            public void onSuccess(String body) {
                dismissProgress();
                BaseResultBean baseResultBean = new Gson().fromJson(body, BaseResultBean.class);
                // A result_code of 0 counts as success; any other code, or an unparsable body
                // giving null, shows the failure toast.
                if (baseResultBean != null && baseResultBean.getResult_code() == 0) {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    // Clears the unsaved-changes flag and stores the joined label string on the
                    // friend before it is returned.
                    ib_comple.setEnabled(false);

                    if (careBean != null) {
                        careBean.setLabel(str);
                    }
                    if (saveAfterChangeSuccess) {
                        //保存回传的数据
                        Intent intent = new Intent();
                        intent.putExtra("cared", careBean);
                        setResult(1, intent);
                        LabelEditActivity.this.finish();
                    }

                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onFail(String errorMem) {
                dismissProgress();
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}
