/*
 * Connects to a Bluetooth LE device, checks it for an update service, and streams an asset's bytes
 * to it with progress reporting. initialize connects, tunes the link, finds the command and data
 * characteristics, and turns on command notifications. It then asks whether the device is in
 * recovery mode and only returns a Process when it is not. Process.update sends a start command,
 * writes the data in chunks, then sends an end command. Each command goes through request, which
 * writes and waits for the reply notification together; a zero at reply index 2 is read as
 * success.
 */
package com.minonor.ota.asset

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import com.minonor.bluetooth.BluetoothCentral
import com.minonor.bluetooth.model.ConnectionPriority
import com.minonor.bluetooth.model.PhyType
import com.minonor.bluetooth.model.WriteType
import com.minonor.bluetooth.peripheral.BluetoothValue
import com.minonor.bluetooth.peripheral.ConnectionState
import com.minonor.bluetooth.peripheral.PeripheralManager
import com.minonor.bluetooth.toUInt8
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

class AssetProcess {

    companion object {
        private val UUID_BX_OTA_SERVICE = UUID.fromString("0000ee00-d102-e111-9b23-00025b00a5c7")
        private val UUID_BX_COMMAND = UUID.fromString("0000ee01-d102-e111-9b23-00025b00a5c7")
        private val UUID_BX_DATA = UUID.fromString("0000ee02-d102-e111-9b23-00025b00a5c7")
        private val UUID_CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG)

        private const val CLIENT_CHARACTERISTIC_CONFIG: String =
            "00002902-0000-1000-8000-00805f9b34fb"
        private const val COMMAND_PROPERTIES =
            (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY)
        private const val DATA_PROPERTIES =
            (BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
        private const val CMD_CHECK_RECOVERY = 0x02
        private const val CMD_EXIT = 0x04
        const val CMD_START = 0x07
        const val CMD_END = 0x08
    }

    /**
     * Starts at 20 and is overwritten during setupPeripheral from the negotiated MTU, so
     * initialize must run before a Process is built, because Process copies this value once.
     */
    private var chunkedSize: Int = 20

    @Throws(Exception::class)
    suspend fun initialize(
        context: Context, device: BluetoothDevice
    ): Process {
        // Setup already releases the peripheral on its own failures after discovery; the catch
        // below covers a failing recovery query.
        val (peripheral, commandHandler, dataHandler) = setupPeripheral(context, device)
        val recoveryMode = try {
            fetchRecoveryMode(peripheral, commandHandler)
        } catch (ex: Exception) {
            BluetoothCentral.releasePeripheral(peripheral)
            throw ex
        }
        // fetchRecoveryMode reports true when the status byte is zero, and in that case the
        // peripheral is released and no Process is returned.
        if (recoveryMode) {
            BluetoothCentral.releasePeripheral(peripheral)
            throw IllegalStateException("Cannot initialize in Recovery Mode")
        }
        return Process(peripheral, commandHandler, dataHandler)
    }

    private suspend fun setupPeripheral(
        context: Context, device: BluetoothDevice
    ): Triple<PeripheralManager.BluetoothPeripheral, BluetoothGattCharacteristic, BluetoothGattCharacteristic> {
        BluetoothCentral.setup(context)
        val peripheral = BluetoothCentral.retrievePeripherals(context, device.address)
            ?: throw IllegalArgumentException("mac address invalid or please scan device first")
        var peripheralState = peripheral.state.value ==
                ConnectionState.CONNECTED
        if (!peripheralState) {// check connection state
            // Makes up to two connect attempts (i = 0 and 1) and checks the state after each,
            // stopping at the first success.
            for (i in 0..1) {
                BluetoothCentral.connect(context, peripheral)
                if (peripheral.state.value ==
                    ConnectionState.CONNECTED
                ) {
                    peripheralState = true
                    break
                }
            }
        }
        if (!peripheralState) {
            throw IllegalStateException("Cannot connect device with ${device.address}")
        }
        try {
            // Example: an MTU of 251 gives 251 - 23 = 228-byte chunks; any result of 43 or less
            // falls to the floor of 20.
            peripheral.requestMTU(251).also {
                chunkedSize = max(20, it - 23)
            }
            peripheral.requestConnectionPriority(ConnectionPriority.HIGH)
            peripheral.requestPhy(PhyType.LE_2M.mask, PhyType.LE_2M.mask)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // start discovery services
        val services = peripheral.discoverServices()
        val service = services.firstOrNull {
            it.uuid == UUID_BX_OTA_SERVICE
        }
        val commandHandler = service?.getCharacteristic(UUID_BX_COMMAND)
        val dataHandler = service?.getCharacteristic(UUID_BX_DATA)
        if (commandHandler == null || dataHandler == null) {
            BluetoothCentral.releasePeripheral(peripheral)
            throw IllegalStateException("Invalid Device")
        }

        // A nonzero AND means at least one of the listed flags is set, not both; a command
        // characteristic with write but no notify still passes.
        val commandPropertiesGut = (commandHandler.properties and COMMAND_PROPERTIES) > 0
        val dataPropertiesGut = (dataHandler.properties and DATA_PROPERTIES) > 0

        if (!commandPropertiesGut || !dataPropertiesGut) {//check characteristics
            BluetoothCentral.releasePeripheral(peripheral)
            throw IllegalStateException("Invalid Device")
        }

        // Notifications are enabled locally and through the client configuration descriptor before
        // any request, since request waits for a notification as its reply.
        peripheral.setNotification(commandHandler, true)
        val descriptor = commandHandler.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG)
            ?: run {
                BluetoothCentral.releasePeripheral(peripheral)
                throw IllegalStateException("Invalid Device")
            }
        peripheral.writeDescriptor(
            descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        )
        return Triple(peripheral, commandHandler, dataHandler)
    }

    /**
     * Recovery Mode Status
     * @return Recovery Mode
     */
    private suspend fun fetchRecoveryMode(
        peripheral: PeripheralManager.BluetoothPeripheral,
        commandHandler: BluetoothGattCharacteristic
    ): Boolean = request(
        peripheral,
        commandHandler,
        byteArrayOf(CMD_CHECK_RECOVERY.toByte(), 0x00)
    ).run {
        // The reply must hold at least three bytes, or indexing byte 2 throws.
        toUInt8(this[2]) == 0
    }

    /*
    * Exit Recovery Mode
    * @return success
    * */
    private suspend fun exitRecoveryMode(
        peripheral: PeripheralManager.BluetoothPeripheral,
        commandHandler: BluetoothGattCharacteristic
    ): Boolean = request(
        peripheral,
        commandHandler,
        byteArrayOf(CMD_EXIT.toByte(), 0x00, 0x2)
    ).run {
        // The exit command carries an extra argument byte 0x02; true when the reply status byte is
        // zero.
        toUInt8(this[2]) == 0
    }

    internal suspend fun requestStart(
        peripheral: PeripheralManager.BluetoothPeripheral,
        commandHandler: BluetoothGattCharacteristic,
        asset: AssetBean
    ): Boolean {
        // The 11-byte little-endian layout is command, a zero byte, type code, 4-byte size, and
        // 4-byte CRC; a size of 1000 is written as E8 03 00 00.
        val buffer = ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(CMD_START.toByte()).put(0x00.toByte()).put(asset.type.code)
            .putInt(asset.rawData.size)
            .putInt(asset.crc32)
        return request(peripheral, commandHandler, buffer.array()).run {
            toUInt8(this[2]) == 0
        }
    }

    /**
     * timeoutMillis is handed to request, so callers can allow longer than the default 5000 ms for
     * the device to finish.
     */
    internal suspend fun requestEnd(
        peripheral: PeripheralManager.BluetoothPeripheral,
        commandHandler: BluetoothGattCharacteristic,
        timeoutMillis: Long = 5000L
    ): Boolean = request(
        peripheral, commandHandler,
        byteArrayOf(CMD_END.toByte(), 0x00), timeoutMillis
    ).run {
        toUInt8(this[2]) == 0
    }

    /**
     * Writes the command and waits for the response on the command characteristic in parallel.
     * @return response value
     */
    private suspend fun request(
        peripheral: PeripheralManager.BluetoothPeripheral,
        commandHandler: BluetoothGattCharacteristic,
        cmd: ByteArray,
        timeout: Long = 5000L
    ): ByteArray = withTimeout(timeout) {
        // The write and the notification wait run concurrently, so a reply that arrives before the
        // write call returns is still caught; withTimeout cancels both when time runs out.
        coroutineScope {
            val writing = async {
                peripheral.write(commandHandler, WriteType.WithResponse, cmd)
            }
            val response = async {
                peripheral.awaitNotification(commandHandler)
            }
            // Index 1 is the notification result; the write result is only awaited so its failure
            // propagates.
            val results = awaitAll(writing, response)
            (results[1] as BluetoothValue).value
        }
    }

    inner class Process(
        private val peripheral: PeripheralManager.BluetoothPeripheral,
        private val commandHandler: BluetoothGattCharacteristic,
        private val dataHandler: BluetoothGattCharacteristic
    ) {
        /**
         * Captured at construction, so later changes to chunkedSize do not affect this Process.
         */
        private val chunkSize: Int = chunkedSize

        fun update(asset: AssetBean): Flow<Float> = flow {
            if (!requestStart(peripheral, commandHandler, asset))
                throw IllegalStateException("Remote Device reject start")
            // Allows 500 ms per MiB with a 5000 ms floor: 10 MiB gives 5000 ms, 20 MiB gives 10000
            // ms.
            val timeout =
                max(5000L, (asset.rawData.size.toFloat() / 1024f / 1024f * 500).toLong())

            var progress = 0
            // The last chunk may be shorter than chunkSize; writes go without response, so only
            // the end command confirms delivery.
            asset.rawData.toList().chunked(chunkSize).run {
                forEachIndexed { index, list ->
                    peripheral.write(
                        dataHandler, WriteType.WithoutResponse, list.toByteArray()
                    )

                    // Progress uses the index of the chunk just written, so it runs from 0 up to
                    // (n-1)/n; with 300 chunks, index 3 first emits 0.01.
                    val percent = index.toFloat() / size
                    // Only emits when the whole percent changes, which limits emissions to about
                    // one hundred per transfer.
                    if ((percent * 100).toInt() != progress) {
                        emit(percent)
                        progress = (percent * 100).toInt()
                    }
                }
            }
            // 1f is emitted only after the device accepts the end command; a rejection ends the
            // flow with an exception instead.
            if (requestEnd(peripheral, commandHandler, timeout)) emit(1f)
            else throw IllegalStateException("Remote Device reject end")
        }

        fun release() {
            // Releases the connection held by this Process; update cannot be used afterwards on
            // the same peripheral.
            BluetoothCentral.releasePeripheral(peripheral)
        }
    }
}
