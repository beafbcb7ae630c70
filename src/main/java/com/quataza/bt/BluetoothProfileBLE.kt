/*
 * connect works inside a coroutine scope. It sets up the central, finds and connects the
 * peripheral, and asks for a 512-byte MTU. It then finds the service and both characteristics and
 * enables rx notifications. Next it starts three children: one forwards notifications to the read
 * listener, one drains the outgoing channel, and one watches the link state. Only then does it
 * mark the link connected. Any failure releases the peripheral and posts CONNECT_RETRY. reset
 * cancels and replaces both the scope and the channel, so the next connect starts fresh.
 */
package com.quataza.bt

import android.bluetooth.BluetoothGattCharacteristic
import com.minonor.bluetooth.BluetoothCentral
import com.minonor.bluetooth.model.WriteType
import com.minonor.bluetooth.peripheral.ConnectionState
import com.minonor.bluetooth.peripheral.PeripheralManager
import com.quataza.utils.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The BLE form of the watch link: GATT through the minonor central. The watch's bytes arrive as notifications on
 * the rx characteristic; writes go to the tx characteristic without response, in packets of MTU - 3 bytes, in the
 * order they were written. A dropped link is reported to the listener as STATE_BLE_DISCONNECTED.
 */
internal class BluetoothProfileBLE(private val aclListener: OnAclChangeListener?) : BaseBluetoothProfile() {

    /**
     * This is a var because reset swaps in a new scope. SupervisorJob keeps one failing child from
     * cancelling its siblings.
     */
    private var scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var peripheral: PeripheralManager.BluetoothPeripheral? = null
    /**
     * Unbounded, so trySend never fails for capacity while the channel is open and write returns
     * at once.
     */
    private var outgoing = Channel<ByteArray>(Channel.UNLIMITED)

    override fun connect() {
        val target = device ?: return
        val context = BtManager.getInstance().getContext() ?: return
        LogUtil.instance.logBtI("BLE start connect retryCount = $mRetryCount")
        scope.launch {
            try {
                BluetoothCentral.setup(context)
                val found = BluetoothCentral.retrievePeripherals(context, target.address)
                    ?: throw IllegalStateException("no peripheral for the address")
                if (!BluetoothCentral.connect(context, found)) {
                    throw IllegalStateException("gatt connect failed")
                }
                peripheral = found
                // If the MTU request throws, the peripheral's current mtuSize is used instead.
                val mtu = try {
                    found.requestMTU(512)
                } catch (e: Exception) {
                    found.mtuSize
                }
                val service = found.discoverServices().firstOrNull { it.uuid == serviceUuid }
                    ?: throw IllegalStateException("service $serviceUuid not found")
                val rx: BluetoothGattCharacteristic = service.getCharacteristic(rxCharacteristicUuid)
                    ?: throw IllegalStateException("rx characteristic not found")
                val tx: BluetoothGattCharacteristic = service.getCharacteristic(txCharacteristicUuid)
                    ?: throw IllegalStateException("tx characteristic not found")
                found.setNotification(rx, true)
                // Three bytes go to the ATT header, with 20 as a floor. An MTU of 247 gives 244,
                // and 23 gives 20.
                val packetSize = maxOf(20, mtu - 3)
                launch {
                    BluetoothCentral.observeCharacteristicValue(target.address, service.uuid.toString(), rx.uuid.toString())
                        .collect { mOnProfileReadListener?.onRead(it.value) }
                }
                launch {
                    // A single consumer keeps the writes in order. The loop ends when reset closes
                    // the channel or cancels the scope.
                    for (bytes in outgoing) {
                        // For example, 600 bytes with a packet size of 244 go out as 244, 244 and
                        // 112.
                        bytes.toList().chunked(packetSize).forEach {
                            found.write(tx, WriteType.WithoutResponse, it.toByteArray())
                        }
                    }
                }
                launch {
                    found.state.collect {
                        // The isConnected check lets only the first DISCONNECTED after a live link
                        // reach the listener, because the flag is cleared at once.
                        if (it == ConnectionState.DISCONNECTED && isConnected) {
                            isConnected = false
                            aclListener?.onAclChange(BtManager.STATE_BLE_DISCONNECTED, target.address)
                        }
                    }
                }
                // This is set only after the three children are running; until then write drops
                // data.
                isConnected = true
                // Clears pending handler messages, such as a queued retry, now that the link is
                // up.
                mHandler.removeCallbacksAndMessages(null)
                LogUtil.instance.logBtI("BLE connected, mtu = $mtu")
                connectCallBack?.onSuccess(packetSize)
                // The connect callback fires once and is then cleared.
                connectCallBack = null
            } catch (e: Exception) {
                // Cancellation from reset is rethrown, so it neither releases the peripheral again
                // nor schedules a retry.
                if (e is CancellationException) throw e
                peripheral?.let { BluetoothCentral.releasePeripheral(it) }
                peripheral = null
                LogUtil.instance.logBtE("BLE connect fail: $e")
                mHandler.sendEmptyMessage(CONNECT_RETRY)
            }
        }
    }

    override fun disConnect(): Boolean {
        LogUtil.instance.logBtI("BLE disConnect")
        // reset runs only when a device is set; the call reports true either way.
        if (device != null) reset()
        return true
    }

    override fun reset() {
        mHandler.removeCallbacksAndMessages(null)
        isConnected = false
        device = null
        peripheral?.let { BluetoothCentral.releasePeripheral(it) }
        peripheral = null
        // The old scope is cancelled first, which stops the collectors and the writer. The channel
        // is closed before new ones replace both, since a cancelled scope cannot launch again.
        scope.cancel()
        outgoing.close()
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        outgoing = Channel(Channel.UNLIMITED)
    }

    override fun write(bytes: ByteArray) {
        // Writes made while disconnected are dropped, as on SPP.
        if (!isConnected) return
        outgoing.trySend(bytes)
    }
}
