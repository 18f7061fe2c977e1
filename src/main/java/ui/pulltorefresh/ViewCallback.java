/*
 * Callback that performs one action on a given View.
 */
package ui.pulltorefresh;

import android.view.View;

public interface ViewCallback {
    void apply(View view);
}
