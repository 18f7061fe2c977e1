/*
 * Pages the news for one stock into a list that loads more when pulled from the end. loadData asks
 * the presenter for page currentPage + 1, passing the last nextPage token and the stock code, and
 * each pull calls loadData again through RefreshListener. showNews appends the items, updates the
 * paging state and turns pulling off once the last page arrives. hideLoading also ends the pull
 * indicator.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.NewsData;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshBase;
import com.evtanix.usstock.view.pulltorefresh.PullToRefreshRecyclerView;

import app.base.MvpFragment;
import app.market.presenter.NewsPresenter;
import app.stock.adapter.NewsAdapter;
import app.views.NewsView;
import app.util.AmLog;

public class NewsFragment extends MvpFragment<NewsPresenter> implements NewsView {

    /**
     * Taken from the first response that reports a non-zero page count and not changed afterwards.
     */
    public int totalPages = 0;
    /**
     * The token from the latest response, sent back with the next request.
     */
    public String nextPage = "";
    public int currentPage = 0;
    public Stock stock;

    /**
     * A fragment built this way, as the system does when recreating it, has a null stock, so
     * loadData requests nothing.
     */
    public NewsFragment() {
        super();
    }

    public NewsFragment(Stock stock) {
        super();
        this.stock = stock;
    }

    public RecyclerView newsRecyclerView;
    public NewsAdapter newsAdapter;
    public PullToRefreshRecyclerView pullToRefresh;

    public static NewsFragment newInstance(Stock stock) {
        NewsFragment newsFragment = new NewsFragment(stock);
        return newsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initData() {

    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void loadData() {
        if (stock != null) {
            presenter.loadNewsByPage2(nextPage, stock.getStockCode(), currentPage + 1);
        }
    }

    @Override
    public void initListeners() {
        newsRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new NewsGlobalLayoutListener(this));
        pullToRefresh.setOnRefreshListener(new RefreshListener(this));
        newsAdapter.setClickCallback(new NewsItemClickListener(this));
    }

    @Override
    public void initViews(View view) {
        pullToRefresh = view.findViewById(R.id.pull_to_refresh_news);
        // Pulling at the bottom of the list triggers the next page rather than a reload from the
        // top.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        newsRecyclerView =  pullToRefresh.getRefreshableView();
        newsAdapter = new NewsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        newsRecyclerView.setLayoutManager(layoutManager);
        newsRecyclerView.setAdapter(newsAdapter);
    }

    /**
     * "3" sets the page to 3. An empty or null value, or a non-number such as "x", logs if needed
     * and moves one page forward.
     */
    public final void updateCurrentPage(String page) {
        if (!TextUtils.isEmpty(page)) {
            try {
                currentPage = Integer.parseInt(page);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ++currentPage;
            }
        } else {
            ++currentPage;
        }
    }

    public final void stopRefreshing() {
        if (pullToRefresh.isRefreshing()) {
            pullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showNews(NewsData newsData) {
        if (newsData == null) {
            return;
        }

        AmLog.d("BaseFragment", "onNewsLoaded, newsData = " + newsData);
        // A response with 0 pages leaves this at 0, so the count is read again from the next
        // response.
        if (totalPages == 0) {
            totalPages = newsData.getPages();
        }
        nextPage = newsData.getNextPage();
        updateCurrentPage(newsData.getCurrentPage());
        // With 5 total pages, a response for page "5" turns pulling off, so no further requests
        // are made.
        if (currentPage == totalPages) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        newsAdapter.addNews(newsData.getNewsList());
    }

    @Override
    public void showNewsError(Exception e) {

    }

    public static RecyclerView getNewsRecyclerView(NewsFragment fragment) {
        return fragment.newsRecyclerView;
    }

}
