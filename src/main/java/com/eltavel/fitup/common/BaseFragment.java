/*
 * Base fragment that asks for Bluetooth scan, connect and advertise permissions through a confirm
 * dialog and turns the system's answer into a callback. showReqBlePermissionDialog builds the
 * dialog once and reuses it. Its agree button sends the request with code 51, and
 * onRequestPermissionsResult then calls one of the two onBlePermissionGranted hooks, chosen by
 * reqBlePermissionReqCode. Subclasses override those hooks; a denial shows a toast through the
 * host activity.
 */
package com.eltavel.fitup.common;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.widget.ConfirmDialog2;

public class BaseFragment extends Fragment {
    public static final int REQUEST_CODE_REQ_BLE_PERMISSION = 51;
    public static final int REQUEST_CODE_REQ_BLE_PERMISSION_2 = 52;
    /**
     * Zero means the no-argument dialog was used; any other value is passed to
     * onBlePermissionGranted(int).
     */
    private int reqBlePermissionReqCode = 0;

    private ConfirmDialog2 mRequestBlePermissionDialog;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_REQ_BLE_PERMISSION) {
            // An empty result array, which Android delivers when the request is interrupted,
            // counts as a failure. Only the first entry is checked, so if scan is granted and
            // connect is denied, the request still counts as granted.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(reqBlePermissionReqCode != 0) {
                        onBlePermissionGranted(reqBlePermissionReqCode);
                    } else {
                        onBlePermissionGranted();
                    }
                } else {
                    showInfoToast(getResources().getString(R.string.app_get_permission_fail));
                }
            } else {
                showInfoToast(getResources().getString(R.string.app_get_permission_fail));
            }
        }
    }

    public void showInfoToast(String msg) {
        FragmentActivity v = getActivity();
        // The toast appears only when the host is a MainActivityNew; under any other activity, or
        // when detached, the message is dropped.
        if(v instanceof MainActivityNew) {
            MainActivityNew mainAct = (MainActivityNew) v;
            mainAct.showWarningToast(msg);
        }
    }

    public void showReqBlePermissionDialog() {
        // Cleared first, so a plain call never reuses a code left over from an earlier
        // showReqBlePermissionDialog(int).
        reqBlePermissionReqCode = 0;
        if(getActivity() == null) {
            return;
        }
        if (mRequestBlePermissionDialog == null) {
            mRequestBlePermissionDialog = new ConfirmDialog2(getActivity());
            mRequestBlePermissionDialog.setContent(getResources().getString(R.string.app_blue_permission));
            mRequestBlePermissionDialog.setActiveOpt(getString(R.string.app_argee), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissBlueToothDialog();
                    BaseFragment.this.requestPermissions(new String[]{
                                    android.Manifest.permission.BLUETOOTH_SCAN,
                                    android.Manifest.permission.BLUETOOTH_CONNECT,
                                    android.Manifest.permission.BLUETOOTH_ADVERTISE},
                            REQUEST_CODE_REQ_BLE_PERMISSION);
                }
            });

            mRequestBlePermissionDialog.setNegativeOpt(getString(R.string.app_rank_disagree), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissBlueToothDialog();
                }
            });

        }

        // The isShowing check keeps an open dialog from being shown a second time.
        if (!getActivity().isFinishing()
                && !mRequestBlePermissionDialog.isShowing()) {
            mRequestBlePermissionDialog.show();
        }
    }

    public void showReqBlePermissionDialog(int requestCode) {
        // The order matters: this call resets the code to 0, so a code set before it would be
        // lost. The code is stored even when no activity was attached and no dialog appeared.
        showReqBlePermissionDialog();
        reqBlePermissionReqCode = requestCode;
    }
    public void onBlePermissionGranted() {

    }
    // requestCode 参考 BaseFragment.REQUEST_CODE_REQ_BLE_PERMISSION_*
    public void onBlePermissionGranted(int requestCode) {

    }
    private void dismissBlueToothDialog(){
        if (mRequestBlePermissionDialog != null &&
                mRequestBlePermissionDialog.isShowing()) {
            mRequestBlePermissionDialog.dismiss();
        }
    }
}
