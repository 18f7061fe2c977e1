/*
 * Maps a touch position to highlight data, or to null when none applies.
 */
package app.chart.highlight;

import androidx.annotation.Nullable;

public interface HighlightProvider {

    @Nullable
    HighlightValue getHighlight(float x, float y);
}
