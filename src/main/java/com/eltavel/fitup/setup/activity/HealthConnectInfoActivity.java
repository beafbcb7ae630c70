/*
 * Shows whether the app may write step, calorie, distance, sleep and heart-rate records to Health
 * Connect, and lets the user grant or revoke that access. On creation the current grants are
 * fetched from HealthConnectManager. Both that answer and the answer to a permission request go
 * through handleGetGrantedPermissions, which rebuilds the visible rows on the main thread. The
 * bind button requests the five write permissions through a launcher registered at construction,
 * and the unbind button asks for confirmation before revoking everything. A data sync starts only
 * after a request that returned at least one of the five permissions.
 */
package com.eltavel.fitup.setup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.health.connect.client.PermissionController;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityHealthConnectInfoBinding;
import com.eltavel.fitup.health.util.HealthConnectManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.Set;

public class HealthConnectInfoActivity extends BaseVMActivity<ActivityHealthConnectInfoBinding, BaseViewModel> {
    private final String TAG = "HealthConnectInfoActivity";

    /**
     * Registered as a field initializer so it exists before the activity starts, as activity
     * result registration requires; its result is handled with isRequestResult set to true.
     */
    private final ActivityResultLauncher<Set<String>> permissionLauncher = registerForActivityResult(
            PermissionController.Companion.createRequestPermissionResultContract(),
            result -> handleGetGrantedPermissions(result, true)
    );

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the launcher registration when the activity is destroyed.
        permissionLauncher.unregister();
    }

    @Override
    public BaseViewModel initViewModel() {
        // AndroidViewModelFactory.create builds a fresh BaseViewModel from the application on
        // every call.
        final ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(BaseViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupEvents();
    }

    private void initView() {
        // The initial state comes from the grants already held; isRequestResult is false, so this
        // path never triggers a sync.
        HealthConnectManager.getInstance().getGrantedPermissions(new JWValueCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> data) {
                handleGetGrantedPermissions(data, false);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed lookup is treated like "nothing granted", which leads to the
                // disconnected layout and a revoke call.
                handleGetGrantedPermissions(null, false);
            }
        });
    }

    /**
     * The body is posted to the main thread executor because the manager callbacks that call it
     * may not arrive on that thread, and the binding views must be touched there.
     */
    private void handleGetGrantedPermissions(Set<String> grantedPermissions, boolean isRequestResult) {
        JWArchTaskExecutor.getMainThreadExecutor().execute(() -> {
            boolean hasPermission = false;
            if (grantedPermissions != null && !grantedPermissions.isEmpty()) {
                Logger.i(TAG, "grantedPermissions: " + grantedPermissions);
                // All five rows are hidden first, so only permissions present in this set end up
                // visible; e.g. a set holding only the step and sleep write permissions shows
                // exactly those two rows.
                mBinding.layoutStep.setVisibility(View.GONE);
                mBinding.layoutCalorie.setVisibility(View.GONE);
                mBinding.layoutDistance.setVisibility(View.GONE);
                mBinding.layoutSleep.setVisibility(View.GONE);
                mBinding.layoutHeartRate.setVisibility(View.GONE);

                // Any permission string that matches none of the five getters is ignored and does
                // not set hasPermission.
                for (String permission : grantedPermissions) {
                    if (TextUtils.equals(permission, HealthConnectManager.getInstance().getStepWritePermission())) {
                        // 步数
                        mBinding.layoutStep.setVisibility(View.VISIBLE);
                        hasPermission = true;
                    } else if (TextUtils.equals(permission, HealthConnectManager.getInstance().getCaloriesWritePermission())) {
                        // 卡路里
                        mBinding.layoutCalorie.setVisibility(View.VISIBLE);
                        hasPermission = true;
                    } else if (TextUtils.equals(permission, HealthConnectManager.getInstance().getDistanceWritePermission())) {
                        // 距离
                        mBinding.layoutDistance.setVisibility(View.VISIBLE);
                        hasPermission = true;
                    } else if (TextUtils.equals(permission, HealthConnectManager.getInstance().getSleepWritePermission())) {
                        // 睡眠
                        mBinding.layoutSleep.setVisibility(View.VISIBLE);
                        hasPermission = true;
                    } else if (TextUtils.equals(permission, HealthConnectManager.getInstance().getHeartRateWritePermission())) {
                        // 心率
                        mBinding.layoutHeartRate.setVisibility(View.VISIBLE);
                        hasPermission = true;
                    }
                }
            }

            // One matching permission is enough to show the connected layout; a null, empty or
            // unrelated set falls to the else branch.
            if (hasPermission) {
                mBinding.layoutRequestConnect.setVisibility(View.GONE);
                mBinding.layoutConnectInfo.setVisibility(View.VISIBLE);

                // Syncs only right after the user granted access, not on the initial load of
                // existing grants.
                if (isRequestResult) {
                    HealthConnectManager.getInstance().sync();
                }
            } else {
                mBinding.layoutRequestConnect.setVisibility(View.VISIBLE);
                mBinding.layoutConnectInfo.setVisibility(View.GONE);

                // Whenever none of the five permissions is held, all grants are revoked; success
                // and failure are both ignored.
                HealthConnectManager.getInstance().revokeAllPermissions(new JWCallback() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // do nothing
                    }
                });
            }
        });
    }

    private void setupEvents() {
        mBinding.btnBind.setOnClickListener(view -> {
            // Set.of needs five distinct non-null strings, otherwise it throws before the launcher
            // runs; the launcher answer comes back in the callback registered above.
            Set<String> permissions = Set.of(
                    HealthConnectManager.getInstance().getStepWritePermission(),
                    HealthConnectManager.getInstance().getCaloriesWritePermission(),
                    HealthConnectManager.getInstance().getDistanceWritePermission(),
                    HealthConnectManager.getInstance().getSleepWritePermission(),
                    HealthConnectManager.getInstance().getHeartRateWritePermission()
            );
            permissionLauncher.launch(permissions);
        });

        mBinding.btnUnbind.setOnClickListener(view -> {
            showUnbindDialog();
        });
    }

    private void showUnbindDialog() {
        new CommonMessageDialog.MessageDialogBuilder(this)
                .setDetail(getString(R.string.app_unbind_health_connect_tips))
                .setDetailGravity(Gravity.START)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();

                    // The dialog is closed before the revoke call, so the result is reported only
                    // through the layout switch or the warning toast.
                    HealthConnectManager.getInstance().revokeAllPermissions(new JWCallback() {
                        @Override
                        public void onSuccess() {
                            // A successful revoke returns the screen to the request layout without
                            // fetching the grants again.
                            mBinding.layoutRequestConnect.setVisibility(View.VISIBLE);
                            mBinding.layoutConnectInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            showWarningToast(getString(R.string.app_unbind_health_connect_fail));
                        }
                    });
                })
                .create()
                .show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_health_connect_info;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
