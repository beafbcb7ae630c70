/*
 * A lazily created singleton. initialize keeps the application context and adapter and registers
 * one receiver for ACL, adapter-state and bond-state broadcasts. ACL events and adapter shutdown
 * go through dispatchAcl to every registered listener, but only while setAclListenerEnable(true)
 * holds. bond and unBond store their callback by address; the receiver removes and answers it when
 * the bond state settles.
 */
package com.quataza.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import com.quataza.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The phone's Bluetooth adapter as the protocol uses it: remote devices by address, bonding, and the link-level
 * changes (ACL connect/disconnect, adapter turning off) handed to the registered OnAclChangeListeners.
 */
@SuppressLint("MissingPermission")
class BtManager private constructor() {

    companion object {
        /**
         * Passed to listeners in place of an intent action when the adapter starts turning off.
         */
        const val STATE_TURNING_OFF = "android.bluetooth.bluetoothAdapter.STATE_TURNING_OFF"
        /**
         * Reported by BluetoothProfileBLE when its GATT link drops.
         */
        const val STATE_BLE_DISCONNECTED = "android.bluetooth.bluetoothProfile.STATE_BLE_DISCONNECTED"

        /** The adapter is missing, off, or refused the bond change. */
        const val BOND_ERROR = BaseBluetoothProfile.PROFILE_CONNECTED_ERROR

        fun getInstance(): BtManager = Helper.instance
    }

    private object Helper {
        /**
         * Created on first getInstance; Kotlin's lazy initialises once even across threads by
         * default.
         */
        val instance: BtManager by lazy { BtManager() }
    }

    private var context: Context? = null
    private var adapter: BluetoothAdapter? = null

    /**
     * Volatile, because the flag is set from callers but read when broadcasts are handled.
     */
    @Volatile
    private var aclListenerEnable = false
    /**
     * Adding the same listener twice has no effect. Dispatch iterates a snapshot, so a listener
     * may unregister during it.
     */
    private val aclListeners = CopyOnWriteArraySet<OnAclChangeListener>()
    /**
     * One pending callback per address: a new bond call for the same address replaces the older
     * callback, which then never fires.
     */
    private val bondCallbacks = ConcurrentHashMap<String, OnBondCallBack>()
    private val unBondCallbacks = ConcurrentHashMap<String, OnUnBondCallBack>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.remoteDevice()
            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // The action is non-null because it matched. The device may be missing, and
                    // then the address passed on is null.
                    dispatchAcl(intent.action!!, device?.address)
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Only TURNING_OFF is forwarded; other adapter states are ignored.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_OFF) {
                        dispatchAcl(STATE_TURNING_OFF, null)
                    }
                }

                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    // A bond broadcast without a device cannot be matched to a callback, so it is
                    // ignored.
                    val address = device?.address ?: return
                    // A missing extra counts as BOND_NONE. BOND_BONDING matches neither branch, so
                    // pending callbacks keep waiting.
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                        BluetoothDevice.BOND_BONDED -> bondCallbacks.remove(address)?.onSuccess()
                        // BOND_NONE settles both maps: a pending bond has failed, and a pending
                        // unbond has succeeded.
                        BluetoothDevice.BOND_NONE -> {
                            bondCallbacks.remove(address)?.onFailure(BOND_ERROR)
                            unBondCallbacks.remove(address)?.onSuccess()
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the application context and starts listening to the adapter; later calls do nothing.
     */
    fun initialize(context: Context) {
        // Only the first call registers the receiver, so later calls cannot register it twice.
        if (this.context != null) return
        // The application context outlives activities, so the long-lived receiver does not hold
        // one.
        val appContext = context.applicationContext ?: context
        this.context = appContext
        adapter = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        // Registered with RECEIVER_EXPORTED.
        ContextCompat.registerReceiver(appContext, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        LogUtil.getInstance().logBtI("BtManager initialize, adapter = ${adapter != null}")
    }

    internal fun getContext(): Context? = context

    /**
     * While disabled, link-level changes are not passed on.
     */
    fun setAclListenerEnable(enable: Boolean) {
        aclListenerEnable = enable
    }

    fun registerOnAclChangeListener(listener: OnAclChangeListener) {
        aclListeners.add(listener)
    }

    fun unregisterOnAclChangeListener(listener: OnAclChangeListener) {
        aclListeners.remove(listener)
    }

    /**
     * Throws when initialize has not found an adapter, or the address is not a valid MAC.
     */
    fun getRemoteDevice(address: String): BluetoothDevice {
        return requireNotNull(adapter) { "Bluetooth adapter unavailable" }.getRemoteDevice(address)
    }

    fun isBonded(address: String): Boolean {
        return try {
            // No adapter, or a SecurityException, gives false.
            adapter?.bondedDevices?.any { it.address == address } == true
        } catch (e: SecurityException) {
            false
        }
    }

    fun bond(address: String, callback: OnBondCallBack?) {
        val device = try {
            getRemoteDevice(address)
        } catch (e: Exception) {
            callback?.onFailure(BOND_ERROR)
            return
        }
        // An already bonded device succeeds at once; no broadcast is awaited.
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            callback?.onSuccess()
            return
        }
        // The callback is stored before createBond, so even an immediate broadcast finds it.
        callback?.let { bondCallbacks[address] = it }
        // false means the bond request did not start, so the stored callback is removed and fails
        // now.
        if (!device.createBond()) {
            bondCallbacks.remove(address)
            callback?.onFailure(BOND_ERROR)
        }
    }

    /**
     * removeBond is not public API, so it is called by reflection.
     */
    fun unBond(address: String, callback: OnUnBondCallBack?) {
        val device = try {
            getRemoteDevice(address)
        } catch (e: Exception) {
            callback?.onFailure(BOND_ERROR)
            return
        }
        // A device with no bond succeeds at once.
        if (device.bondState == BluetoothDevice.BOND_NONE) {
            callback?.onSuccess()
            return
        }
        callback?.let { unBondCallbacks[address] = it }
        val removed = try {
            // A result that is not a Boolean counts as false.
            device.javaClass.getMethod("removeBond").invoke(device) as? Boolean ?: false
        } catch (e: Exception) {
            LogUtil.getInstance().logBtE("BtManager unBond: $e")
            false
        }
        if (!removed) {
            unBondCallbacks.remove(address)
            callback?.onFailure(BOND_ERROR)
        }
    }

    private fun dispatchAcl(state: String, address: String?) {
        LogUtil.getInstance().logBtI("BtManager acl change: $state ${address?.let { LogUtil.formatMac(it) }}")
        // The change is logged even while dispatch is disabled.
        if (!aclListenerEnable) return
        aclListeners.forEach { it.onAclChange(state, address) }
    }

    private fun Intent.remoteDevice(): BluetoothDevice? {
        // From API 33 the typed getParcelableExtra is used; older versions fall back to the
        // untyped form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        }
    }
}
