/*
 * Copies the top content's measured height into the list scroll view and passes the scroll view's
 * measured height on to the list component, so it has to run after layout.
 */
package app.account;

public class LayoutRunnable implements Runnable {

    public final MarketsFragment fragment;

    public LayoutRunnable(MarketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 根据已测量的高度更新滚动视图和列表
        MarketsFragment.getListScrollView(fragment).setTopViewHeight(MarketsFragment.getListTopContent(fragment).getHeight());
        // The scroll view height is stored through setSortType and read back through getSortType
        // on the next line, e.g. 1200 px becomes the expected height.
        MarketsFragment.setSortType(fragment, MarketsFragment.getListScrollView(fragment).getHeight());
        MarketsFragment.getListComponent(fragment).setExpectedHeight(MarketsFragment.getSortType(fragment));
    }

}
