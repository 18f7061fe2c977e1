/*
 * Abstract base implementing UniqueConfigProvider, leaving uniqueConfig for subclasses to supply.
 */
package app.device.identity

abstract class UniqueConfigProviderBase : UniqueConfigProvider
