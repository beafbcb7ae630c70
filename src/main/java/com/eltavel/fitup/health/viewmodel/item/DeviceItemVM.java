/*
 * Backs one row of the device list with data binding. The constructor copies the device's name,
 * the last five characters of its MAC and its image, then three setup methods turn the connection,
 * sync, audio and battery fields of the held CSDeviceInfo into observable icons, texts, widths and
 * visibilities. Each update method first writes new values into that same CSDeviceInfo object and
 * then reruns only the setup methods that read those fields. Item clicks and delete clicks hand
 * the same object to the parent DeviceListViewModel.
 */
package com.eltavel.fitup.health.viewmodel.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.viewmodel.DeviceListViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class DeviceItemVM extends ItemViewModel<DeviceListViewModel> {

    private static final String TAG = "DeviceItemVM";
    /**
     * The update methods change this object in place, so the parent receives the current status on
     * click; it stays null when the constructor is given null.
     */
    public CSDeviceInfo deviceInfo;
    public ObservableField<String> iconUrl = new ObservableField<>();
    public ObservableField<String> deviceName = new ObservableField<>();
    public ObservableField<String> deviceMac = new ObservableField<>();
    public ObservableField<String> connectStatusStr = new ObservableField<>();
    public ObservableField<String> audioStatusStr = new ObservableField<>();
    public ObservableBoolean enableSwipe = new ObservableBoolean(false);
    /**
     * Upper bound on the width of the status text; setupConnectStatus resets it to 400, 700 or 260
     * depending on the connection case.
     */
    public ObservableInt connectStatusStrMaxWidth = new ObservableInt(400);
    public ObservableInt nextIconVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt maskViewVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt connectStatusIconVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt refreshIconVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt batteryIconVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt rePairVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt audioLayoutVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt audioStatusIconVisibility = new ObservableInt(View.GONE); // 0:可见，4:隐藏，8:消失
    public ObservableInt defaultDeviceIconSize = new ObservableInt(300);
    public ObservableInt defaultDeviceIcon = new ObservableInt(R.drawable.img_product_band);
    public ObservableInt batteryIcon = new ObservableInt(R.drawable.icon_battery_10);
    public ObservableInt connectStatusIcon = new ObservableInt(R.drawable.ic_list_no_connect);
    public ObservableInt audioStatusIcon = new ObservableInt(R.drawable.ic_list_ear_no_connect);

    /**
     * Publishes the held device through the parent's itemClickEvent; deviceInfo is read at click
     * time, not when the command is created.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        viewModel.itemClickEvent.setValue(deviceInfo);
    });
    public BindingCommand<Void> onClickDelete = new BindingCommand<>(() -> {
        viewModel.onDeviceRemoveClicked(deviceInfo);
    });

    public DeviceItemVM(@NonNull DeviceListViewModel viewModel, CSDeviceInfo deviceInfo) {
        super(viewModel);
        // A null device leaves every observable at its field default and skips all setup calls.
        if (deviceInfo == null) {
            return;
        }
        Logger.i(TAG, deviceInfo.toString());
        this.deviceInfo = deviceInfo;
        this.deviceName.set(deviceInfo.deviceName);
        String mac = deviceInfo.deviceMac;
        // Keeps only the last five characters, e.g. "AA:BB:CC:DD:EE:FF" shows "EE:FF"; a null MAC
        // or one of five characters or fewer shows an empty string.
        if (mac != null && mac.length() > 5) {
            this.deviceMac.set(mac.substring(mac.length() - 5));
        } else {
            this.deviceMac.set("");
        }
        this.iconUrl.set(deviceInfo.getDeviceImg());

        // All three setup methods read deviceInfo, so they must run after it is assigned above.
        setupConnectStatus();
        setupAudioStatus();
        setupBattery();
    }

    /**
     * Resets connection, sync, audio, charge and battery to 0 but leaves batteryType as it was.
     * connStatus 0 falls into the last branch of setupConnectStatus (app_no_pair), and the audio
     * layout is hidden because connStatus is not 2.
     */
    public void updateDefaultStatus() {
        deviceInfo.connStatus = 0;
        deviceInfo.syncStatus = 0;
        deviceInfo.audioStatus = 0;
        deviceInfo.chargeStatus = 0;
        deviceInfo.batteryValue = 0;
        setupConnectStatus();
        setupAudioStatus();
        setupBattery();
    }

    /**
     * The pairStatus argument is stored as syncStatus. Audio is redrawn too because
     * setupAudioStatus hides the audio layout whenever connStatus is not 2.
     */
    public void updateConnStatus(int connStatus, int pairStatus) {
        Logger.i(TAG, "updateConnStatus: mac = " + deviceMac.get() + ", connStatus = " + connStatus + ", syncStatus = " + pairStatus);
        deviceInfo.connStatus = connStatus;
        deviceInfo.syncStatus = pairStatus;
        setupConnectStatus();
        setupAudioStatus();
    }

    /**
     * The argument is stored as audioStatus; a value of 0 hides the audio layout in
     * setupAudioStatus.
     */
    public void updateAudioStatus(int pairStatus) {
        deviceInfo.audioStatus = pairStatus;
        setupAudioStatus();
    }

    /**
     * type chooses the five-level scale when it is 1 and the ten-level scale for any other value
     * in setupBattery.
     */
    public void updateBattery(int type, int chargeStatus, int battery) {
        deviceInfo.batteryType = type;
        deviceInfo.chargeStatus = chargeStatus;
        deviceInfo.batteryValue = battery;
        setupBattery();
    }

    private void setupConnectStatus() {
        int connStatus = deviceInfo.connStatus;
        int pairStatus = deviceInfo.syncStatus;
        // Swipe is enabled only when connStatus is neither 1 nor 2. The next arrow appears and the
        // mask drops to INVISIBLE only for 2, and the re-pair control shows only for 3.
        enableSwipe.set(connStatus != 2 && connStatus != 1);
        nextIconVisibility.set(connStatus == 2 ? View.VISIBLE : View.INVISIBLE);
        maskViewVisibility.set(connStatus == 2 ? View.INVISIBLE : View.VISIBLE);
        rePairVisibility.set(connStatus == 3 ? View.VISIBLE : View.GONE);
        // These two depend on pairStatus alone: while it is 1 the refresh icon replaces the status
        // icon, whatever connStatus is.
        connectStatusIconVisibility.set(pairStatus == 1 ? View.GONE : View.VISIBLE);
        refreshIconVisibility.set(pairStatus == 1 ? View.VISIBLE : View.GONE);

        if (connStatus == 1) { // 连接中
            connectStatusIcon.set(R.drawable.ic_list_no_connect);
            connectStatusStr.set(getString(R.string.app_connect_pair));
            connectStatusStrMaxWidth.set(400);

        } else if (connStatus == 2) { // 已连接
            connectStatusIcon.set(R.drawable.ic_list_connect);
            // Within the connected case, pairStatus values 1, 2 and 3 each set their own text and,
            // for 2 and 3, their own icon; any other value keeps ic_list_connect with
            // app_has_pair.
            if (pairStatus == 1) {
                connectStatusStr.set(getString(R.string.app_connect_update));
                connectStatusStrMaxWidth.set(700);
            } else if (pairStatus == 2) {
                connectStatusIcon.set(R.drawable.ic_update_success);
                connectStatusStr.set(getString(R.string.app_address_book_to_device5));
                connectStatusStrMaxWidth.set(700);
                // The success state lasts 2000 ms; then syncStatus is reset to 0 on the main
                // thread and this method reruns with whatever connStatus holds at that time. E.g.
                // updateConnStatus(2, 2) shows ic_update_success, and two seconds later
                // ic_list_connect with app_has_pair.
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceInfo.syncStatus = 0;
                        setupConnectStatus();
                    }
                }, 2000);
            } else if (pairStatus == 3) {
                connectStatusIcon.set(R.drawable.ic_update_fail);
                connectStatusStr.set(getString(R.string.app_address_book_to_device4));
                connectStatusStrMaxWidth.set(700);
            } else {
                connectStatusStr.set(getString(R.string.app_has_pair));
                connectStatusStrMaxWidth.set(700);
            }

        } else if (connStatus == 3 || connStatus == 4) { // 断开连接 || 连接失败
            connectStatusIcon.set(R.drawable.ic_list_no_connect);
            connectStatusStr.set(getString(R.string.app_connect_fail));
            connectStatusStrMaxWidth.set(260);

        } else { // 未配对
            connectStatusIcon.set(R.drawable.ic_list_no_connect);
            connectStatusStr.set(getString(R.string.app_no_pair));
            connectStatusStrMaxWidth.set(700);
        }
    }

    private void setupAudioStatus() {
        Logger.i(TAG, "setupAudioStatus, connStatus = " + deviceInfo.connStatus + ", pairStatus = " + deviceInfo.audioStatus);
        // The audio row exists only for a connected device; any other connStatus hides it before
        // audioStatus is read.
        if (deviceInfo.connStatus != 2) {
            audioLayoutVisibility.set(View.GONE);
            return;
        }
        // Devices whose deviceNum DeviceDataManager reports get the gray audio icons, and others
        // get the ear icons; the text is the same for both.
        boolean isSport = DeviceDataManager.getInstance().isContainsAudioNum(deviceInfo.deviceNum);
        int audioStatus = deviceInfo.audioStatus;
        if (audioStatus == 0) {
            // 非有声设备
            audioLayoutVisibility.set(View.GONE);
        } else {
            audioLayoutVisibility.set(View.VISIBLE);
            // 1 and 2 both give the paired text, 3 the unpaired text and 4 the off text. A nonzero
            // value outside 1–4 shows the layout but keeps the previous icon and text.
            if (audioStatus == 1 || audioStatus == 2) {
                if (isSport) {
                    audioStatusIcon.set(R.drawable.icon_audio_gray_ok);
                    audioStatusStr.set(getString(R.string.app_has_pair));
                } else {
                    audioStatusIcon.set(R.drawable.ic_list_ear_connect);
                    audioStatusStr.set(getString(R.string.app_has_pair));
                }
            } else if (audioStatus == 3) {
                if (isSport) {
                    audioStatusIcon.set(R.drawable.icon_audio_gray);
                    audioStatusStr.set(getString(R.string.app_no_pair));
                } else {
                    audioStatusIcon.set(R.drawable.ic_list_ear_no_connect);
                    audioStatusStr.set(getString(R.string.app_no_pair));
                }
            } else if (audioStatus == 4) {
                if (isSport) {
                    audioStatusIcon.set(R.drawable.icon_audio_gray);
                    audioStatusStr.set(getString(R.string.app_audio_off));
                } else {
                    audioStatusIcon.set(R.drawable.ic_list_ear_no_connect);
                    audioStatusStr.set(getString(R.string.app_audio_off));
                }
            }
        }
    }

    private void setupBattery() {
        // Hidden first so the early return for a disconnected device leaves no stale battery icon
        // on screen.
        batteryIconVisibility.set(View.GONE);
        if (!deviceInfo.isConnect()) {
            return;
        }
        // Charging takes precedence: the charge icon shows whatever batteryValue holds.
        if (deviceInfo.chargeStatus == 1) { // 充电中
            batteryIconVisibility.set(View.VISIBLE);
            batteryIcon.set(R.drawable.ic_list_battery_charge);

        } else { // 非充电中
            int battery = deviceInfo.batteryValue;
            // The five-level scale maps 0–4 to ic_list_battery_0 to ic_list_battery_4. A value
            // above 4 makes the icon visible but keeps the previous drawable.
            if (deviceInfo.batteryType == 1) { // 5级电量 (0-4)
                if (battery >= 0) {
                    batteryIconVisibility.set(View.VISIBLE);
                    if (battery == 0) {
                        batteryIcon.set(R.drawable.ic_list_battery_0);
                    } else if (battery == 1) {
                        batteryIcon.set(R.drawable.ic_list_battery_1);
                    } else if (battery == 2) {
                        batteryIcon.set(R.drawable.ic_list_battery_2);
                    } else if (battery == 3) {
                        batteryIcon.set(R.drawable.ic_list_battery_3);
                    } else if (battery == 4) {
                        batteryIcon.set(R.drawable.ic_list_battery_4);
                    }
                } else {
                    // A negative value keeps the icon's space in the layout (INVISIBLE) but draws
                    // nothing.
                    batteryIconVisibility.set(View.INVISIBLE);
                }

            } else { // 10级电量 (0-9)
                // The ten-level scale is offset by one: value n maps to icon_battery_(n+1), so 3
                // shows icon_battery_4. A value above 9 leaves the previous drawable visible.
                if (battery >= 0) {
                    batteryIconVisibility.set(View.VISIBLE);
                    if (battery == 0) {
                        batteryIcon.set(R.drawable.icon_battery_1);
                    } else if (battery == 1) {
                        batteryIcon.set(R.drawable.icon_battery_2);
                    } else if (battery == 2) {
                        batteryIcon.set(R.drawable.icon_battery_3);
                    } else if (battery == 3) {
                        batteryIcon.set(R.drawable.icon_battery_4);
                    } else if (battery == 4) {
                        batteryIcon.set(R.drawable.icon_battery_5);
                    } else if (battery == 5) {
                        batteryIcon.set(R.drawable.icon_battery_6);
                    } else if (battery == 6) {
                        batteryIcon.set(R.drawable.icon_battery_7);
                    } else if (battery == 7) {
                        batteryIcon.set(R.drawable.icon_battery_8);
                    } else if (battery == 8) {
                        batteryIcon.set(R.drawable.icon_battery_9);
                    } else if (battery == 9) {
                        batteryIcon.set(R.drawable.icon_battery_10);
                    }
                } else {
                    batteryIconVisibility.set(View.INVISIBLE);
                }
            }
        }
    }
}
