/*
 * A vertical layout that stacks an optional title view above a SlidingRecyclerView and keeps the
 * list's height in step with expectedHeight. Setting expectedHeight or calling requestLayoutUpdate
 * runs updateLayoutParams. Setting titleView inserts it at index 0 and registers a global-layout
 * listener built from this component. onFinishInflate configures the recycler, appends it below
 * any inflated children and registers another such listener. findScrollParent walks up the parent
 * chain to the nearest enclosing ListNestedScrollView.
 */
package com.evtanix.usstock.view.hexin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.stock.list.SlidingRecyclerAdapter
import app.stock.list.TitleScrollListener
import app.stock.list.InitialLayoutListener
import app.stock.list.NestedScrollAttacher

class ListComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val recyclerView = SlidingRecyclerView(context)
    /**
     * A private manager is used so prefetch can be turned off in init before onFinishInflate
     * attaches it to the recycler.
     */
    private var layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Each new value resizes the list at once. The default -1 (MATCH_PARENT) is kept as it is,
     * with or without a title.
     */
    var expectedHeight = -1
        set(value) {
            field = value
            updateLayoutParams()
        }
    var titleView: View? = null
        set(value) {
            field = value
            // Index 0 puts the title above the recycler, which onFinishInflate adds last.
            addView(value, 0)
            viewTreeObserver.addOnGlobalLayoutListener(InitialLayoutListener(this))
        }

    init {
        orientation = VERTICAL
        layoutManager.setItemPrefetchEnabled(false)
    }

    fun setAdapter(adapter: SlidingRecyclerAdapter<*>?) {
        recyclerView.setAdapter(adapter)
    }

    // The list fills whatever is left of the expected height below the title view.
    fun updateLayoutParams() {
        // For example, an expectedHeight of 800 with a 120-pixel title gives the list 680. Before
        // the title has been laid out its height reads 0, so the list briefly gets all 800.
        val height = if (expectedHeight == ViewGroup.LayoutParams.MATCH_PARENT) expectedHeight
            else expectedHeight - (titleView?.height ?: 0)
        // Equal params would request a layout again, and the global-layout listener that syncs the
        // height would then run on every pass without end.
        if (recyclerView.layoutParams?.height == height) return
        recyclerView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // With a cache size of 0, items scrolled off screen skip the view cache and are rebound
        // whenever they come back.
        recyclerView.setItemViewCacheSize(0)
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.onSlidingListeners.add(TitleScrollListener(this))

        addView(recyclerView)

        viewTreeObserver.addOnGlobalLayoutListener(NestedScrollAttacher(this))
    }

    fun refreshRecycler() {
        recyclerView.resetScrollState()
    }

    companion object {
        @JvmStatic
        fun requestLayoutUpdate(component: ListComponent) {
            component.updateLayoutParams()
        }
        @JvmStatic
        fun findScrollParent(component: ListComponent): ListNestedScrollView? {
            return component.getListNestedScrollView()
        }
    }

    /**
     * Returns the nearest ancestor of that type, or null if none is found, such as when the
     * component is detached.
     */
    private fun getListNestedScrollView(): ListNestedScrollView? {
        var p: ViewParent? = this.parent

        while (p != null) {
            if (p is ListNestedScrollView) {
                return p
            }
            p = p.parent
        }
        return null
    }
}
