/*
 * Adds horizontal gaps around RecyclerView items so that the outer sides of the first and last
 * items get the full spacing while each inner gap is built from two halves.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeAwareSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public EdgeAwareSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Zero or negative spacing falls back to the default offsets.
        if (spacing <= 0) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // Integer division: a spacing of 9 gives 4, so inner gaps are 8 wide while the edges are
        // 9.
        int compatSpacing = spacing / 2;
        int itemPosition = parent.getChildAdapterPosition(view);
        // The child count is used only when no adapter is attached; otherwise the adapter's total
        // decides which position is last.
        int itemCount = parent.getChildCount();
        if (parent.getAdapter() != null)
            itemCount = parent.getAdapter().getItemCount();
        // A single item takes this branch, so its right side gets only half the spacing.
        if (itemPosition == 0) {
            outRect.left = spacing;
            outRect.right = compatSpacing;
        } else if (itemPosition == itemCount - 1) {
            outRect.left = compatSpacing;
            outRect.right = spacing;
        } else {
            outRect.left = compatSpacing;
            outRect.right = compatSpacing;
        }
    }
}
