/*
 * Forwards each received SMS to the connected device as an SMS message. Sub-users are skipped.
 * Each PDU in the "pdus" extra is decoded and sent on its own, so text spread over several PDUs
 * goes out as several messages. The sender's number is turned into a contact name by exact match
 * on two formattings and falls back to the raw number. The message is sent through the SDK
 * function manager only when the message function is support-open, and the contact query runs on
 * the thread that delivers the broadcast.
 */
package com.eltavel.fitup.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;

import androidx.core.content.ContextCompat;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class SmsReceiver extends BroadcastReceiver {
    private String tag = "SmsReceiver";
    /**
     * Read again on every broadcast from UserManager.
     */
    private boolean subFlag;
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(tag,"接收短信1");

        // The bundle is read before the sub-user check; a null bundle returns only after that
        // check.
        Bundle bundle = intent.getExtras();
        Logger.d(tag,"接收短信2");

        subFlag = UserManager.getInstance(context.getApplicationContext()).isSubUser();
        Logger.d(tag,"接收短信3");

        if(subFlag){
            return;
        }
        Logger.d(tag,"接收短信4");

        if (bundle == null) {
            return;
        }

        Logger.d(tag,"接收短信5");

        Object[] objects = (Object[]) bundle.get("pdus");
        Logger.d(tag,"接收短信6");

        if(objects == null){
            return;
        }
        Logger.d(tag,"接收短信7");

        // Each PDU is handled on its own: undecodable PDUs and PDUs with no sender address are
        // skipped without stopping the loop.
        for(Object object:objects){
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
            if(msg == null){
                continue;
            }
            String number = msg.getDisplayOriginatingAddress();
            String content = msg.getMessageBody();

            if(number == null || number.isEmpty()){
                continue;
            }
            Logger.d(tag,"number = "+number+"content = "+content);
            // The name is resolved before the function check, and that check is repeated for each
            // PDU.
            String sender = getContactNameByPhoneNumber(context.getApplicationContext(),number);
            if(sender == null || sender.isEmpty()){
                sender = number;
            }
            SocialMsg socialMsg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
            if(socialMsg == null || socialMsg.getMsg() != EFunctionStatus.SUPPORT_OPEN){
                continue;
            }
            // The resolved sender goes in the name slot and the message body in the content slot.
            SendMessage smsMess = new SendMessage(MessageType.SMS,sender,content,"");
            Logger.d(tag,"smsMess="+smsMess.toString());
            sendMsg(context.getApplicationContext(),smsMess);
        }



    }
    /**
     * Returns "" when READ_CONTACTS is not granted, when the query throws, when the cursor is null
     * or when nothing matches. Unlike the call path, there is no fallback to a full contact scan.
     */
    private String getContactNameByPhoneNumber(Context context, String phoneNum) {
        String contactName = "";

        // 查询的字段
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        // in ( '154', '156' )  查询条件绑定
        String selection = "";
        Logger.d(tag,"sdk>=23");
        if(ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED){
            // An exact IN match on two forms, e.g. "13812345678" and "138 1234 5678"; numbers
            // stored with dashes or other spacing will not match.
            selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " in (?,?)";
            String[] selectionArgs = {phoneNum, parsePhoneNumber(phoneNum)};
            Cursor cursor;
            try {
                cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection, selection, selectionArgs, null);
            } catch (Exception e) {
                return contactName;
            }
            if (cursor == null) {
                Logger.d(tag,"cursor == null");
                return contactName;
            }
            // The first matching row's display name is returned, and the cursor is closed on every
            // path after the query.
            if(cursor.moveToFirst()){
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.
                        Phone.DISPLAY_NAME));
                cursor.close();
                Logger.d(tag,"name = "+contactName);
                return contactName;
            }
            cursor.close();
        }
        return contactName;
    }

    /**
     * Same as the 11- and 12-character spacing rules below. A 14-character number also drops its
     * first three characters before the 3-4-4 split, e.g. "00113812345678" gives "138 1234 5678".
     */
    private String parsePhoneNumber(String oriPhone){
        if(oriPhone != null){
            StringBuilder newPhone = new StringBuilder();
            if(oriPhone.length() == 11){
                newPhone.append(oriPhone,0,3).append(" ");
                newPhone.append(oriPhone,3,7).append(" ");
                newPhone.append(oriPhone,7,11);
                return newPhone.toString();
            }

            if(oriPhone.length() == 12){
                newPhone.append(oriPhone,0,4).append(" ");
                newPhone.append(oriPhone,4,8).append(" ");
                newPhone.append(oriPhone,8,12);
                return newPhone.toString();
            }

            if(oriPhone.length() == 14){
                newPhone.append(oriPhone,3,6).append(" ");
                newPhone.append(oriPhone,6,10).append(" ");
                newPhone.append(oriPhone,10,14);
                return newPhone.toString();
            }
            return oriPhone;
        }
        return "";
    }

    private void sendMsg(Context context, SendMessage sendMessage){
        // Both callbacks are empty, so the send outcome is never observed.
        CSSDKManager.getFunctionManager().sendMessage(sendMessage,new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorDesc) {

            }
        });
    }


}
