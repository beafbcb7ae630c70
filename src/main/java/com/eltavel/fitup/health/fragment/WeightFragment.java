/*
 * Lists the stored weights (always kept in kg) up to the end of today, newest first, and shows the
 * newest in the header, converted to lb when the metric setting is off; with no records the header
 * falls back to the profile weight. showWeightDialog builds a two-wheel picker once, reuses it,
 * and sets the wheels from the weight it is given. Confirming calls saveWeight, which stores a
 * WeightInfoBean, writes the weight to the logged-in user's profile (uirb) or the visitor's
 * profile (virb), sends it to the server only for uirb, then calls load. isMetric is read in
 * onCreateView and drives load, the picker and saveWeight.
 */
package com.eltavel.fitup.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.model.UpdateWeightBean;
import com.eltavel.fitup.health.model.WeightInfoBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.adapter.WeightAdapter;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenShootUtil;
import com.eltavel.fitup.utils.ShareUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.FullDialog;
import com.eltavel.fitup.widget.SlidePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The weight page of the health details: the latest weight and every recorded weight, newest
 * first, in kg or lb as the user chose. The page's "add" button opens showWeightDialog; a picked
 * weight is stored (in kg), becomes the profile weight and, for a logged-in user, is sent to the
 * server.
 */
public class WeightFragment extends Fragment {
    /**
     * Log tag for the server update results.
     */
    private final String tag = "WeightFragment";

    /**
     * The latest weight in the unit shown; the weight dialog opens on it.
     */
    public float mWeight;

    private ScrollView sv_weight;
    private TextView tv_weight_value;
    private TextView tv_weight_unit;
    private TextView tv_weight_date;
    private TextView tv_empty;
    private final List<WeightInfoBean> weights = new ArrayList<>();
    private WeightAdapter adapter;
    /**
     * Defaults to metric until onCreateView reads the saved setting; load, the picker and
     * saveWeight all convert by it.
     */
    private boolean isMetric = true;

    private FullDialog weightDialog;
    private SlidePickerView spv_weight;
    private SlidePickerView spv_weight2;
    /**
     * The picked whole part as wheel text, e.g. "72"; selectWeight2 holds the decimal wheel text
     * with its dot, e.g. ".5", and the two are joined to "72.5" on confirm.
     */
    private String selectWeight;
    private String selectWeight2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        sv_weight = view.findViewById(R.id.sv_weight);
        tv_weight_value = view.findViewById(R.id.tv_weight_value);
        tv_weight_unit = view.findViewById(R.id.tv_weight_unit);
        tv_weight_date = view.findViewById(R.id.tv_weight_date);
        tv_empty = view.findViewById(R.id.tv_empty);
        RecyclerView rcy_weight = view.findViewById(R.id.rcy_weight);
        // Read only here, so this view keeps the unit that was in force when it was created.
        isMetric = SpUtil.getMertricSystem(requireContext().getApplicationContext());
        adapter = new WeightAdapter(getContext(), weights, isMetric);
        rcy_weight.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside the ScrollView sv_weight, so the outer view does all the scrolling
        // and the page moves as one piece.
        rcy_weight.setNestedScrollingEnabled(false);
        rcy_weight.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Reads the weights stored up to the end of today.
     */
    private void load() {
        // One day of 86,400,000 ms is added to the time that DateUtil.getDate gives for today's
        // date string, then divided by 1000 because records store t in seconds (saveWeight sets t
        // from getCurTime() / 1000).
        long endStamp = (DateUtil.getDate(DateUtil.getTodayDate()) + 24 * 60 * 60 * 1000L) / 1000;
        List<WeightInfoBean> list = CSDaoManager.getInstance().getWeightDao().queryUnitEnd(endStamp);
        // After the reverse, index 0 is taken as the latest record, so this relies on queryUnitEnd
        // returning records oldest first.
        Collections.reverse(list);
        weights.clear();
        weights.addAll(list);
        adapter.notifyDataSetChanged();
        tv_weight_unit.setText(getString(isMetric ? R.string.app_weight_unit : R.string.app_weight_unit2));
        if (weights.isEmpty()) {
            // With no records, the profile weight is shown; a 0 shows the app_empty text and later
            // makes the picker start at its default weight.
            mWeight = currentProfileWeight();
            tv_weight_value.setText(mWeight > 0 ? "" + mWeight : getString(R.string.app_empty));
            tv_weight_date.setText("");
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            WeightInfoBean last = weights.get(0);
            // Stored weights are kg, so they are converted only for the imperial unit; the same
            // rounded value goes to the header and to mWeight, which the picker opens on.
            mWeight = FloatUtil.parser1Round(isMetric ? last.getWeight() : SportMathConvetUtil.parseKg2lb(last.getWeight()));
            tv_weight_value.setText("" + mWeight);
            // t is in seconds and is scaled to milliseconds for formatting; the L keeps the
            // product in long arithmetic.
            tv_weight_date.setText(DateUtil.toDate(last.getT() * 1000L) + " " + DateUtil.formatHm(last.getT() * 1000L));
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * The profile weight in the unit shown, 0 when there is no profile.
     */
    private float currentProfileWeight() {
        UserInfo info = profile();
        // A missing profile or a weight of 0 or less both yield 0, which load treats as no weight.
        if (info == null || info.getWeight() <= 0) {
            return 0;
        }
        return FloatUtil.parser1Round(isMetric ? info.getWeight() : SportMathConvetUtil.parseKg2lb(info.getWeight()));
    }

    private UserInfo profile() {
        // The logged-in user's data takes priority; the visitor data is read only when the
        // application holds no uirb.
        UserInfoResultBean uirb = ((MyApplication) requireActivity().getApplication()).getUirb();
        if (uirb != null) {
            return uirb.getUserinfo();
        }
        VisitInfoResultBean virb = UserManager.getInstance(requireContext()).getVirb();
        return virb != null ? virb.getVisitInfo() : null;
    }

    /**
     * Opens the weight picker on weight (in the unit shown): whole kilos or pounds and tenths.
     */
    public void showWeightDialog(float weight) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The dialog and its wheels are built on the first call and kept in fields; later calls
        // only reset the selection and show it again.
        if (weightDialog == null) {
            weightDialog = new FullDialog(context);
            View inflate = LayoutInflater.from(context).inflate(R.layout.view_weight_dialog, null);
            View view = inflate.findViewById(R.id.view);
            Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
            Button btn_sure = inflate.findViewById(R.id.btn_sure);
            spv_weight = inflate.findViewById(R.id.spv_weight);
            spv_weight2 = inflate.findViewById(R.id.spv_weight2);
            TextView tv_unit = inflate.findViewById(R.id.tv_weight_unit);
            List<String> weightData = new ArrayList<>();
            if (isMetric) {
                tv_unit.setText(getString(R.string.app_weight_unit));
                // The metric wheel offers 10 to 270 kg (261 entries); the imperial wheel below
                // offers 55 to 605 lb (551 entries).
                for (int i = 10; i <= 270; i++) {
                    weightData.add("" + i);
                }
            } else {
                tv_unit.setText(getString(R.string.app_weight_unit2));
                for (int i = 55; i <= 605; i++) {
                    weightData.add("" + i);
                }
            }
            spv_weight.setData(weightData);
            List<String> weightData2 = new ArrayList<>();
            // The decimal wheel holds ".0" to ".9" so its text can be appended directly to the
            // whole part.
            for (int i = 0; i <= 9; i++) {
                weightData2.add("." + i);
            }
            spv_weight2.setData(weightData2);
            spv_weight.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectWeight = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {
                }
            });
            spv_weight2.setOnSelectListener(new SlidePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectWeight2 = text;
                }

                @Override
                public void onScroll(boolean isDown, String text) {
                }
            });
            // Taps on the dialog's background view dismiss it, as the cancel button does; touches
            // outside the dialog window are turned off at setCanceledOnTouchOutside(false).
            view.setOnClickListener(v -> weightDialog.dismiss());
            btn_cancel.setOnClickListener(v -> weightDialog.dismiss());
            btn_sure.setOnClickListener(v -> {
                weightDialog.dismiss();
                // A wheel that never reported a selection leaves its text empty or null, and
                // nothing is saved.
                if (selectWeight == null || selectWeight.isEmpty() || selectWeight2 == null || selectWeight2.isEmpty()) {
                    return;
                }
                saveWeight(Float.parseFloat(selectWeight + selectWeight2));
            });
            weightDialog.setContentView(inflate);
            weightDialog.setCanceledOnTouchOutside(false);
        }
        // No weight yet: the picker starts at 65 kg (143 lb).
        if (weight <= 0) {
            weight = isMetric ? 65f : 143f;
        }
        // Splits the weight into the two wheel texts: 72.46 gives w1 = 724 (the cast truncates),
        // so the wheels are set to "72" and ".4".
        int w1 = (int) (weight * 10);
        selectWeight = "" + (w1 / 10);
        selectWeight2 = "." + (w1 % 10);
        spv_weight.setSelected(selectWeight);
        spv_weight2.setSelected(selectWeight2);
        weightDialog.show();
    }

    /**
     * Stores the picked weight (given in the unit shown) in kg with the current time, makes it the
     * profile weight and, for a logged-in user, sends it to the server.
     */
    private void saveWeight(float shown) {
        // The picked value is in the unit shown; it is converted to kg for imperial so that
        // storage always holds kg.
        float kg = isMetric ? shown : SportMathConvetUtil.parselb2kg(shown);
        WeightInfoBean bean = new WeightInfoBean();
        bean.setWeight(kg);
        bean.setDatestr(DateUtil.getTodayDate());
        // Stored in seconds, which is the unit that load's end stamp and date formatting expect.
        bean.setT(DateUtil.getCurTime() / 1000);
        CSDaoManager.getInstance().getWeightDao().save(bean);

        MyApplication app = (MyApplication) requireActivity().getApplication();
        UserInfoResultBean uirb = app.getUirb();
        // Logged-in path: the in-memory profile is updated through setUirb and the new record is
        // posted with the session's user and session ids; the result is only logged, so a failed
        // upload leaves the local record as it is.
        if (uirb != null) {
            UserInfo userinfo = uirb.getUserinfo();
            if (userinfo == null) {
                // With no profile yet, a new UserInfo is created that carries only the weight.
                userinfo = new UserInfo();
            }
            userinfo.setWeight(kg);
            uirb.setUserinfo(userinfo);
            app.setUirb(uirb);
            UpdateWeightBean updateWeightBean = new UpdateWeightBean();
            updateWeightBean.setUserID(uirb.getUserID());
            updateWeightBean.setSessionID(uirb.getSessionID());
            updateWeightBean.setData(new WeightInfoBean[]{bean});
            FitupHttpUtil.getInstance(app).updateWeight(updateWeightBean, new HttpCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    Logger.i(tag, "update weight response=" + response);
                }

                @Override
                public void onFail(String msg) {
                    Logger.i(tag, "update weight fail");
                }

                @Override
                public void onNetWorkError() {
                }
            });
        } else {
            // Visitor path: only the local visitor profile gets the weight and no server call is
            // made; without visitor info, only the stored record changes.
            VisitInfoResultBean virb = UserManager.getInstance(requireContext()).getVirb();
            if (virb != null && virb.getVisitInfo() != null) {
                virb.getVisitInfo().setWeight(kg);
                UserManager.getInstance(requireContext()).setVirb(virb);
            }
        }
        // Reloads so the header, the list and mWeight all show the new entry.
        load();
    }

    /**
     * Shares a picture of the weight page.
     */
    public void screenShoot() {
        // sv_weight is set only in onCreateView, so nothing is captured before the view exists or
        // once the fragment is detached.
        if (getContext() == null || sv_weight == null) {
            return;
        }
        // The current time in milliseconds names each picture, so every share writes a new file.
        File imgFile = new File(FileUtil.createExternalPublicPath(getContext()) + "/" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = ScreenShootUtil.getScrollViewBitmap(sv_weight, imgFile.getPath());
        // The file is registered for sharing only when the bitmap was made; a failure in either
        // step gives a null Uri and shows the failure toast.
        Uri imgUri = bitmap != null ? ShareUtil.saveFileToSystem(getContext(), imgFile) : null;
        if (imgUri != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            sendIntent.setType("image/*");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.app_share_to)));
        } else {
            Toast.makeText(getContext(), getString(R.string.app_screen_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
