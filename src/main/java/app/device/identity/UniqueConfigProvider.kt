/*
 * Contract requiring implementers to expose one read-only UniqueConfig property.
 */
package app.device.identity

interface UniqueConfigProvider {
    val uniqueConfig: UniqueConfig
}
