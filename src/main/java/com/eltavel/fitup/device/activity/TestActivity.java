/*
 * Test screen whose button opens one page of a uni mini-program through the mini-program SDK. An
 * instance cached by the application object is brought forward when it is still running, instead
 * of opening a second one. The view model comes from an AndroidViewModelFactory.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.ActivityTestBinding;
import com.eltavel.fitup.device.viewmodel.TestViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;

import org.json.JSONObject;

public class TestActivity extends BaseVMActivity<ActivityTestBinding, TestViewModel> {
    @Override
    public TestViewModel initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(TestViewModel.class);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    private ImageView imageView;

    IUniMP mUniMP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding.btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                test();
            }
        });
    }

    HashMap<String, IUniMP> mUniMPCaches = new HashMap<String, IUniMP>();

    /**
     * Builds the route and opening configuration, then opens the mini-program and caches it under
     * its app id.
     */
    protected void test() {
        try {
            String appid = "__UNI__PLACEHOLDER";

            // 预检查缓存中的实例 避免重复实例化
            IUniMP cacheUniInstance = MyApplication.getInstance().getUniMP(appid);
            // A cached instance that is still running is only shown, which avoids starting a
            // second copy.
            if (cacheUniInstance != null && cacheUniInstance.isRuning()) {
                cacheUniInstance.showUniMP();
                return;
            }

            //传递的参数
            String item = "2025-10-30";
            String path = "/pages/ultraviolet/pages/uv-detail-page";
            // Every dash in the value becomes a dot before it is appended to the route as the date
            // query parameter.
            if (!TextUtils.isEmpty(item)) {
                //携带日期路由参数
                item = item.replace("-", ".");
                path += "?date=" + item;
            }

            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.path = path;

            // The extra data passes the language code to the mini-program.
            JSONObject extraDataObj= new JSONObject();
            extraDataObj.put("language","zh");
            configuration.extraData=extraDataObj;

            IUniMP unimp = DCUniMPSDK.getInstance().openUniMP(this, appid, configuration);

            // Caching the new instance lets the next call reuse it through the check above.
            MyApplication.getInstance().addUniMP(appid, unimp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
