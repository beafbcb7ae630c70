/*
 * Manages Bluetooth LE peripherals by device address, turning the platform's callback-driven GATT
 * operations into suspend calls and flows. A single BluetoothGattCallback finds the cached
 * BluetoothPeripheral for each event by address and forwards the result to whichever of its
 * operation handlers reports itself active, so a suspended call resumes. Characteristic
 * notifications and connect/disconnect events are emitted on shared flows that callers filter by
 * address and UUID strings. A broadcast receiver registered in launch keeps each cached
 * peripheral's state flow in line with system ACL and adapter broadcasts. launch must run before
 * the receiver works, and release unregisters it, empties the cache and cancels the coroutine
 * scope.
 */
package com.minonor.bluetooth.peripheral

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.minonor.bluetooth.LogUtils
import com.minonor.bluetooth.connectBleDevice
import com.minonor.bluetooth.hasProperty
import com.minonor.bluetooth.model.ConnectionPriority
import com.minonor.bluetooth.model.Phy
import com.minonor.bluetooth.model.WriteType
import com.minonor.bluetooth.peripheral.handler.BatchWriteTasksHandler
import com.minonor.bluetooth.peripheral.handler.DiscoverServicesHandler
import com.minonor.bluetooth.peripheral.handler.PhyHandler
import com.minonor.bluetooth.peripheral.handler.ReadDescriptorHandler
import com.minonor.bluetooth.peripheral.handler.ReadHandler
import com.minonor.bluetooth.peripheral.handler.RequestMtuHandler
import com.minonor.bluetooth.peripheral.handler.WriteDescriptorHandler
import com.minonor.bluetooth.peripheral.handler.WriteHandler

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

/**
 * Lint permission checks are suppressed for the whole class; only connect checks BLUETOOTH_CONNECT
 * at runtime, and only on Android 12 (S) and later.
 */
@SuppressLint("MissingPermission")
class PeripheralManager {
    /**
     * Main dispatcher with a SupervisorJob, so one failed emission does not cancel the others;
     * launch swaps in a new scope because a scope cancelled by release cannot launch again.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // 设备缓存，键是设备地址
    private val peripheralCache = ConcurrentHashMap<String, BluetoothPeripheral>()

    /**
     * Default MutableSharedFlow has no replay and no buffer: emit suspends until every current
     * subscriber takes the value, and values emitted while nobody collects are lost, so observers
     * must subscribe before notifications arrive.
     */
    private val mValueShared: MutableSharedFlow<BluetoothValue> = MutableSharedFlow()
    /**
     * Receives only connected (true) and disconnected (false) events; transitional states never
     * reach this flow.
     */
    private val mPeripheralStateShared: MutableSharedFlow<PeripheralState> = MutableSharedFlow()
    /**
     * Single slot for the one-shot hook that connect installs; a connect started while another is
     * pending overwrites the earlier hook.
     */
    private var onConnectionStateCallback: ((BluetoothGatt, status: Int, newState: Int) -> Unit)? =
        null

    /**
     * Creates a new callback object that holds no per-device state; every event is resolved
     * through peripheralCache, so one instance can serve all peripherals.
     */
    private fun resetGattCallback(): BluetoothGattCallback {
        return object : BluetoothGattCallback() {

            /**
             * Null when the address is not cached, for example after releaseBluetoothPeripheral;
             * callers then drop the event.
             */
            private fun findPeripheral(gatt: BluetoothGatt): BluetoothPeripheral? {
                return peripheralCache[gatt.device.address]
            }

            /**
             * Maps the platform state onto ConnectionState, with unknown values becoming IDLE,
             * publishes connected/disconnected events on the state flow, then runs the connect
             * hook, if any, directly on the callback thread.
             */
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {// 处理连接状态变化
                Log.d(
                    "TAG",
                    "onConnectionStateChange() called with: gatt = $gatt, status = $status, newState = $newState"
                )
                // A device that is not in the cache still produces a shared-flow event and reaches
                // the hook; only the state update is skipped.
                var peripheral = peripheralCache[gatt.device.address]
                peripheral?.apply {
                    this.innerState.value = when (newState) {
                        BluetoothProfile.STATE_CONNECTING -> ConnectionState.CONNECTING
                        BluetoothProfile.STATE_CONNECTED -> ConnectionState.CONNECTED
                        BluetoothProfile.STATE_DISCONNECTING -> ConnectionState.DISCONNECTING
                        BluetoothProfile.STATE_DISCONNECTED -> ConnectionState.DISCONNECTED
                        else -> ConnectionState.IDLE
                    }
                }

                // Emission is launched because emit suspends and this callback is not a coroutine;
                // it runs later on the main thread.
                scope.launch {
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mPeripheralStateShared.emit(PeripheralState(gatt.device.address, false))
                    } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                        mPeripheralStateShared.emit(PeripheralState(gatt.device.address, true))
                    }
                }

                onConnectionStateCallback?.invoke(gatt, status, newState)

            }


            /**
             * Delivered only while a discoverServices call is waiting; otherwise the result is
             * dropped.
             */
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {// 发现服务
                findPeripheral(gatt)?.takeIf { it.discoverServicesHandler.isActive }
                    ?.discoverServicesHandler?.onServicesDiscovered(gatt, status)
            }

            /**
             * Older overload that takes the value from characteristic.value; both overloads feed
             * the same handler.
             */
            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                findPeripheral(gatt)?.takeIf { it.readHandler.isActive() }?.readHandler?.onCharacteristicRead(
                    gatt,
                    characteristic,
                    characteristic.value,
                    status
                )
            }

            /**
             * Overload with the value array, which the platform calls from Android 13 (Tiramisu)
             * on.
             */
            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                value: ByteArray,
                status: Int
            ) {
                findPeripheral(gatt)?.takeIf { it.readHandler.isActive() }?.readHandler?.onCharacteristicRead(
                    gatt,
                    characteristic,
                    value,
                    status
                )
            }

            /**
             * When both handlers are active, the single-write handler wins and the batch handler
             * never sees this result.
             */
            @SuppressLint("MissingPermission")
            override fun onCharacteristicWrite(// 特征写入回调
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                findPeripheral(gatt)?.takeIf {
                    it.writeHandler.isActive || it.batchWriteTasksHandler.isActive
                }?.let {
                    when {
                        it.writeHandler.isActive -> it.writeHandler.onCharacteristicWrite(
                            gatt,
                            characteristic,
                            status
                        )

                        it.batchWriteTasksHandler.isActive -> it.batchWriteTasksHandler.onCharacteristicWrite(
                            gatt,
                            characteristic,
                            status
                        )
                    }
                }

            }

            /**
             * Notifications skip the handlers and the cache: every change from any device is
             * emitted for observeCharacteristicValue to filter.
             */
            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {// 特征变化通知
                // Read now on the callback thread, because the characteristic object is shared and
                // its value may be replaced before the launched coroutine runs.
                val value = characteristic.value
                scope.launch {
                    mValueShared.emit(
                        BluetoothValue(
                            gatt.device.address,
                            characteristic.service.uuid.toString(),
                            characteristic.uuid.toString(),
                            value
                        )
                    )
                }
            }

            /**
             * Android 13+ overload that receives the value directly, so nothing is read from the
             * shared object.
             */
            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                value: ByteArray
            ) {
                scope.launch {
                    mValueShared.emit(
                        BluetoothValue(
                            gatt.device.address,
                            characteristic.service.uuid.toString(),
                            characteristic.uuid.toString(),
                            value
                        )
                    )
                }
            }

            /**
             * Legacy descriptor-read overload that takes the bytes from descriptor.value.
             */
            override fun onDescriptorRead(// 描述符读取回调
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                findPeripheral(gatt)?.takeIf { it.readDescriptorHandler.isActive() }
                    ?.readDescriptorHandler?.onDescriptorRead(gatt, descriptor, descriptor.value, status)
            }

            /**
             * Newer overload; the platform passes status before value, while the handler takes
             * value before status.
             */
            override fun onDescriptorRead(// 描述符读取回调
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int,
                value: ByteArray
            ) {
                findPeripheral(gatt)?.takeIf { it.readDescriptorHandler.isActive() }
                    ?.readDescriptorHandler?.onDescriptorRead(gatt, descriptor, value, status)
            }

            /**
             * Completes both writeDescriptor and the descriptor write made by setNotification.
             */
            override fun onDescriptorWrite(// 描述符写入回调
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                findPeripheral(gatt)?.takeIf { it.writeDescriptorHandler.isActive() }
                    ?.writeDescriptorHandler?.onDescriptorWrite(gatt, descriptor, status)
            }


            /**
             * Results of requestMTU arrive here; a requestMTUDict call also lands here, but is
             * forwarded only if an MTU request is being awaited.
             */
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {// MTU 变化回调
                Log.d(
                    "TAG",
                    "onMtuChanged() called with: gatt = $gatt, mtu = $mtu, status = $status"
                )
                findPeripheral(gatt)?.takeIf { it.requestMtuHandler.isActive }?.requestMtuHandler?.onMtuChanged(
                    gatt,
                    mtu,
                    status
                )
            }

            /**
             * Only delegates to the base class; no handler is told that services changed.
             */
            override fun onServiceChanged(gatt: BluetoothGatt) {
                super.onServiceChanged(gatt)
            }

            /**
             * Reads and PHY updates have separate active flags, so a pending readPhy is not
             * completed by an update event.
             */
            override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                findPeripheral(gatt)?.takeIf { it.phyHandler.isReadActive() }
                    ?.let {
                        it.phyHandler.onPhyRead(gatt, txPhy, rxPhy, status)
                    }
            }

            override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                findPeripheral(gatt)?.takeIf { it.phyHandler.isSetActive() }
                    ?.let {
                        it.phyHandler.onPhyUpdate(gatt, txPhy, rxPhy, status)
                    }
            }
        }
    }


    /**
     * Member extension, usable only inside PeripheralManager; Android 13+ uses the typed
     * getParcelableExtra, older versions the untyped one.
     */
    fun Intent.getBluetoothDevice(): BluetoothDevice? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) // <- deprecation
        }
    }

    /**
     * Snapshot based on each state flow's current value, which the GATT callback and the broadcast
     * receiver can change at any time.
     */
    fun retrieveConnectedPeripherals(): List<BluetoothPeripheral> {
        return peripheralCache.filter { it.value.innerState.value == ConnectionState.CONNECTED }
            .map { it.value }
    }

    /**
     * Returns the cached peripheral, or creates and caches one when a BluetoothManager and adapter
     * exist; it does not connect. getRemoteDevice throws IllegalArgumentException for a malformed
     * address.
     */
    fun retrievePeripherals(context: Context, mac: String): BluetoothPeripheral?{
        var peripheral = peripheralCache[mac]
        Log.d("retrievePeripherals: ", "peripheral: $peripheral")
        if(peripheral == null){
            val device = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.getRemoteDevice(mac)
            Log.d("retrievePeripherals: ", "device: $device")
            if (device != null) {
                peripheral = BluetoothPeripheral(device)
                peripheralCache[mac] = peripheral
            }
        }
        return peripheral

    }

    /**
     * 观察特征值
     * @param mac 地址
     * @param service 服务UUID
     * @param characteristic 服务中的UUID
     */
    fun observeCharacteristicValue(mac : String, service: String, characteristic: String): Flow<BluetoothValue> {
        // Matches on string equality; UUID.toString is lower case, so service "0000180D-..." never
        // matches and callers must pass lower-case canonical UUIDs.
        return mValueShared.filter {
            it.mac == mac && it.service == service && it.characteristic == characteristic
        }
    }
    /**
     * 观察设备状态
     * @param mac 地址
     */
    fun observePeripheralState(mac : String): Flow<PeripheralState> {
        // The address must equal gatt.device.address exactly, because strings are compared.
        return mPeripheralStateShared.filter { it.mac == mac }
    }

    /**
     * Needs a cached peripheral whose services were filled by discoverServices; otherwise
     * requireNotNull throws IllegalArgumentException. Here UUIDs are parsed, so letter case does
     * not matter.
     */
    suspend fun write(mac: String, service: String, characteristic: String, type: WriteType, value: ByteArray) {
        val device = requireNotNull(peripheralCache[mac]) { "无效设备，请先连接设备" }
        val targetService = requireNotNull(device.services.firstOrNull {
            it.uuid == UUID.fromString(service)
        }) { "找不到services" }

        val targetCharacteristic =
            requireNotNull(targetService.getCharacteristic(UUID.fromString(characteristic))) {
                "找不到 targetCharacteristic"
            }

        device.write(targetCharacteristic, type, value)
    }

    /**
     * Overwrites any hook still pending from an earlier connect.
     */
    private fun setConnectionStateCallback(cb: (gatt: BluetoothGatt, status: Int, newState: Int) -> Unit) {
        this.onConnectionStateCallback = cb
    }

    /**
     * Suspends until the hook sees this device reach connected (resume) or disconnected
     * (exception). Callbacks reach the peripheral's handlers only when it is in peripheralCache,
     * as retrievePeripherals ensures; connect itself does not cache it.
     */
    suspend fun connect(context: Context, peripheral: BluetoothPeripheral, autoConnect: Boolean)  = suspendCancellableCoroutine<Unit> { continuation ->
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT,
            ) != PackageManager.PERMISSION_GRANTED
        ){
           // Fails before any callback or hook is installed.
           continuation.resumeWithException(IllegalStateException("todo 权限"))
            return@suspendCancellableCoroutine
        }
        // New callback object for this connection; connections opened earlier keep the old one,
        // which routes through the same cache and flows.
        innerGattCallback = resetGattCallback()
        setConnectionStateCallback { gatt, status, newState ->
            if (gatt.device.address != peripheral.device.address) return@setConnectionStateCallback
            // Connecting and disconnecting states fall through, leaving the hook installed until a
            // final state arrives.
            when(newState){
                BluetoothProfile.STATE_CONNECTED -> {
                    // Cleared first so that later state changes cannot resume this continuation a
                    // second time.
                    onConnectionStateCallback = null
                    // Storing gatt here is what lets requestGatt succeed in every peripheral
                    // operation.
                    peripheral.gatt = gatt
                    peripheral.innerState.value = ConnectionState.CONNECTED
                    continuation.resume(Unit)
                }
                // Reaching disconnected before connected means the attempt failed; the status code
                // is logged.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    android.util.Log.e("TAG", "connect: $status")
                    // 连接失败，关闭 gatt 释放资源
                    gatt.close()
                    onConnectionStateCallback = null
                    continuation.resumeWithException(IllegalStateException("连接失败"))
                }
            }
        }
        // A null result from connectBleDevice is treated as failure.
        if (context.connectBleDevice(peripheral.device, innerGattCallback, autoConnect) == null) {
            continuation.resumeWithException(IllegalStateException("todo"))
        }

    }

    /**
     * Disconnects first while the peripheral is still cached, then drops it; later callbacks for
     * this address are no longer routed to its handlers, and gatt is not closed here.
     */
    @SuppressLint("MissingPermission")
    fun releaseBluetoothPeripheral(peripheral: BluetoothPeripheral, disconnect: Boolean = true){
        if(disconnect){
            peripheral.disconnect()
        }
        peripheralCache.remove(peripheral.device.address)
    }



    /**
     * One per device: it holds the connection's gatt, discovered services, negotiated MTU and one
     * handler per GATT operation type. Every operation gets gatt through requestGatt, so connect
     * must succeed first, and the manager's callback completes the handlers.
     */
    inner class BluetoothPeripheral(val device: BluetoothDevice) {
        /**
         * Set only by connect; disconnect keeps it and close releases the underlying connection.
         */
        var gatt: BluetoothGatt? = null

        /**
         * 23 is the default ATT MTU; only requestMTU updates it, not requestMTUDict.
         */
        var mtuSize: Int = 23
        /**
         * Empty until discoverServices runs; PeripheralManager.write searches this list.
         */
        var services: List<BluetoothGattService> = emptyList()

        /**
         * Written by both the GATT callback and the broadcast receiver; StateFlow skips equal
         * values, so repeated updates do not re-notify collectors.
         */
        internal val innerState = MutableStateFlow(ConnectionState.IDLE)
        val state: StateFlow<ConnectionState> = innerState

        /**
         * Each handler reports whether it is active, and the callback uses that to decide which
         * pending call gets a result.
         */
        internal val writeHandler = WriteHandler()
        internal val batchWriteTasksHandler = BatchWriteTasksHandler()
        val readHandler = ReadHandler()
        val readDescriptorHandler = ReadDescriptorHandler()
        internal val writeDescriptorHandler = WriteDescriptorHandler()
        internal val requestMtuHandler = RequestMtuHandler()
        val phyHandler = PhyHandler()
        internal val discoverServicesHandler = DiscoverServicesHandler()

        /**
         * Throws IllegalArgumentException until connect has stored gatt.
         */
        private fun requestGatt(): BluetoothGatt {
            return requireNotNull(gatt) { "Please Connect first" }
        }

        /**
         * Replaces the cached service list with each successful discovery.
         */
        suspend fun discoverServices(): List<BluetoothGattService> {
            return discoverServicesHandler.execute(requestGatt(), false).also {
                services = it
            }
        }

        @SuppressLint("MissingPermission")
        suspend fun write(
            characteristic: BluetoothGattCharacteristic,
            type: WriteType,
            bytes: ByteArray,
        ) {
            writeHandler.execute(requestGatt(), characteristic, type, bytes)
        }

        suspend fun writeMultiPacket(
            characteristic: BluetoothGattCharacteristic,
            packages: List<ByteArray>,
        ) {
            // Results reach the batch handler only while writeHandler is inactive, so a single
            // write and a batch write should not overlap.
            return batchWriteTasksHandler.execute(requestGatt(), characteristic, packages)
        }

        suspend fun read(characteristic: BluetoothGattCharacteristic): ByteArray {
            return readHandler.execute(requestGatt(), characteristic)
        }

        suspend fun readDescriptor(descriptor: BluetoothGattDescriptor): ByteArray {
            return readDescriptorHandler.execute(requestGatt(), descriptor)
        }

        suspend fun writeDescriptor(descriptor: BluetoothGattDescriptor, bytes: ByteArray) {
            writeDescriptorHandler.execute(requestGatt(), descriptor, bytes)
        }

        /**
         * Caches the MTU value the handler returns.
         */
        suspend fun requestMTU(size: Int): Int {
            return requestMtuHandler.execute(requestGatt(), size).also {
                mtuSize = it
            }
        }

        /**
         * Returns only whether the request was queued; the negotiated size comes through
         * onMtuChanged and mtuSize stays unchanged.
         */
        fun requestMTUDict(size: Int): Boolean {
            return requestGatt().requestMtu(size)
        }

        suspend fun requestPhy(tx: Int, rx: Int): Phy {
            return phyHandler.executeSet(requestGatt(), tx, rx, 0)
        }

        suspend fun readPhy(): Phy {
            return phyHandler.executeRead(requestGatt())
        }

        fun requestConnectionPriority(priority: ConnectionPriority): Boolean {
            // Passes the enum's platform value; the boolean says only whether the request was
            // accepted.
            return requestGatt().requestConnectionPriority(priority.value)
        }

        /**
         * Turns on local routing of changes, then writes the configuration descriptor. Notify is
         * preferred: a characteristic with NOTIFY and INDICATE gets ENABLE_NOTIFICATION_VALUE, one
         * with only INDICATE gets ENABLE_INDICATION_VALUE; disabling always writes
         * DISABLE_NOTIFICATION_VALUE.
         */
        @SuppressLint("MissingPermission")
        suspend fun setNotification(
            characteristic: BluetoothGattCharacteristic,
            enable: Boolean
        ) {
            val gatt = requestGatt()
            // Throws with an empty message when the platform refuses the local change.
            if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                throw IllegalStateException("")
            }
            // getDescriptor returns null when the characteristic has no configuration descriptor.
            val descriptor =
                characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG)

            val notify =
                characteristic.hasProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)

            val bytes = if (enable) {
                if (notify) {
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                } else {
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                }
            } else {
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            }

            delay(100)
            writeDescriptorHandler.execute(requestGatt(), descriptor, bytes)
        }

        /**
         * Only asks the stack to disconnect; the result arrives in onConnectionStateChange and
         * gatt stays set.
         */
        fun disconnect() {
            gatt?.disconnect()
        }

        fun close() {
            gatt?.close()
        }
    }

    /**
     * Initial callback; connect replaces it before each connection.
     */
    private var innerGattCallback: BluetoothGattCallback = resetGattCallback()

    // 广播接收器，用于接收设备连接状态和蓝牙开关状态的广播
    private val adapterStateReceiver = object : BroadcastReceiver() {
        // Updates only cached peripherals, using the extension above to read the device from the
        // intent.
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {// 接收广播事件
            when (intent.action) {

                BluetoothDevice.ACTION_ACL_CONNECTED -> {// 设备连接广播
                    val device = intent.getBluetoothDevice() ?: return
                    peripheralCache[device.address]?.innerState?.update { ConnectionState.CONNECTED }

                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {// 设备断开连接广播
                    val device = intent.getBluetoothDevice() ?: return
                    peripheralCache[device.address]?.innerState?.update { ConnectionState.DISCONNECTED }
                }

                // Any adapter state change, including switching on, marks every cached peripheral
                // disconnected.
                BluetoothAdapter.ACTION_STATE_CHANGED -> {// 蓝牙开关变化，所有设备视为断开
                    peripheralCache.forEach {
                        it.value.innerState.update { ConnectionState.DISCONNECTED }
                    }
                }

                // A missing state extra defaults to disconnected; connecting and disconnecting are
                // ignored.
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    val device = intent.getBluetoothDevice() ?: return
                    val connectionState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_CONNECTION_STATE,
                        BluetoothProfile.STATE_DISCONNECTED
                    )

                    peripheralCache[device.address]?.apply {
                        when (connectionState) {
                            BluetoothProfile.STATE_CONNECTED -> {
                                innerState.update { ConnectionState.CONNECTED }
                            }

                            BluetoothProfile.STATE_DISCONNECTED -> {
                                innerState.update { ConnectionState.DISCONNECTED }
                            }

                            else -> {}
                        }

                    }

                }

            }
        }
    }

    /**
     * Guards launch so that the receiver is registered once per launch/release cycle.
     */
    private val initialized = AtomicBoolean(false)
    fun launch(context: Context) {  // 初始化
        if (initialized.compareAndSet(false, true)) {
            // New scope, needed after release has cancelled the previous one.
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            LogUtils.setup(context)

            // 系统广播
            val intentFilter = android.content.IntentFilter()
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            // Broadcasts arrive only after this call, so state changes before launch are missed.
            context.registerReceiver(adapterStateReceiver, intentFilter)

        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     * release needs a matching launch. Cached peripherals are forgotten but not disconnected or
     * closed, and launches on the cancelled scope do nothing until launch runs again.
     */
    fun release(context: Context) {  // 释放资源
        initialized.compareAndSet(true, false)

        context.unregisterReceiver(adapterStateReceiver)
        peripheralCache.clear()
        scope.cancel()
    }

}

/**
 * Standard Client Characteristic Configuration descriptor UUID, parsed once below for
 * setNotification.
 */
private const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"
internal val UUID_CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG)
