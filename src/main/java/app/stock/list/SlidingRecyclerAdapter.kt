/*
 * Abstract RecyclerView adapter base, generic over its view holder type.
 */
package app.stock.list

import androidx.recyclerview.widget.RecyclerView

abstract class SlidingRecyclerAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>()
