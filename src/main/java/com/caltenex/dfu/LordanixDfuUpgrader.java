/*
 * Runs a firmware upgrade of a Bluetooth LE device over one serial characteristic, as a chain of
 * asynchronous steps. startUpgrade connects, and the GATT callback then requests an MTU, refreshes
 * and discovers services, and enables notifications; after the descriptor write it loads the image
 * files and sends an init command. Device replies arrive as notifications, are reassembled by
 * parseReceivedPacket and dispatched by handleReceivedBytes, which sends the next command.
 * sendSerialBytes splits each outgoing message into frames, and onWriteComplete continues them.
 * Shared fields such as dfuState, imageIndex, packetCount and hasMoreData carry progress between
 * callbacks, a one-second timer fails the upgrade after a stretch without Bluetooth activity, and
 * a disconnect before completion triggers up to three delayed reconnects.
 */
package com.caltenex.dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltenex.ble.R;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.lordanix.dfu.CurrentSendFile;
import com.caltenex.ble.lordanix.dfu.DFUImagePath;
import com.caltenex.ble.lordanix.dfu.DFUState;
import com.caltenex.ble.lordanix.dfu.FileProcess;
import com.caltenex.ble.lordanix.dfu.OTAFile;
import com.caltenex.ble.lordanix.dfu.OTAImageComparator;
import com.caltenex.ble.lordanix.dfu.Utils;
import com.caltenex.ble.util.BleLog;
import com.caltenex.common.AppContextProvider;
import com.caltenex.common.HexUtils;
import com.caltenex.gatt.GattUuids;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LordanixDfuUpgrader {
    /**
     * prepareImages compares upgradeMode with UPGRADE_TYPE_V1 only: 1 selects init commands 14 and
     * 2, and any other value, including UPGRADE_TYPE_V2, selects commands 32 and 34.
     */
    public static final int UPGRADE_TYPE_V1 = 1;
    public static final int UPGRADE_TYPE_V2 = 2;

    private static final int DEFAULT_MODE = 0;
    private static final int WAIT_END_MODE_DEFAULT = 3;
    private static final int STATE_READY = 1;

    /**
     * Seconds without Bluetooth activity before the upgrade fails; setWaitTimeout can only raise
     * it.
     */
    private static final int DEFAULT_WAIT_TIMEOUT_S = 120;
    private static final int WAIT_TICK_MS = 1000;
    /**
     * reconnectCount is reset only in startUpgrade, so this limit covers the whole upgrade, not
     * each disconnect.
     */
    private static final int MAX_RECONNECT_TIMES = 3;
    private static final int RECONNECT_DELAY_MS = 3000;

    /**
     * dfuState holds the step: 1 ready for init, 11 once init-complete is sent, 3 while images are
     * transferred, 4 once completed. onWriteComplete, onDescriptorWrite and the disconnect handler
     * branch on it.
     */
    DFUState dfuState = new DFUState();
    /**
     * Bound to the main looper; the delays between connection steps, the reconnect and the delayed
     * completions are all posted here.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ArrayList<DFUImagePath> imagePaths;
    /**
     * Reassembly state: receiveBuffer collects a message that spans several notifications,
     * receiveDataLen is the total announced by its first frame, and receivedLen counts the bytes
     * copied so far.
     */
    byte[] receiveBuffer;
    int receiveDataLen;
    int receivedLen;
    /**
     * totalPacketCount is the number of 548-byte packets across all images except the init entry.
     * packetsBeforeImage is the share of images ahead of currentImage, and packetCount is the
     * zero-based index of the packet being sent within currentImage; reportProgress combines the
     * three.
     */
    int totalPacketCount;
    int packetsBeforeImage;
    int packetCount;
    OTAFile currentImage;
    CurrentSendFile currentSendFile;
    /**
     * imageIndex is the next otaFileList position to send. hasMoreData tells onWriteComplete
     * whether another data packet follows, and mtuRequested marks that this class asked for the
     * MTU, so onMtuChanged goes on to discovery.
     */
    int imageIndex = 0;
    boolean hasMoreData = false;
    boolean mtuRequested = false;

    /**
     * Type byte of the last received frame; handleReceivedBytes acts only when it is 1, the same
     * value written into byte 0 of every outgoing frame.
     */
    private int receiveType;
    /**
     * Outgoing framing state: lastSentBytes is the message being written, writeLength its length,
     * and writeOffset how many of its bytes are already in frames.
     */
    private int writeOffset = 0;
    private int writeLength;
    /**
     * Data bytes allowed per characteristic write, set by updatePayloadSize from the negotiated
     * MTU.
     */
    private int payloadSize;
    private byte[] lastSentBytes;

    private BluetoothGattCharacteristic serialCharacteristic;
    private Context context;
    private CRPBleFirmwareUpgradeListener listener;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private ArrayList<OTAFile> otaFileList;
    /**
     * bootMode, waitEndMode, imageCount, imageId, replyFreq, skipFlag, resumeFlag and restartFlag
     * are copied from device responses. Of these, only bootMode, waitEndMode and skipFlag steer
     * the flow; the rest are logged.
     */
    private int upgradeMode;
    private int bootMode = 0;
    private int waitEndMode = 0;
    private int imageCount;
    private int imageId;
    private int replyFreq;
    private int skipFlag;

    private int resumeFlag;
    private int restartFlag;

    private String address;
    private DfuGattCallback gattCallback = new DfuGattCallback(this);
    private int reconnectCount = 0;
    /**
     * Index and arrival time of the last answered link-lost check; a repeat of the same index
     * within 2000 ms is dropped.
     */
    private int lostCheckIndex;
    private long lastLostCheckTime;
    private int lostCheckValue;
    private boolean connecting = false;
    private int waitTimeout = DEFAULT_WAIT_TIMEOUT_S;
    /**
     * waitTime counts ticks since the last reset. cancelWaitTimer nulls the Timer and
     * startWaitTimer builds a new one, because a cancelled Timer cannot schedule again.
     */
    private Timer waitTimer = new Timer();
    private int waitTime = 0;

    public LordanixDfuUpgrader(Context context) {
        this.context = context;
    }

    /**
     * Counts the 548-byte packets all images need, rounding each file up and skipping the entry
     * with image id -1. Example: files of 1000 and 548 bytes give 1000/548 = 1 plus a 452-byte
     * remainder, so 2 packets, and 1 packet, for a total of 3.
     */
    private int countPackets(ArrayList<OTAFile> otaFileList, int chunkSize) {
        int count = 0;

        for(OTAFile file : otaFileList) {
            if (file.getImageID() != -1) {
                int lastChunkSize = file.getFileLength() % chunkSize;
                int fullBlocks = file.getFileLength() / chunkSize;
                if (lastChunkSize != 0) fullBlocks++;

                count += fullBlocks;
            }
        }

        BleLog.d("all file len " + count);
        return count;
    }

    /**
     * Uses the same per-file rounding, but the loop breaks at the first file whose id is not below
     * targetImageID, so only entries before that point in the list are summed; id -1 entries are
     * skipped.
     */
    private int countPacketsBeforeImage(ArrayList<OTAFile> otaFileList, int targetImageID, int chunkSize) {
        int count = 0;

        for(OTAFile file : otaFileList) {
            if (file.getImageID() == -1) continue;
            if (file.getImageID() >= targetImageID) break;

            int lastChunkSize = file.getFileLength() % chunkSize;
            int fullBlocks = file.getFileLength() / chunkSize;
            if (lastChunkSize != 0) fullBlocks++;

            count += fullBlocks;
        }

        return count;
    }

    // 加载并排序镜像文件
    private ArrayList<OTAFile> loadImageFiles(ArrayList<DFUImagePath> imagePaths) {
        // A null or empty result becomes null, so prepareImages can report missing firmware with
        // state 17.
        ArrayList<OTAFile> files = FileProcess.getImageFile(imagePaths, context, 0);

        if (files == null || files.isEmpty()) {
            return null;
        }

        // This order sets the sequence in which sendNextImage sends images and which
        // countPacketsBeforeImage walks.
        Collections.sort(files, new OTAImageComparator());

        return files;
    }

    /**
     * Runs on the Timer thread every second and is synchronized with resetWaitTime, which the
     * Bluetooth callbacks call. With the default 120, the tick after waitTime reaches 120 reports
     * error 23, which is about 121 seconds of silence; notifyError then cancels the timer through
     * disconnect.
     */
    private synchronized void onWaitTick() {
        BleLog.d("waitTime: " + waitTime);
        if (waitTime < waitTimeout) {
            waitTime++;
        } else {
            BleLog.d("trans time out!");
            notifyError(23, AppContextProvider.getContext().getString(R.string.trans_timeout_msg));
        }
    }

    /**
     * ATT takes 3 bytes of each packet, so the payload is mtu - 3, clamped to 20..244. Examples:
     * mtu 185 gives 182, 247 gives 244, 512 gives 244, and 10 gives 20. This runs on each MTU
     * change, before services are discovered, so it is set before any message is framed.
     */
    private void updatePayloadSize(int mtu) {
        if (mtu > 247) {
            payloadSize = 244;
        } else if (mtu < 23) {
            payloadSize = 20;
        } else {
            payloadSize = mtu - 3;
        }
    }

    // command id 6
    private void sendImageStartCommand(int fileLength, int totalDataCount, int imageID) {
        // Announces the size and packet count of the image about to be sent; the device answers
        // with command 7.
        BleLog.d("send dfu start id " + imageID + ", count " + totalDataCount + ", len " + fileLength);
        BleLog.d("IMG ID: " + imageID);

        final byte command = 0x0006;

        //  0         2          4         8           12       13
        //  +---------+----------+---------+-----------+--------+--------+
        //  | command | dataLen  |  size   | dataCount |   0    | imgID  |
        //  |6(short) |10(short) | 4(int)  |  4(int)   | 1(byte)| 1(byte)|
        //  +---------+----------+---------+-----------+--------+--------+

        byte[] messageData = new byte[14];

        Utils.addShortToByteArray(command, messageData, 0);

        // dataLen
        Utils.addShortToByteArray(10, messageData, 2);

        // size
        Utils.addIntToByteArray(fileLength, messageData, 4);

        // dataCount
        Utils.addIntToByteArray(totalDataCount, messageData, 8);

        messageData[12] = 0;

        // Only the low byte of the id fits the one-byte field.
        messageData[13] = (byte) (imageID & 0xff);

        sendSerialBytes(messageData);
    }

    // command id 10
    private void sendImageDataPacket(int imageID, int packetNumber, byte[] packetData) {
        // Wraps one chunk of currentImage. packetNumber is 1-based because sendImageData adds one
        // to its index. dataLen counts the three short fields plus the data, so a 548-byte chunk
        // gives a 558-byte message with dataLen 554.
        final byte command = 0x0A;

        //  0          2             4         6            8           10
        //  +----------+-------------+---------+------------+-----------+--------+
        //  | command  | dataLen     | imgID   | packetNum  | length    | data   |
        //  |10(short) |length+6(short)|(short)| (short)    | (short)   | byte[] |
        //  +----------+-------------+---------+------------+-----------+--------+
        byte[] messageData = new byte[4 + 6 + packetData.length];
        int dataOffset = 4;

        int extraLen = packetData.length + 6;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        Utils.addShortToByteArray(imageID, messageData, dataOffset);
        Utils.addShortToByteArray(packetNumber, messageData, dataOffset + 2);
        Utils.addShortToByteArray(packetData.length, messageData, dataOffset + 4);
        System.arraycopy(packetData, 0, messageData, dataOffset + 6, packetData.length);

        sendSerialBytes(messageData);
    }

    /**
     * Runs after service discovery. The final notification enable writes the client configuration
     * descriptor, and onDescriptorWrite continues the upgrade from there. A failure at any step
     * reports error 23 and disconnects.
     */
    private void handleServicesDiscovered(BluetoothGatt gatt) {
        if (gatt == null) {
            notifyError(23, "onServicesDiscovered gatt is null!");
            return;
        }

        List<BluetoothGattService> services = gatt.getServices();
        if (services == null || services.isEmpty()) {
            notifyError(23, "BluetoothGattService is null!");
            return;
        }

        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                BleLog.e("characteristic uuid: " + characteristic.getUuid().toString());
                // Matches on the characteristic UUID's string form only; no service UUID is
                // checked.
                if (characteristic.getUuid().toString().equals("00000000-0000-0200-6473-5f696c666973")) {
                    BleLog.d("find serial trans UUID" + characteristic.getProperties());
                    serialCharacteristic = characteristic;
                    break;
                }

                if (serialCharacteristic != null) {
                    break;
                }
            }
        }

        if (serialCharacteristic == null) {
            BleLog.e("gattCharacteristic is null");
            notifyError(23, "BluetoothGattService is null!");
        } else if (!enableNotification(gatt, serialCharacteristic)) {
            notifyError(23, "writeDescriptor error!");
        }
    }

    /**
     * Opens a direct LE connection (autoConnect false) that allows the 1M or 2M PHY, and replaces
     * bluetoothGatt on each call. scheduleReconnect also calls this, and the result arrives in
     * onConnectionStateChange.
     */
    private void connect(String address) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            BleLog.d("bluetoothAdapter is null or disable");
            notifyError(23, "Bluetooth disable!");
            return;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        BleLog.d("gatt = device.connectGatt(autoConnect = false, TRANSPORT_LE, preferredPhy = LE_1M|LE_2M)");
        bluetoothGatt = device.connectGatt(context,
                false,
                gattCallback,
                BluetoothDevice.TRANSPORT_LE,
                BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK);

        if (bluetoothGatt == null) {
            notifyError(23, "bluetoothGatt is null!");
        }
    }

    /**
     * Every failure path ends here: the listener receives the state code and message, then the
     * connection is closed and the timer stopped. dfuState is left unchanged.
     */
    private void notifyError(int state, String message) {
        if (listener != null) {
            listener.onError(state, message);
        }
        disconnect();
    }

    /**
     * Reassembles a message, then dispatches on the command short at offset 0; the short at offset
     * 2 is the header's data length. Each case reads fixed offsets, and most success cases send
     * the next command, so the conversation moves forward one device response at a time.
     */
    private void handleReceivedBytes(byte[] value) {
        byte[] data = parseReceivedPacket(value);
        if (data == null || data.length < 4) return;

        if (receiveType != 1) return;

        int command = Utils.getUnsignedShortFromByteArray(data, 0);
        int length = Utils.getUnsignedShortFromByteArray(data, 2);

        StringBuilder errorMessage;

        switch (command) {
            // image init response (v1)
            case 1: {
                BleLog.d("receiveBytes init response len " + data.length);
                int result = Utils.getUnsignedShortFromByteArray(data, 4);
                BleLog.d("image init response " + result);
                if (result == 0) {
                    byte boot = data[6];
                    BleLog.d("receiveBytes init response, result: " + result + ", boot: " + boot);
                    this.bootMode = boot;
                    sendImageInitCompleteV1();
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("init error, code is ").append(result);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // image send start response
            case 7: {
                // Start response: only an 8-byte message is acted on. Byte 6 sets how the end of
                // the transfer is handled. When byte 7 is 1 the image end is sent at once with no
                // data; otherwise data starts at packet index 0.
                int errorCode = Utils.getUnsignedShortFromByteArray(data, 4);
                BleLog.d("LORDANIX_DFU_IMAGE_SEND_START_RESPONSE " + errorCode);
                BleLog.d("image start rsp " + errorCode);
                if (errorCode == 0) {
                    if (data.length == 8) {
                        waitEndMode = data[6];
                        BleLog.d("wait end mode " + waitEndMode);

                        skipFlag = data[7];
                        BleLog.e("image skip " + skipFlag);
                        if (skipFlag == 1) {
                            BleLog.d("skip " + currentImage.getImageID());
                            boolean hasNextImage = hasUnsentImage();
                            sendImageEnd(currentImage.getImageID(), hasNextImage);
                        } else {
                            packetCount = 0;
                            sendImageData(packetCount);
                        }
                    }
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("image start error, code is ").append(errorCode);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // image packet data response
            case 11: {
                // Packet acknowledgement: advances to the next index. sendImageData sends the
                // image end once the index passes the last packet.
                int errorCode = Utils.getUnsignedShortFromByteArray(data, 4);
                BleLog.d("DFU_IMAGE_PACKET_DATA_RESPONSE " + errorCode);
                if (errorCode == 0) {
                    packetCount++;
                    sendImageData(packetCount);
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("image data error, code is ").append(errorCode);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // image end response
            case 9: {
                // Read as a single signed byte, unlike the short error codes of the other
                // responses.
                int errorCode = data[4];
                BleLog.d("DFU_IMAGE_END_RESPONSE " + errorCode);
                BleLog.d("image end rsp " + errorCode);
                if (errorCode == 0) {
                    sendNextImage();
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("image end error, code is ").append(errorCode);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // dfu end
            case 13: {
                int errorCode = data[4];
                BleLog.d("DFU_END " + errorCode);
                if (errorCode == 0) {
                    // With end mode 2, this class echoes command 13 and completes 3 seconds later;
                    // any other mode completes at once.
                    if (waitEndMode == 2) {
                        sendDfuEndCommand(0);
                    } else {
                        completeUpgrade();
                    }
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("dfu end error, code is ").append(errorCode);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // link lost check
            case 35: {
                int currentImageId = data[4];
                // The check value in bytes 6-7 is echoed back in command 36, and the check index
                // is the int at offset 8.
                lostCheckValue = Utils.getUnsignedShortFromByteArray(data, 6);
                // Example: index 5 at t=0 is answered, index 5 again at t=1500 ms is dropped, and
                // index 5 at t=2500 ms is answered again.
                if (lostCheckIndex == Utils.getIntFromByteArray(data, 8) && (System.currentTimeMillis() - lastLostCheckTime) < 2000) {
                    BleLog.e("repeat message, ignore");
                    return;
                }

                lostCheckIndex = Utils.getIntFromByteArray(data, 8);
                lastLostCheckTime = System.currentTimeMillis();
                BleLog.e("lost check at index " + lostCheckIndex);

                sendLinkLoseResponse(lostCheckValue);
                break;
            }

            // dfu abort
            case 37: {
                // The device reports an abort with a code at offset 4, which ends the upgrade
                // through notifyError.
                int errorCode = Utils.getUnsignedShortFromByteArray(data, 4);
                BleLog.d("dfu abort with " + errorCode);
                errorMessage = new StringBuilder();
                errorMessage.append("dfu abort ").append(errorCode);
                BleLog.d(errorMessage.toString());
                notifyError(23, errorMessage.toString());
                break;
            }

            // resume response
            case 4: {
                BleLog.d("receiveBytes resume response");
                int errorCode = Utils.getUnsignedShortFromByteArray(data, 4);
                if (errorCode != 0) {
                    break;
                }

                bootMode = data[6];
                restartFlag = data[7];

                // length is the header's data-length field, not data.length. Layout 8 carries a
                // short image count, and layout 12 an int count plus a reply frequency. The values
                // are only stored and logged, and no command is sent.
                BleLog.d("resume message len " + length);

                if (length == 8) {
                    imageCount = Utils.getUnsignedShortFromByteArray(data, 8);
                    imageId = data[10];

                    BleLog.d("resume rsp, img id " + imageId + ", img num " + imageCount);
                } else if (length == 12) {
                    imageCount = Utils.getIntFromByteArray(data, 8);
                    imageId = data[12];
                    replyFreq = data[13];

                    BleLog.d("resume rsp, img id " + imageId + ", img num " + replyFreq + ",reply freq " + replyFreq);
                } else {
                    BleLog.d("fail to resume due to get bytes errorCode");
                    break;
                }

                errorMessage = new StringBuilder();
                errorMessage.append("resume rsp: boot ").append(bootMode).append(", resume restart ").append(restartFlag);
                BleLog.d(errorMessage.toString());
                break;
            }

            // image init response (v2), command id 33
            case 33: {
                // v2 init response: resume and restart flags at 6-7, an int image count at 8, then
                // id, reply frequency and boot at 12-14. The byte at 15 is only logged. Success
                // answers with command 34.
                BleLog.d("bytes length " + data.length);
                int errorCode = Utils.getUnsignedShortFromByteArray(data, 4);
                BleLog.d("dfu init rsp ext result " + errorCode);
                if (errorCode == 0) {
                    resumeFlag = data[6];
                    restartFlag = data[7];

                    imageCount = Utils.getIntFromByteArray(data, 8);
                    imageId = data[12];
                    replyFreq = data[13];
                    bootMode = data[14];

                    BleLog.d("remote dfu version " + data[15]);
                    BleLog.d("dfu init rsp ext resume " + resumeFlag + ", restart " + restartFlag);
                    BleLog.d("dfu init rsp ext count " + imageCount + ", id " + imageId + ", rsp " + replyFreq + ", boot " + bootMode);

                    BleLog.d("init rsp ext " + errorCode);
                    BleLog.d("dfu init rsp ext resume " + resumeFlag + ", restart " + restartFlag);
                    BleLog.d("dfu init rsp ext count " + imageCount + ", id " + imageId + ", rsp " + replyFreq + ", boot " + bootMode);

                    sendImageInitCompleteV2();
                } else {
                    errorMessage = new StringBuilder();
                    errorMessage.append("init error, code is ").append(errorCode);
                    notifyError(23, errorMessage.toString());
                }
                break;
            }

            // Unknown commands are ignored.
            default: {
                break;
            }
        }
    }

    /**
     * Turns on notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the client
     * configuration descriptor. It returns whether that write was started, not its outcome, which
     * arrives in onDescriptorWrite. It also returns false when the characteristic has no such
     * descriptor.
     */
    private boolean enableNotification(BluetoothGatt bluetoothGatt,
                                       BluetoothGattCharacteristic gattCharacteristic) {
        if (bluetoothGatt == null
                || gattCharacteristic == null
                || (gattCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0
                || !bluetoothGatt.setCharacteristicNotification(gattCharacteristic, true)) {
            return false;
        }

        BluetoothGattDescriptor clientConfig = gattCharacteristic
                .getDescriptor(GattUuids.CLIENT_CHARACTERISTIC_CONFIG);

        if (clientConfig == null) {
            return false;
        }

        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return bluetoothGatt.writeDescriptor(clientConfig);
    }

    /**
     * Linear search that returns the first match or null; callers use id -1 to fetch the init
     * entry.
     */
    private OTAFile findImageById(ArrayList<OTAFile> otaFileList, int imageID) {
        for (OTAFile file : otaFileList) {
            if (file.getImageID() == imageID) {
                return file;
            }
        }
        return null;
    }

    // command id 13
    private void sendDfuEndCommand(int endFlag) {
        final byte command = 0x0D;
        BleLog.d("sendDfuEndCommand " + endFlag);
        // dfu end: 4(command) + 1
        byte[] messageData = new byte[5];
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(1, messageData, 2);

        messageData[4] = (byte) endFlag;

        sendSerialBytes(messageData);
        // Completion is posted 3 seconds after the echo, with no reply awaited.
        handler.postDelayed(this::completeUpgrade, 3000);
    }

    // command id 36
    private void sendLinkLoseResponse(int checkIndex) {
        final byte command = 0x24;
        BleLog.d("sendDfuLinkLoseResponse");
        //  0          2          4
        //  +----------+----------+----------+
        //  | command  | dataLen  | check    |
        //  |36(short) |2(short)  | (short)  |
        //  +----------+----------+----------+

        byte[] messageData = new byte[4 + 2];

        // The payload is the check value taken from the device's command 35.
        int extraLen = 2;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);
        Utils.addShortToByteArray(checkIndex, messageData, 4);

        sendSerialBytes(messageData);
    }

    // command id 8
    private void sendImageEnd(int imageID, boolean hasNextImage) {
        final byte command = 0x08;
        BleLog.d("sendDfuImageEnd");
        // Clearing hasMoreData before the write means onWriteComplete for this message will not
        // queue another data packet.
        hasMoreData = false;
        // dfu image end： 4(command) + 2
        byte[] messageData = new byte[4 + 2];

        int extraLen = 2;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        messageData[4] = (byte) imageID;
        // Tells the device whether another image follows this one.
        messageData[5] = (byte) (hasNextImage ? 1 : 0);
        BleLog.d("sendDfuImageEnd, id " + imageID + ",more image: " + hasNextImage);
        sendSerialBytes(messageData);
    }

    // command id 2
    private void sendImageInitCompleteV1() {
        final byte command = 0x02;
        BleLog.d("sendDfuImageInitCompleteOfV1");
        // dfu image init complete: 4(command) + 1
        byte[] messageData = new byte[4 + 1];

        int extraLen = 1;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        messageData[4] = (byte) 1;

        // State 11 is set before sending, so when the last frame of this message is written,
        // onWriteComplete starts the image transfer unless bootMode is 1. With bootMode 1 nothing
        // further is sent here, and state 11 makes the next onDescriptorWrite call
        // restartTransfer.
        dfuState.setState(11);

        sendSerialBytes(messageData);
    }

    // command id 34
    private void sendImageInitCompleteV2() {
        final byte command = 34;
        BleLog.d("sendDfuImageInitCompleteOfV2");
        // dfu v2 complete: 4(command) + 1
        byte[] messageData = new byte[4 + 1];

        int extraLen = 1;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        // The v2 completion sends 0 where v1 sends 1.
        messageData[4] = 0;

        dfuState.setState(11);

        sendSerialBytes(messageData);
    }

    // command id 14
    private void sendImageInitV1() {
        final byte command = 0x0E;
        // The init payload is the file data of the entry with image id -1, the entry the packet
        // counts and sendNextImage skip.
        OTAFile crcFile = findImageById(otaFileList, -1);
        byte[] fileData = crcFile.getFileData();
        BleLog.d("sendDfuImageInitOfV1 " + fileData.length + ", mode " + WAIT_END_MODE_DEFAULT);

        //  0          2              4
        //  +----------+--------------+-----------+
        //  | command  | dataLen      | init data |
        //  |14(short) |length(short) | byte[]    |
        //  +----------+--------------+-----------+
        byte[] messageData = new byte[4 + fileData.length];

        int extraLen = fileData.length;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        System.arraycopy(fileData, 0, messageData, 4, fileData.length);

        sendSerialBytes(messageData);
    }

    // command id 32
    private void sendImageInitV2() {
        final byte command = 0x20;
        OTAFile crcFile = findImageById(otaFileList, -1);
        byte[] fileData = crcFile.getFileData();
        BleLog.d("sendDfuImageInitOfV2 " + fileData.length);

        //  0          2              4
        //  +----------+--------------+-----------+
        //  | command  | dataLen      | init data |
        //  |32(short) |length(short) | byte[]    |
        //  +----------+--------------+-----------+
        byte[] messageData = new byte[4 + fileData.length];

        int extraLen = fileData.length;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        System.arraycopy(fileData, 0, messageData, 4, fileData.length);

        sendSerialBytes(messageData);
    }

    // command id 12
    private void sendTransmissionEndWait() {
        // Tells the device all images are sent. While waitEndMode is 0 (its initial value,
        // otherwise set by the start response), completion follows 3 seconds later; any other mode
        // waits for command 13 from the device.
        final byte command = 0x0C;
        BleLog.d("sendDfuImageTransmissionEndWait: " + waitEndMode);
        // dfu trans end wait： 4(command) + 1
        byte[] messageData = new byte[4 + 1];

        int extraLen = 1;
        Utils.addShortToByteArray(command, messageData, 0);
        Utils.addShortToByteArray(extraLen, messageData, 2);

        messageData[4] = 0;

        sendSerialBytes(messageData);
        if (waitEndMode == 0) {
            handler.postDelayed(this::completeUpgrade, 3000);
        }
    }

    /**
     * Takes the next list entry and announces it with command 6. imageIndex moves forward before
     * sending, so hasUnsentImage then reports whether another image follows. The init entry is
     * passed over by recursion, and an exhausted list sends command 12 instead.
     */
    private void sendNextImage() {
        BleLog.d("sendNextDFUImage");

        if (!hasUnsentImage()) {
            BleLog.d("sendNextDFUImage otaFileList is null!");
            sendTransmissionEndWait();
            return;
        }

        currentImage = otaFileList.get(imageIndex);
        imageIndex++;
        // Computed before the id -1 check, so it is overwritten when the init entry is passed
        // over.
        packetsBeforeImage = countPacketsBeforeImage(otaFileList, currentImage.getImageID(), 548);

        if (currentImage.getImageID() == -1) {
            sendNextImage();
            return;
        }

        // Uses the same 548-byte chunk size as countPackets and countPacketsBeforeImage.
        currentSendFile = new CurrentSendFile(currentImage.getFileData(), 548, currentImage.getFileName());
        sendImageStartCommand(currentSendFile.getTotalSize(), currentSendFile.getTotalCount(), currentImage.getImageID());
    }

    private boolean hasUnsentImage() {
        BleLog.d("hasUnsentImage otaFileList size : " + otaFileList.size() + ", imageIndex: " + imageIndex);
        return imageIndex < otaFileList.size();
    }

    /**
     * Sends the packet at zero-based currentPacketIndex, or the image end once the index reaches
     * the total. Example with 3 packets: indexes 0, 1 and 2 go out as packet numbers 1, 2 and 3
     * with hasMoreData true, true and false, and index 3 sends command 8.
     */
    private void sendImageData(int currentPacketIndex) {
        if (currentSendFile.getTotalCount() <= currentPacketIndex) {
            BleLog.d("sendDfuImageData complete ");
            boolean hasNextImage = hasUnsentImage();
            sendImageEnd(currentImage.getImageID(), hasNextImage);
            return;
        }

        int packetIndex = currentPacketIndex + 1;

        if (packetIndex == currentSendFile.getTotalCount()) {
            // Logs the expected size of the final chunk: file size minus the bytes already sent in
            // full chunks.
            BleLog.d("last packet " + (FileProcess.getFileSize(currentImage.getFilePath()) - currentPacketIndex * 548));
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }

        BleLog.d("sendDfuImageData index: " + currentPacketIndex);
        sendImageDataPacket(currentImage.getImageID(), packetIndex, currentSendFile.getData(currentPacketIndex));
        // Progress is reported when each packet is queued, not when it is acknowledged.
        reportProgress();
    }

    /**
     * Fills bluetoothAdapter; returns false when the system has no BluetoothManager or adapter.
     */
    private boolean initBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            BleLog.e("Unable to initialize BluetoothManager.");
            return false;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            BleLog.e("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Public entry point: returns false on a bad argument or a missing adapter, and true once a
     * connection attempt has started. All later results reach the listener. reconnectCount is
     * reset here.
     */
    public boolean startUpgrade(String address,
                                ArrayList<DFUImagePath> imagePaths,
                                int upgradeMode,
                                CRPBleFirmwareUpgradeListener listener) {
        if (TextUtils.isEmpty(address) || imagePaths == null || imagePaths.isEmpty() || listener == null) {
            BleLog.e("parameter error!");
            return false;
        }

        if (!initBluetooth()) {
            return false;
        }

        this.listener = listener;
        this.address = address;
        this.upgradeMode = upgradeMode;
        this.imagePaths = imagePaths;
        this.reconnectCount = 0;

        // READY makes the first onDescriptorWrite call prepareImages.
        dfuState.setState(STATE_READY);

        // The timer starts before connect, so a connection that never comes up also times out.
        startWaitTimer();
        connect(address);

        return true;
    }

    // Reassembles a message that may arrive split over several notifications.
    private byte[] parseReceivedPacket(byte[] value) {
        if (value == null || value.length < 2) {
            BleLog.e("packet too short");
            return null;
        }

        // Frame header: byte 0 is the type, and byte 1 the position (0 single, 1 first, 2 middle,
        // 3 last). Single and first frames carry the total length at bytes 2-3 and data from byte
        // 4; middle and last frames carry data from byte 2. Only a single frame or a completed
        // last frame returns the buffer; every other case returns null.
        receiveType = value[0];

        switch (value[1]) {
            case 0: {
                if (value.length < 4) {
                    BleLog.e("packet too short");
                    return null;
                }
                int packetLength = Utils.getUnsignedShortFromByteArray(value, 2);
                // A single frame may carry extra trailing bytes beyond the announced length, which
                // are ignored; fewer bytes are rejected.
                if (packetLength > value.length - 4) {
                    BleLog.e("length error, packet: " + (value.length - 4) + ", expect: " + packetLength);
                    return null;
                }
                receiveDataLen = packetLength;
                receiveBuffer = new byte[packetLength];
                System.arraycopy(value, 4, receiveBuffer, 0, packetLength);
                break;
            }

            case 1: {
                if (value.length < 4) {
                    BleLog.e("packet too short");
                    return null;
                }
                int packetLength = Utils.getUnsignedShortFromByteArray(value, 2);
                // A first frame may not carry more than the total it announces.
                if (value.length - 4 > packetLength) {
                    BleLog.e("length error, packet: " + (value.length - 4) + ", expect: " + packetLength);
                    receiveBuffer = null;
                    return null;
                }
                receiveDataLen = packetLength;
                receivedLen = 0;
                receiveBuffer = new byte[packetLength];
                BleLog.d("receiveDataLen " + receiveDataLen);

                System.arraycopy(value, 4, receiveBuffer, receivedLen, value.length - 4);
                receivedLen += value.length - 4;
                return null;
            }

            case 2: {
                if (!fitsReceiveBuffer(value.length - 2)) {
                    return null;
                }
                System.arraycopy(value, 2, receiveBuffer, receivedLen, value.length - 2);
                receivedLen += value.length - 2;
                return null;
            }

            case 3: {
                if (!fitsReceiveBuffer(value.length - 2)) {
                    return null;
                }
                System.arraycopy(value, 2, receiveBuffer, receivedLen, value.length - 2);
                receivedLen += value.length - 2;

                // Example: a 500-byte message sent as frames carrying 240, 242 and 18 bytes brings
                // receivedLen to 500 and returns the buffer.
                if (receivedLen != receiveDataLen) {
                    BleLog.e("length error, final: " + receivedLen + ", expect: " + receiveDataLen);
                    return null;
                } else {
                    BleLog.d("receive finish");
                }
                break;
            }

            default: {
                return null;
            }
        }

        return receiveBuffer;
    }

    /**
     * Guards middle and last frames. A missing first frame (null buffer) or a fragment past the
     * announced total drops the buffer, so later fragments of that message are rejected too, until
     * a new first frame arrives.
     */
    private boolean fitsReceiveBuffer(int fragmentLength) {
        if (receiveBuffer == null || receivedLen < 0
                || fragmentLength > receiveBuffer.length - receivedLen) {
            BleLog.e("length error, fragment: " + fragmentLength + ", expect: " + receiveDataLen);
            receiveBuffer = null;
            return false;
        }
        return true;
    }

    // Splits a message into frames that fit the current payload size and sends the first one.
    private void sendSerialBytes(byte[] bytes) {
        int length = bytes.length;
        // Adds the 4-byte header; a message whose framed size would pass 65535 is dropped with
        // only a log line.
        int frameLength = length + 4;
        if (frameLength > 65535) {
            BleLog.e("serial length over");
            return;
        }

        lastSentBytes = bytes;
        writeLength = length;
        BleLog.d("sendToSerial: " + HexUtils.toHexString(bytes));
        BleLog.d("sendToSerial writeSerialBytesLen: " + writeLength);

        // Single frame. Setting writeOffset to writeLength leaves nothing pending, so
        // onWriteComplete goes straight to flow control.
        if (frameLength <= payloadSize) {
            byte[] messageData = new byte[frameLength];
            messageData[0] = 1;
            messageData[1] = 0;
            byte[] frame = Utils.addShortToByteArray(length, messageData, 2);
            System.arraycopy(bytes, 0, frame, 4, length);
            writeOffset = writeLength;
            writeSerialCharacteristic(frame);
        } else {
            // First frame: 4 header bytes and payloadSize - 4 data bytes; onWriteComplete sends
            // the rest. Example: a 558-byte data message at payloadSize 244 puts 240 bytes here.
            byte[] messageData = new byte[payloadSize];
            messageData[0] = 1;
            messageData[1] = 1;
            byte[] frame = Utils.addShortToByteArray(length, messageData, 2);
            System.arraycopy(bytes, 0, frame, 4, payloadSize - 4);
            writeOffset = payloadSize - 4;
            writeSerialCharacteristic(frame);
        }
    }

    /**
     * Calls BluetoothGatt's non-public refresh method by reflection to drop cached services before
     * discovery. Any exception is only logged.
     */
    protected void refreshGattCache(BluetoothGatt gatt) {
        try {
            boolean bool = ((Boolean) gatt.getClass().getMethod("refresh").invoke(gatt)).booleanValue();
            BleLog.d("Refreshing result: " + bool);
        } catch (Exception localException) {
            BleLog.e("An exception occurred while refreshing device");
            localException.printStackTrace();
        }
    }

    /**
     * Writes without response. The stack still reports each write in onCharacteristicWrite, and
     * that callback drives onWriteComplete.
     */
    private void writeSerialCharacteristic(byte[] bs) {
        if (serialCharacteristic == null || bluetoothGatt == null) {
            BleLog.e("gattCharacteristic or bluetoothGatt is null!");
            notifyError(23, "gattCharacteristic or bluetoothGatt is null!");
            return;
        }

        serialCharacteristic.setValue(bs);
        serialCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        bluetoothGatt.writeCharacteristic(serialCharacteristic);
    }

    /**
     * Called after each frame is written. While message bytes remain, it sends a middle frame
     * (type 2) with payloadSize - 2 data bytes, or a last frame (type 3). Continuing the 558-byte
     * example: 318 remain, which is more than 242, so a middle frame moves the offset to 482; then
     * 76 remain, sent in a 78-byte last frame.
     */
    private void onWriteComplete() {
        if (writeOffset < writeLength) {
            int remaining = writeLength - writeOffset;

            if (remaining > payloadSize - 2) {
                byte[] messageData = new byte[payloadSize];
                messageData[0] = 1;
                messageData[1] = 2;
                System.arraycopy(lastSentBytes, writeOffset, messageData, 2, payloadSize - 2);
                writeOffset += payloadSize - 2;

                writeSerialCharacteristic(messageData);
            } else {
                byte[] messageData = new byte[remaining + 2];
                messageData[0] = 1;
                messageData[1] = 3;
                System.arraycopy(lastSentBytes, writeOffset, messageData, 2, remaining);
                writeOffset = writeLength;

                writeSerialCharacteristic(messageData);
            }
            return;
        }

        // Reached once a whole message is written. In state 11 the init-complete has just gone
        // out, so the transfer starts. Otherwise, when hasMoreData is set, the next data packet is
        // sent without waiting for the device's acknowledgement.
        if (dfuState.getState() == 11
                && bootMode != 1) {
            restartTransfer();
        } else {
            if (hasMoreData) {

                packetCount += 1;

                BleLog.d("onCharacteristicWrite countCurrent: " + packetCount);

                sendImageData(packetCount);
            }
        }
    }

    /**
     * Public, and also used by notifyError. It closes the GATT client and stops the timer, but
     * leaves dfuState unchanged.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        cancelWaitTimer();
    }

    /**
     * The first tick comes one second after scheduling; resetWaitTime restarts the count.
     */
    protected void startWaitTimer() {
        if (waitTimer == null) {
            waitTimer = new Timer();
        }

        resetWaitTime();

        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onWaitTick();
            }
        }, WAIT_TICK_MS, WAIT_TICK_MS);
    }

    /**
     * Example: totalPacketCount 10, packetsBeforeImage 4 and packetCount 3 give 70. The result is
     * clamped to 0..100.
     */
    private void reportProgress() {
        if (listener != null) {
            int percent = (packetCount + packetsBeforeImage) * 100 / totalPacketCount;
            if (percent < 0) percent = 0;
            if (percent > 100) percent = 100;
            listener.onUpgradeProgressChanged(percent, 1.0f);
        }
    }

    /**
     * Called on each disconnect before completion. It allows three attempts, each 3 seconds after
     * the disconnect, and the fourth reports error 23. A reconnect repeats the whole connect, MTU,
     * discovery and descriptor sequence, and onDescriptorWrite then resumes according to dfuState.
     */
    private void scheduleReconnect() {
        BleLog.e("delayConnectDevice addrss: " + address);
        if (TextUtils.isEmpty(address)) {
            notifyError(23, "address is null!");
            return;
        }

        if (reconnectCount >= MAX_RECONNECT_TIMES) {
            notifyError(23, "reconnect times exceeded!");
            return;
        }

        reconnectCount++;
        handler.postDelayed(() -> connect(address), RECONNECT_DELAY_MS);
    }

    private synchronized void resetWaitTime() {
        waitTime = 0;
    }

    /**
     * Restarts from the first list entry, however far an earlier transfer got. State 3 makes a
     * disconnect reset the step to READY.
     */
    private void restartTransfer() {
        dfuState.setState(3);
        imageIndex = 0;
        hasMoreData = false;
        sendNextImage();
    }

    /**
     * State 4 stops the disconnect handler from reconnecting; the connection itself is not closed
     * here.
     */
    private void completeUpgrade() {
        dfuState.setState(4);
        if (listener != null) {
            listener.onUpgradeCompleted();
        }
        cancelWaitTimer();
    }

    /**
     * Accepts only values above the default: 60 is ignored and 300 is used. The new value takes
     * effect on the following ticks.
     */
    public void setWaitTimeout(int timeoutSeconds) {
        if (DEFAULT_WAIT_TIMEOUT_S < timeoutSeconds) {
            waitTimeout = timeoutSeconds;
        }
    }

    /**
     * Runs from onDescriptorWrite in state READY: loads and sorts the images, counts packets, and
     * sends the init command. The device answers with command 1 for v1 or 33 for v2.
     */
    private void prepareImages() {
        otaFileList = loadImageFiles(imagePaths);
        if (otaFileList == null) {
            BleLog.e("otaFileList is null!");
            notifyError(17, "Firmware is null!");
            return;
        }

        totalPacketCount = countPackets(otaFileList, 548);
        BleLog.d("countAll: " + totalPacketCount);
        hasMoreData = false;

        if (upgradeMode == UPGRADE_TYPE_V1) {
            sendImageInitV1();
        } else {
            sendImageInitV2();
        }
    }

    /**
     * Nulled so that startWaitTimer creates a fresh Timer.
     */
    private void cancelWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Holds the upgrader only weakly, so a pending connection does not keep it reachable. Once the
     * upgrader is gone, callbacks return or close the gatt.
     */
    private static class DfuGattCallback extends BluetoothGattCallback {
        private WeakReference<LordanixDfuUpgrader> ownerRef;

        public DfuGattCallback(LordanixDfuUpgrader owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            super.onCharacteristicChanged(gatt, characteristic, value);

            BleLog.i("onCharacteristicChanged: " + HexUtils.toHexString(characteristic.getValue()));
            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // Only notifications from the serial characteristic are handled, and each one resets
            // the timeout.
            if (characteristic.getUuid().equals(owner.serialCharacteristic.getUuid())) {
                owner.handleReceivedBytes(characteristic.getValue());
                owner.resetWaitTime();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            BleLog.i("onCharacteristicWrite: " + HexUtils.toHexString(characteristic.getValue()));

            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                return;
            }


            if (characteristic.getUuid().equals(owner.serialCharacteristic.getUuid())) {
                BluetoothGattDescriptor descriptor = owner.serialCharacteristic.getDescriptor(GattUuids.CLIENT_CHARACTERISTIC_CONFIG);

                // These descriptor reads only feed the logs; onWriteComplete drives the next frame
                // or packet.
                int i = descriptor.describeContents();
                int permissions = descriptor.getPermissions();
                BleLog.i("onCharacteristicWrite describeContents: " + i);
                BleLog.i("onCharacteristicWrite permissions: " + permissions);
                owner.onWriteComplete();
                owner.resetWaitTime();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            BleLog.d("onConnectionStateChange status " + status + ", new state " + newState);

            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                gatt.close();
                return;
            }

            owner.resetWaitTime();

            if (newState == BluetoothGatt.STATE_CONNECTED) {
                // The MTU is requested one second after connecting; 247 yields the largest payload
                // updatePayloadSize allows, 244.
                owner.handler.postDelayed(() -> {
                    owner.mtuRequested = true;
                    gatt.requestMtu(247);
                }, 1000);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // The client is closed and a reconnect is scheduled unless the upgrade is
                // complete. State 3 falls back to READY, so the next descriptor write runs
                // prepareImages again; state 11 is kept, so it goes to restartTransfer.
                gatt.close();
                int currentState = owner.dfuState.getState();
                if (currentState != 4) {
                    owner.scheduleReconnect();
                }
                if (currentState == 3) {
                    owner.dfuState.setState(STATE_READY);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            BleLog.i("onDescriptorWrite: " + descriptor.getCharacteristic().getUuid().toString());

            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                gatt.close();
                return;
            }

            // Acts 2 seconds after the descriptor write: READY starts the init exchange, 11 starts
            // the image transfer, and other states do nothing.
            owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int dfuState = owner.dfuState.getState();
                    BleLog.d("dfuState: " + dfuState);

                    if (dfuState == STATE_READY) {
                        owner.prepareImages();
                    } else if (dfuState == 11) {
                        owner.restartTransfer();
                    }
                }
            }, 2000);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            BleLog.i("onMtuChanged: " + mtu);

            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                gatt.close();
                return;
            } else if (owner.mtuRequested) {

                // The cache refresh runs at 1 second and discovery at 3 seconds, so the refresh
                // comes first. mtuRequested is never cleared, so later MTU changes repeat both
                // steps.
                owner.handler.postDelayed(() -> owner.refreshGattCache(gatt), 1000);

                owner.handler.postDelayed(() -> {
                    if (gatt == null || !gatt.discoverServices()) {
                        BleLog.d("gatt: " + gatt);
                        owner.notifyError(23, "discoverServices error!");
                    }
                }, 3000);
            }

            // The payload size is updated whether or not this class asked for the MTU.
            owner.updatePayloadSize(mtu);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            BleLog.d("onServicesDiscovered: " + status);

            LordanixDfuUpgrader owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // The owner finds the serial characteristic and enables its notifications.
            owner.handleServicesDiscovered(gatt);
        }
    }
}
