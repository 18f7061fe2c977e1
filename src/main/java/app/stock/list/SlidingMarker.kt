/*
 * Empty marker interface; it declares no members for implementers.
 */
package app.stock.list

interface SlidingMarker
