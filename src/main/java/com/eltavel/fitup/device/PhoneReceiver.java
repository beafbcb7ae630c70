/*
 * Forwards an incoming call to the connected device as a phone message, and asks the device to
 * dismiss the call once the phone goes off-hook or idle. Each broadcast is dropped for sub-users
 * and outgoing calls, and then the telephony call state picks the branch. While ringing, the
 * caller's number is turned into a contact name on an IO thread. That lookup first runs a LIKE
 * query over three formattings of the number, then falls back to a contact map. In the off-hook or
 * idle branch, the ring field recorded by an earlier ringing broadcast on this instance decides
 * whether the ringer mode is set back to normal.
 */
package com.eltavel.fitup.device;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.DismissCallListener;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.Map;

public class PhoneReceiver extends BroadcastReceiver {
    private final String tag = "PhoneReceiver";
    /**
     * Written only in the ringing branch and read only in the off-hook/idle branch. Its default of
     * false means an instance that never handled a ringing broadcast leaves the ringer mode alone.
     */
    private boolean ring = false;
    private boolean subFlag;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String state = intent.getAction();
            Logger.i(tag, "state=" + state);
            if (state == null) {
                return;
            }
            // Read again on every broadcast, so a change of account takes effect on the next call
            // event.
            subFlag = UserManager.getInstance(context.getApplicationContext()).isSubUser();
            if(subFlag){
                return;
            }
            // Outgoing-call broadcasts return here, before the call state is queried.
            if (state.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return;
            }
            // The branch comes from the TelephonyManager call state, not from any state extra in
            // the intent.
            int phoneState = tm.getCallState();
            if (phoneState == TelephonyManager.CALL_STATE_RINGING) {
                // The ringer mode is sampled before the number check, so ring is updated even when
                // no number is present and nothing is sent.
                ring = isRing(context.getApplicationContext());
                String phoneNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (phoneNum == null || phoneNum.isEmpty()) {
                    Logger.i(tag, "phoneNum is null");
                    return;
                }
                Logger.i(tag, "phoneNum=" + phoneNum);
                SocialMsg socialMsg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                if (socialMsg != null && socialMsg.getPhone() == EFunctionStatus.SUPPORT_OPEN) {
                    // The contact query is a ContentResolver call, so it runs on the IO executor;
                    // the lambda captures the effectively final phoneNum.
                    JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
                        String name = getContactNameByPhoneNumber(context.getApplicationContext(), phoneNum);
                        // If the lookup gives an empty name (no permission, no match), the raw
                        // number is used as the display name.
                        if(name == null || name.isEmpty()){
                            name = phoneNum;
                        }
                        Logger.i(tag,"name="+name);
                        SendMessage message = new SendMessage(MessageType.PHONE,name,phoneNum,"");
                        sendMsg(context.getApplicationContext(),message);
                    });
                }
            } else if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK || phoneState == TelephonyManager.CALL_STATE_IDLE) {
                SocialMsg socialMsg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                if (socialMsg != null && socialMsg.getPhone() == EFunctionStatus.SUPPORT_OPEN) {
                    // Dismiss is sent for both off-hook and idle, as long as the phone function is
                    // support-open.
                    offHook(context.getApplicationContext());
                    if (ring) {
                        silentSwitchOff(context.getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * Starts at true, so a missing NotificationManager, missing policy access or null AudioManager
     * all count as ringing. Only with policy access and an AudioManager is the real mode checked,
     * and then silent or vibrate gives false.
     */
    private boolean isRing(Context context) {
        boolean ring = true;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    int model = audioManager.getRingerMode();
                    Logger.i(tag, "model = " + model);
                    ring = model == AudioManager.RINGER_MODE_NORMAL;
                } else {
                    Logger.i(tag, "audioManager is not null");
                }
            } else {
                Logger.i(tag, "notificationManager is not granted ");
            }
        } else {
            Logger.i(tag, "notify manager is null ");
        }
        return ring;
    }


    /**
     * Without notification policy access it returns and leaves the ringer mode as it is.
     */
    private void silentSwitchOff(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Only reached when ring was true, meaning the mode was normal at ringing time, so
            // this puts it back to normal after the call.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            Logger.i(tag, "RINGING 取消静音");
        }

    }

    /**
     * 通过电话号码获取联系人的姓名
     *
     * @param context
     * @param phoneNum 传入需要匹配的电话号码
     * @return 如果这个号码在通讯录中匹配到了，就返回姓名；如果没有匹配到就在全部联系人中查找；没有权限时返回空字符串
     */
    private String getContactNameByPhoneNumber(Context context, String phoneNum) {

        // 查询的字段
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        String selection = "";

        Logger.d(tag, "sdk >= 23");
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            // Three substring patterns; for "13812345678" the arguments are "%13812345678%", "%138
            // 1234 5678%" and "%1-381-234-5678%". Stored numbers with extra prefixes or suffixes
            // still match.
            selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?" + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?" + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?";
            String[] selectionArgs = {"%" + phoneNum + "%", "%" + parsePhoneNumber(phoneNum) + "%",
                    "%" + parsePhoneNumber2(phoneNum) + "%"};
            Logger.i(tag, "selection = " + selection);
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, selection, selectionArgs, null);
            if (cursor == null) {
                Logger.i(tag, "cursor is null");
                return "";
            }
            if (cursor.moveToFirst()) {
                // Only the first matching row's name is returned; later rows are ignored.
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                cursor.close();
                Logger.i(tag, "cursor not null name = " + name);
                return name;
            }
            Logger.i(tag, "cursor not null ");
            cursor.close();
            // With no LIKE match, the lookup falls back to the contact map.
            return searchAllContact(context, projection, phoneNum);
        }

        Logger.i(tag, "no permission");
        return "";
    }

    /**
     * A non-empty map from getContactMap is searched without touching the provider. Otherwise
     * every phone row is read into that map before searchContactName is called, so the provider
     * scan happens only while the map is empty.
     */
    private String searchAllContact(Context context, String[] projection, String phoneNum) {
        Map<String, String> contactMap = DeviceDataManager.getInstance().getContactMap();
        if (!contactMap.isEmpty()) {
            return DeviceDataManager.getInstance().searchContactName(phoneNum);
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            Logger.i(tag, "cursor is null");
            return "";
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Rows missing a name or number are skipped. When two rows normalise to the same
            // number, the later row's name overwrites the earlier one.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
                // Dashes and spaces are stripped, e.g. "138-1234 5678" becomes the key
                // "13812345678".
                phone = phone.replace("-", "");
                phone = phone.replace(" ", "");
                contactMap.put(phone, name);
            }

        }
        cursor.close();
        Logger.i(tag, "contactMap = " + new Gson().toJson(contactMap));
        return DeviceDataManager.getInstance().searchContactName(phoneNum);
    }

    /**
     * Adds spaces in the 3-4-4 layout for 11 characters ("13812345678" gives "138 1234 5678") and
     * in the 4-4-4 layout for 12 characters ("012345678901" gives "0123 4567 8901"). Any other
     * length comes back unchanged, and null gives "".
     */
    private String parsePhoneNumber(String oriPhone) {
        if (oriPhone != null) {
            StringBuilder newPhone = new StringBuilder();
            if (oriPhone.length() == 11) {
                newPhone.append(oriPhone, 0, 3).append(" ");
                newPhone.append(oriPhone, 3, 7).append(" ");
                newPhone.append(oriPhone, 7, 11);
                return newPhone.toString();
            }

            if (oriPhone.length() == 12) {
                newPhone.append(oriPhone, 0, 4).append(" ");
                newPhone.append(oriPhone, 4, 8).append(" ");
                newPhone.append(oriPhone, 8, 12);
                return newPhone.toString();
            }
            return oriPhone;
        }

        return "";
    }

    /**
     * Adds dashes in the 1-3-3-4 layout, used only for 11 characters: "13812345678" gives
     * "1-381-234-5678". Other lengths are returned as is, and null gives "".
     */
    private String parsePhoneNumber2(String oriPhone) {
        if (oriPhone != null) {
            StringBuilder newPhone = new StringBuilder();
            if (oriPhone.length() == 11) {
                newPhone.append(oriPhone, 0, 1).append("-");
                newPhone.append(oriPhone, 1, 4).append("-");
                newPhone.append(oriPhone, 4, 7).append("-");
                newPhone.append(oriPhone, 7, 11);
                return newPhone.toString();
            }

            return oriPhone;
        }

        return "";
    }

    private void sendMsg(Context context, SendMessage sendMessage) {
        // Both callbacks are empty, so a failed send is neither logged nor retried.
        CSSDKManager.getFunctionManager().sendMessage(sendMessage, new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
            }
        });
    }

    private void offHook(Context context) {
        Logger.i(tag, "offHook");
        // The dismiss result is only logged; ring and ringer mode handling in onReceive does not
        // wait for it.
        DeviceOptManager.getInstance(context).dismissCall(new DismissCallListener() {
            @Override
            public void onDismissSuccess() {
                Logger.i(tag, "offHook success");
            }

            @Override
            public void onDismissFail() {
                Logger.i(tag, "offHook fail");
            }
        });
    }

}
