/*
 * Keeps one process-wide set of device identifiers in memory and mirrors them into a hardware-info
 * preferences store: IMEI, IMSI, MAC and a unique id based on the Android ID. On first use the
 * init block loads every cached value. It then reads the telephony service and the MAC only if
 * IMEI, IMSI or MAC is still empty. Setters validate before they update memory and storage, so an
 * invalid value never replaces a stored one. Each getter takes an enum that picks the system
 * value, a value derived by hashing the unique id, or the system value with the hashed one as
 * fallback.
 */
package com.evtanix.usstock.middleware.hardware

import android.Manifest
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import app.permission.PermissionChecker
import app.util.AmLog
import app.util.DeviceUtils
import app.util.MD5Utils
import app.util.FormatUtils
import com.evtanix.usstock.HexinApplication
import com.evtanix.usstock.util.SpUtil
import java.util.regex.Pattern

object HardwareInfo {
    const val SP_KEY_HARDWARE_MAC: String = "sp_key_hardware_mac"
    const val SP_KEY_HARDWARE_IMEI: String = "sp_key_hardware_imei"//这个名字不要变
    const val SP_KEY_HARDWARE_IMEI_NEW: String = "sp_key_hardware_imei_new"//能取值就会第一时间缓存
    const val SP_KEY_HARDWARE_IMSI: String = "sp_key_hardware_imsi"
    const val SP_KEY_HARDWARE_UNIQUE: String = "sp_key_hardware_unique"
    const val SP_KEY_HARDWARE_UNIQUE_SERVER: String = "sp_key_hardware_unique_server"

    /**
     * Set to true by setMacAddress once a valid MAC is stored; resetMacAddressIfNeed reads the
     * system MAC again only while it is false.
     */
    const val SP_KEY_HARDWARE_MAC_RESET_FLAG : String = "sp_key_hardware_mac_reset_flag"


    //分为Mac，Imei，Imsi和UDID
    enum class UDIDType{
        SYSTEM, //android id
        SERVER
    }

    enum class IMEIType{
        SYSTEM_WITH_UDID,   //系统IMEI获取为空，使用生成的UDID
        SYSTEM_WITHOUT_UDID, //系统IMEI获取为空，也不使用生成的UDID
        OLD_WITH_UDID,      //之前获取过，有就直接返回，没有使用生成的UDID
        OLD_WITH_OUT_UDID,  //之前获取过，这个会存在为空
        IMEI_UDID,      //生成的UDID
    }

    enum class IMSIType{
        SYSTEM_IMSI_WITH_UDID, //系统IMSI获取为空，使用生成的UDID
        SYSTEM_IMSI_WITHOUT_UDID, //系统IMSI获取为空，也不使用生成的UDID
        IMSI_UDID,      //生成的UDID
    }

    enum class MACType{
        SYSTEM_MAC_WITH_UDID,     //系统MAC获取为空，使用生成的UDID
        SYSTEM_MAC_WITHOUT_UDID,     //系统MAC获取为空，也不使用生成的UDID
        CHECKED_MAC,    //符合MAC格式的生成的UDID
        MAC_UDID,       //生成的UDID
    }
    /**
     * Assigned in init before loadCachedInfo, which reads it; every setter writes through it, so
     * it must exist before any setter runs.
     */
    private var sharedPrefs: SpUtil.SpPrefs
    /**
     * Memo for getUniqueId; an empty value means the id has not been resolved yet.
     */
    private var uniqueId: String = ""
    private var macAddress: String = ""
    /**
     * Only loaded from storage here and never written by this object; getUdid(SERVER) falls back
     * to the unique id while it is empty.
     */
    private var serverUdid: String = ""
    /**
     * Read from the legacy IMEI key and never written by this object, so the OLD_* IMEI types
     * return only what was stored there.
     */
    private var oldImei: String = ""
    private var imei: String = ""
    private var imsi: String = ""

    /**
     * Null, empty and invalid IMEIs are ignored and the previous value stays; a valid one is
     * stored under the new IMEI key, never the legacy one.
     */
    fun setImei(imei: String?) {
        if (imei == null || imei.length == 0)
            return
        if (isValidImei(imei)) {
            this.imei = imei
            sharedPrefs.putString(SP_KEY_HARDWARE_IMEI_NEW, imei)
        }
    }

    fun setImsi(imsi: String?) {
        if (imsi == null || imsi.isEmpty())
            return

        if (isValidImsi(imsi)) {
            this.imsi = imsi
            sharedPrefs.putString(SP_KEY_HARDWARE_IMSI, imsi)
        }
    }

    /**
     * Besides storing a valid MAC, this raises the reset flag, which stops later
     * resetMacAddressIfNeed calls from querying the system again.
     */
    fun setMacAddress(mac: String?) {
        if (mac == null || mac.isEmpty())
            return

        if (DeviceUtils.isValidMacAddress(mac)) {
            this.macAddress = mac
            Log.i("HardwareInfo", "setMACString " + macAddress)
            sharedPrefs.putString(SP_KEY_HARDWARE_MAC, macAddress)
            sharedPrefs.putBoolean(SP_KEY_HARDWARE_MAC_RESET_FLAG, true)
        }
    }

    /**
     * Returns the hash-derived MAC only when every group is a hex pair, so the result is either a
     * six-pair colon-separated MAC or empty.
     */
    fun getCheckedMac(): String {
        val macUdid = getMacUdid()
        if (isMacFormat(macUdid)) {
            return macUdid
        }
        return ""
    }

    fun getImeiUdid(): String {
        // A non-empty value under this key wins over the hash-derived IMEI.
        val formPlugin = sharedPrefs.getString("sp_key_hardware_imei_from_plugin")
        if (!TextUtils.isEmpty(formPlugin)) {
            return formPlugin!!
        } else {
            val imeimd5 = MD5Utils.hash(getUniqueId(), 1)
            // Keeps the first 15 hash characters, the length of an IMEI; the hash must be at least
            // that long or substring throws.
            return FormatUtils.replaceLetters(imeimd5.substring(0, 15))
        }
    }

    fun getImsiUdid(): String {
        return FormatUtils.replaceLetters(MD5Utils.hash(getUniqueId(), 2).substring(0, 15))
    }

    /**
     * Builds a MAC-shaped string from the first 12 hash characters, two per group; for example
     * "0123456789ab" becomes "01:23:45:67:89:ab".
     */
    fun getMacUdid(): String {
        val macimpl1 = MD5Utils.hash(getUniqueId(), 3).substring(0, 12)
        val mac = StringBuffer()
        var i = 0
        var j = 0
        while (i < 6) {
            if (mac.length > 0) {
                mac.append(":")
            }
            mac.append(macimpl1.substring(j, j + 2))
            i++
            j += 2
        }
        return mac.toString()
    }

    /**
     * Resolved once per process in this order: the in-memory value, then the system Android ID,
     * and an invalid Android ID is replaced by "feef" plus random hex. Each newly resolved id is
     * written back to storage.
     */
    fun getUniqueId(): String {
        val context = HexinApplication.getApplication()
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        uniqueId = androidId ?: ""
        if (!isValidAndroidId(uniqueId)) {
            uniqueId = "feef" + DeviceUtils.randomHexString(12)
        }
        sharedPrefs.putString(SP_KEY_HARDWARE_UNIQUE, uniqueId)
        return uniqueId
    }

    /**
     * Only IMEI, IMSI and MAC count here; the unique id and the server id are not checked.
     */
    fun isInfoComplete(): Boolean {
        return !TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(imsi) && !TextUtils.isEmpty(imei)
    }

    fun getUdid(udidType: UDIDType): String {
        when (udidType){
        UDIDType.SYSTEM -> return getUniqueId()
        UDIDType.SERVER -> return if (serverUdid.isEmpty())
            getUniqueId()
        else
            serverUdid
        }
    }


    init {
        sharedPrefs = SpUtil.getPrefs(SpUtil.SpType.HARDWARE_INFO)
        loadCachedInfo()
        // Telephony is read only when a cached value is missing, so stored identifiers avoid a
        // system query on each launch.
        if (!isInfoComplete()) {
            readTelephonyInfo()
        }

    }

    private fun loadCachedInfo() {
        macAddress = sharedPrefs.getString(SP_KEY_HARDWARE_MAC) ?: ""
        oldImei = sharedPrefs.getString(SP_KEY_HARDWARE_IMEI) ?: ""
        imei = sharedPrefs.getString(SP_KEY_HARDWARE_IMEI_NEW) ?: ""
        imsi = sharedPrefs.getString(SP_KEY_HARDWARE_IMSI) ?: ""
        uniqueId = sharedPrefs.getString(SP_KEY_HARDWARE_UNIQUE) ?: ""
        serverUdid = sharedPrefs.getString(SP_KEY_HARDWARE_UNIQUE_SERVER) ?: ""

    }

    /**
     * Needs READ_PHONE_STATE; without it the method returns before the MAC lookup as well, so
     * nothing is updated. Values pass through the setters, so invalid ones are dropped.
     */
    private fun readTelephonyInfo() {
        val context = HexinApplication.getApplication()
        if (PermissionChecker.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE)
                if (tm is TelephonyManager) {
                    // Any exception from these telephony calls is logged and swallowed, and the
                    // MAC is still read afterwards.
                    val xmsi = tm.getSubscriberId()
                    val ximei = tm.getDeviceId()
                    HardwareInfo.setImei(ximei)
                    HardwareInfo.setImsi(xmsi)
                    Log.i("HardwareInfo","readIIMUFromSystem()--> imsi-imei = $xmsi-$ximei")


                }
            } catch (ex: Exception) {
                AmLog.logException(ex)
            }

        } else {
            Log.e("HardwareInfo","readIIMUFromSystem()--> !RuntimePermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)")
            return
        }
        setMacAddress(DeviceUtils.getMacAddress(context))


    }

    fun resetMacAddressIfNeed() {

        val resetFlag = sharedPrefs.getBoolean(SP_KEY_HARDWARE_MAC_RESET_FLAG, false)
        if (resetFlag) {
            return
        }

        val context = HexinApplication.getApplication()

        val mac = DeviceUtils.getMacAddress(context)
        val before = macAddress
        Log.i("HardwareInfo", "macinfo resetMacAddressIfNeed: before and after $before $mac")
        setMacAddress(mac)
    }

    /**
     * Rejects empty values, values starting with six zeros, and the literal text "null".
     */
    private fun isValidImei(imei: String?): Boolean {
        if (TextUtils.isEmpty(imei)) {
            return false
        }
        if (imei!!.startsWith("000000")) {
            return false
        }
        return if (TextUtils.equals("null", imei)) {
            false
        } else true
    }

    /**
     * Same checks as isValidImei, but with a three-zero prefix.
     */
    private fun isValidImsi(imsi: String?): Boolean {
        if (TextUtils.isEmpty(imsi)) {
            return false
        }
        if (imsi!!.startsWith("000")) {
            return false
        }
        return if (TextUtils.equals("null", imsi)) {
            false
        } else true
    }

    /**
     * Rejects empty input, one fixed id constant, the text "null" and any id shorter than 15
     * characters; getUniqueId then generates a random id instead.
     */
    private fun isValidAndroidId(androidId: String?): Boolean {
        if (TextUtils.isEmpty(androidId)) {
            return false
        }
        if (TextUtils.equals("9774d56d682e549c", androidId)) {
            return false
        }
        if (TextUtils.equals("null", androidId)) {
            return false
        }
        return if (androidId!!.length < 15) {
            false
        } else true

    }

    fun isMacFormat(mac: String): Boolean {
        // Whole-string match of six case-insensitive hex pairs joined by colons;
        // "01:23:45:67:89:ab" matches, "0123456789ab" does not.
        val p = Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")
        val m = p.matcher(mac)
        return m.matches()
    }

    /**
     * WITH_UDID types never return empty because they fall back to the hash-derived IMEI, while
     * the WITHOUT types may. The SYSTEM types retry the telephony read when the value is empty,
     * and that read may also update the MAC.
     */
    fun getImei (imeiType: IMEIType):String{
        when (imeiType){
            IMEIType.SYSTEM_WITH_UDID -> {
                if (imei.isEmpty()){
                    readTelephonyInfo()
                }
                return if (imei.isEmpty()) getImeiUdid() else imei
            }
            IMEIType.SYSTEM_WITHOUT_UDID -> {
                if (imei.isEmpty()) readTelephonyInfo()
                return imei
            }
            IMEIType.OLD_WITH_UDID -> return if (oldImei.isEmpty()) getImeiUdid() else oldImei
            IMEIType.OLD_WITH_OUT_UDID -> return oldImei
            IMEIType.IMEI_UDID -> return getImeiUdid()
        }


    }
    fun getImsi(imsiType: IMSIType):String{
        when (imsiType){
            IMSIType.SYSTEM_IMSI_WITH_UDID -> {
                // Returning early skips a telephony read when the IMSI is already known.
                if (imsi.isNotEmpty()) return imsi
                readTelephonyInfo()
                return if (imsi.isNotEmpty()) imsi else getImsiUdid()
            }
            IMSIType.SYSTEM_IMSI_WITHOUT_UDID -> {
                if (imsi.isEmpty()) readTelephonyInfo()
                return imsi
            }
            IMSIType.IMSI_UDID -> return getImsiUdid()

        }
    }
    fun getMac(macType: MACType):String{
        when (macType){
            MACType.SYSTEM_MAC_WITH_UDID -> {
                // Each MAC request first re-reads the system MAC, unless a valid one has been
                // stored before.
                resetMacAddressIfNeed()
                return if (macAddress.isNotEmpty()) macAddress else getMacUdid()
            }
            MACType.SYSTEM_MAC_WITHOUT_UDID -> {
                resetMacAddressIfNeed()
                return macAddress
            }
            MACType.CHECKED_MAC -> return getCheckedMac()
            MACType.MAC_UDID -> return getMacUdid()
        }
    }
}
