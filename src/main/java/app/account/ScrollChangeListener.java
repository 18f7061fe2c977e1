/*
 * Keeps a bar pinned at the top of the assistant screen while its scroll view moves. Once the
 * scroll offset passes the fixed bar height, the bar moves from the container inside the scrolling
 * content to one outside it. It moves back when the offset returns to that height or below. All
 * the fragment's views are reached through static accessors.
 */
package app.account;

import androidx.core.widget.NestedScrollView;

public class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    private final AiAssistantFragment fragment;

    ScrollChangeListener(AiAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, with a bar height of 120, an offset of 121 moves the bar outside and an
        // offset of 120 puts it back inside.
        if (scrollY > AiAssistantFragment.getFixedBarHeight(fragment)) {
            // The parent check makes each move happen once per crossing; a view has to leave its
            // current parent before addView can take it.
            if (AiAssistantFragment.getTopFixedBar(fragment).getParent()
                    == AiAssistantFragment.getInsideFixedBarContainer(fragment)) {
                AiAssistantFragment.getInsideFixedBarContainer(fragment)
                        .removeView(AiAssistantFragment.getTopFixedBar(fragment));
                AiAssistantFragment.getOutsideFixedBarContainer(fragment)
                        .addView(AiAssistantFragment.getTopFixedBar(fragment));
            }
        } else {
            if (AiAssistantFragment.getTopFixedBar(fragment).getParent()
                    == AiAssistantFragment.getOutsideFixedBarContainer(fragment)) {
                AiAssistantFragment.getOutsideFixedBarContainer(fragment)
                        .removeView(AiAssistantFragment.getTopFixedBar(fragment));
                AiAssistantFragment.getInsideFixedBarContainer(fragment)
                        .addView(AiAssistantFragment.getTopFixedBar(fragment));
            }
        }
    }
}
