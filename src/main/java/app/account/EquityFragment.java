/*
 * Shows two stock grids: popular collections in two columns and recently viewed stocks in three
 * columns with even spacing. loadData asks the presenter for both; the gainers result fills the
 * popular grid and the losers result fills the recent grid. Stocks posted on EventBus are added to
 * the recent grid, and a connected event reloads only the popular list. Taps in either grid go to
 * onStockClick and then to the host activity, if it implements EquityListener.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.MvpFragment;
import app.callback.StockCallback;
import app.market.presenter.EquityPresenter;
import app.state.ConnectionState;
import app.stock.adapter.PopularStockAdapter;
import app.stock.adapter.RecentlyViewedAdapter;
import app.ui.UniformSpacingDecoration;
import app.util.DisplayUtil;
import app.views.MoverListView;

public class EquityFragment extends MvpFragment<EquityPresenter> implements MoverListView, StockCallback {

    private RecyclerView popularList;
    private RecyclerView recentList;
    private ImageView clearButton;

    private PopularStockAdapter popularAdapter;
    /**
     * Package access lets ClearRecentClickListener empty this grid.
     */
    RecentlyViewedAdapter recentAdapter;

    /**
     * Stays null unless the host activity implements EquityListener; while it is null,
     * onStockClick drops taps.
     */
    private EquityListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_equity;
    }

    @Override
    public EquityPresenter createPresenter() {
        return new EquityPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Registered here and released in onDestroy; initViews must already have created the clear
        // button and both adapters used below.
        EventBus.getDefault().register(this);
        clearButton.setOnClickListener(new ClearRecentClickListener(this));

        popularAdapter.setStockSelectListener(this);
        recentAdapter.setListener(this);
    }


    @Override
    public void initViews(View rootView) {
        popularList = rootView.findViewById(R.id.rv_popular_collections);
        recentList = rootView.findViewById(R.id.rv_recently_viewed);
        clearButton = rootView.findViewById(R.id.iv_clear_recently_viewed);

        popularAdapter = new PopularStockAdapter();
        popularList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        popularList.setAdapter(popularAdapter);

        recentAdapter = new RecentlyViewedAdapter();
        recentList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recentList.setAdapter(recentAdapter);

        // The 7.5 dp uniform spacing is applied to the recent grid only.
        int innerMargin = DisplayUtil.dpToPx(getContext(), 7.5f);
        recentList.addItemDecoration(new UniformSpacingDecoration(innerMargin));
    }

    @Override
    public void loadData() {
        presenter.loadPopularCollections();
        presenter.loadRecentlyViewed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecentlyViewedStock(Stock stock) {
        recentAdapter.addRecentlyViewedStock(stock);
    }

    @Override
    public void onStockClick(Stock stock) {
        if (listener != null) {
            listener.onStockSelected(stock);
        }
    }

    @Override
    public void showGainers(List<Stock> stocks) {
        popularAdapter.setStocks(stocks);
    }

    @Override
    public void showLosers(List<Stock> stocks) {
        recentAdapter.setStocks(stocks);
    }

    public interface EquityListener {

        void onStockSelected(Stock stock);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            if (context instanceof EquityListener) {
                listener = (EquityListener) context;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(ConnectionState connState) {
        // Only a connected state triggers work, and only the popular collections are reloaded; the
        // recent grid keeps its content.
        if (connState.isConnected()) {
            presenter.loadPopularCollections();
        }
    }

    public static EquityFragment newInstance() {
        EquityFragment fragment = new EquityFragment();
        return fragment;
    }
}
