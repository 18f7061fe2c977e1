/*
 * Data holder of five mutable string fields, each empty by default.
 */
package app.device.identity

data class UniqueConfig(
    var udid: String = "",
    var imei: String = "",
    var sim: String = "",
    var imsi: String = "",
    var macA: String = ""
)
