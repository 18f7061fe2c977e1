/*
 * Runs one round of quote requests per page refresh. startRequest takes an ID, sendRequests splits
 * the condition into one request per market, and each MarketDataCallback stores its market's
 * response and clears that market from the ID's pending set. A one-shot TimerRefreshTask scheduled
 * for the ID acts as a deadline. The round ends in completeRequest, reached either when the last
 * market answers (after its deadline is cancelled) or when the deadline fires. A
 * TaskCompletionRunnable then calls onDataReady if nothing is pending, or onRequestIncomplete
 * otherwise. The maps keyed by ID are shared with these helper classes.
 */
package app.market.presenter;

import app.core.ThreadHelper;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseView;
import app.mvp.base.Callbacks;
import app.net.session.RequestQueryBuilder;
import app.stock.data.CommonDataClient;
import app.util.AmLog;
import app.views.StockListCallbacks;
import com.evtanix.usstock.entity.Stock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 为带有定时刷新功能的列表页面提供Presenter的基础封装.
 * <p>实现类需要在页面刷新之前调用{@link #startRequest(Object, String, int)}，
 * 以便将页面刷新任务添加到后台，并定时执行.</p>
 *
 * @param <B> 行情请求的基本条件. 如众多股票中自选股的单只股票，排序的比较器等
 * @param <R> (Request) 请求对象的数据类型. 行情请求的依赖条件，一般是市场，股票组，股票列表等
 * @param <T> (Target) 请求的服务器（目标host）返回给客户端（调用方）的data body数据类型
 */
public abstract class AbstractTimerPresenter<B, R, T, C extends Callbacks, V extends BaseView> extends BasePresenter<C, V> {
    /**
     * The last ID handed out. It is static, so the counter is shared by every presenter instance,
     * while each instance keeps its own optIdSet and ID maps.
     */
    public static int lastOptId = 1;

    /**
     * (opt, id, market)
     */
    public ConcurrentHashMap<Integer, HashSet<String>> marketsByOptId = new ConcurrentHashMap<>();

    /**
     * (opt, id, body)
     */
    public ConcurrentHashMap<Integer, LinkedHashMap<String, T>> dataByOptId = new ConcurrentHashMap<>();

    /**
     * 定时刷新任务，key是请求ID
     */
    public ConcurrentHashMap<Integer, TimerTask> timerTasks = new ConcurrentHashMap<>();

    /**
     * Holds only the most recently scheduled deadline task; the per-ID tasks live in timerTasks.
     */
    public TimerTask timerTask;
    /**
     * IDs currently in flight. generateOptId refuses new IDs once 100 are held, and
     * completeRequest frees them.
     */
    public CopyOnWriteArraySet<Integer> optIdSet = new CopyOnWriteArraySet<>();
    /**
     * java.util.Timer runs all of this presenter's deadline tasks on its single background thread.
     */
    public Timer timer = new Timer();

    /**
     * 结束一次请求任务，并分发请求结果
     */
    public final void completeRequest(int optId, int reqType) {
        optIdSet.remove(optId);
        timerTasks.remove(optId);
        // Taking the pending set out here means a second completeRequest for the same ID finds
        // null, and that round is reported as incomplete.
        HashSet marketSet = marketsByOptId.remove(optId);

        // The runnable judges the round by the markets still missing at this moment. The ID's data
        // in dataByOptId is left in place for onDataReady to read.
        ThreadHelper.runInBackground(new TaskCompletionRunnable(this, marketSet, reqType, optId));
    }

    public abstract String getMarketCode(R marketData);

    /**
     * @return 该页面对应的服务器请求业务头
     */
    public abstract int getRequestType();

    /**
     * 取消指定请求ID的定时任务
     */
    public final void cancelTimerTask(int optId) {
        // This must run before completeRequest, which removes the task from timerTasks. If it runs
        // after, the lookup finds nothing and the deadline still fires.
        if (timerTasks == null || timerTasks.size() == 0) {
            return;
        }

        TimerTask timerTask = timerTasks.get(optId);
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Delay before the deadline task fires, which subclasses may override: 5 * 1000 gives 5000 ms.
     */
    public int getIntervalMillis() {
        return 5 * 1000;
    }

    /**
     * 当数据返回并且缓存好时，回填处理数据到View并更新UI。<br/>
     * 调用时间点：所有的请求全部返回。
     *
     * @param reqType 请求业务类型
     * @param data    已按照股票市场分组的返回数据
     */
    public abstract void onDataReady(int reqType, LinkedHashMap<String, T> data);

    /**
     * 当某个任务中其中一部分数据无法请求全，或者无法组合需要的数据时，调用此方法。
     * <p>例如，不等长的数据中内容部分或全部为null，无法转换为实体。</p>
     */
    public abstract void onRequestIncomplete(int reqType);

    /**
     * 生成注册ID，已满时返回-1.
     */
    public final synchronized int generateOptId() {
        // A result of -1 means no free ID, and startRequest then sends nothing.
        int optId = -1;
        if (optIdSet.size() >= 100) {  // 不应该达到这么大的数量，重置或者清理
            AmLog.e("AbsTimerPresenter", "size > 100, need clean useless id from mIdSet");
        } else {
            // 范围是1-100，不占用0这个id
            if (lastOptId < 100) {
                // Example: a lastOptId of 99 yields 100, and the next call sees 100 and wraps back
                // to 1.
                lastOptId++;
            } else {
                lastOptId = 1;
            }

            optId = lastOptId;
            optIdSet.add(optId);
        }

        AmLog.d("AbsTimerPresenter", "register id = " + optId);

        return optId;
    }

    /**
     * 根据页面对象即可以立即添加一个定时刷新任务
     */
    public void startRequest(B condition, String dataType, int reqType) {
        // The steps run in this order: take an ID, send every market request, then schedule the
        // deadline. Timer.schedule with only a delay runs the task a single time, after
        // getIntervalMillis.
        int optId = generateOptId();
        if (optId == -1) {
            return;
        }
        sendRequests(optId, condition, dataType, reqType);
        timerTask = new TimerRefreshTask(this, optId, reqType);
        // The task is stored per ID so that the last market's answer can cancel this deadline
        // before it fires.
        timerTasks.put(optId, timerTask);
        timer.schedule(timerTask, getIntervalMillis());
    }

    /**
     * 获取各个市场或者板块的请求内容
     *
     * @param condition 请求依赖的条件（自选股中，可能是代码列表等）
     * @param reqType   请求业务类型
     * @return 按所属市场或板块分类的 key(String) - value(R) Map
     */
    public abstract Map<String, R> groupStocksByMarket(B condition, int reqType);

    /**
     * 获取服务器的所有市场的请求数据
     */
    public Map<String, R> getAllMarketData() {
        // The default returns null, so request types 4 and 5 send nothing and end as incomplete at
        // the deadline, unless a subclass overrides this method.
        return null;
    }

    /**
     * 发送定时刷新请求，并保存到缓存中
     *
     * @param optId 请求ID
     */
    public final synchronized void sendRequests(int optId, B condition, String dataType, int reqType) {
        Map<String, R> marketDataMap;
        AmLog.d("AbsTimerPresenter", "reqType = " + reqType);

        // Request types 4 and 5 take every market from getAllMarketData; all other types group the
        // given condition with groupStocksByMarket.
        if (reqType != 4
                && reqType != 5) {
            marketDataMap = groupStocksByMarket(condition, reqType);
        } else {
            marketDataMap = getAllMarketData();
        }

        // A null map sends nothing and records no pending set. startRequest still schedules the
        // deadline, which then reports the ID as incomplete.
        if (marketDataMap == null) {
            AmLog.e("AbsTimerPresenter", "marketDataMap = null, cannot to send request");
            return;
        }

        Set<String> markets = marketDataMap.keySet();
        // Every market is pending before the first request is sent, so an early answer can't find
        // the set empty. An empty map sends nothing and leaves no pending set, so the deadline
        // reports the ID as incomplete.
        if (!markets.isEmpty()) {
            marketsByOptId.put(optId, new HashSet<>(markets));
        }
        // Sends one request per market key.
        for (String market : markets) {
            AmLog.d("AbsTimerPresenter", "reqType = " + reqType + ", optId = " + optId + ", market = " + market + ", send request");
            sendMarketRequest(optId, market, marketDataMap.get(market), dataType, reqType);
        }
    }

    /**
     * Builds one query for a single market, with the code list taken from
     * getMarketCode(marketData). The client is created with getRequestType(), while reqType only
     * travels inside the callback to the completion step.
     */
    public final void sendMarketRequest(int optId, String market, R marketData, String dataType, int reqType) {
        RequestQueryBuilder queryBuilder = new RequestQueryBuilder();
        queryBuilder.setZipVersion(3);

        String codeList = getMarketCode(marketData);
        queryBuilder.setCodeList(codeList);
        queryBuilder.setMarket(market);

        queryBuilder.setDataType(dataType);

        MarketDataCallback callback = new MarketDataCallback(this, optId, market, reqType);
        // The market is already in the ID's pending set (sendRequests); MarketDataCallback removes
        // each market as it answers.
        new CommonDataClient(getRequestType(), queryBuilder, callback).request();
    }

    /**
     * Reorders stocks into the slots given by optIndexMap, which is keyed by stock code. A null or
     * empty list, or a null map, passes the list through unchanged, and null entries are skipped.
     * A stock with no index, or an index outside 0..size-1, is logged and dropped, and its slot
     * stays null. Example: list [A, B] with map {A:1, B:0} gives [B, A]; with map {B:0} it gives
     * [B, null].
     */
    public void arrangeStocks(List<Stock> list, HashMap<String, Integer> optIndexMap, StockListCallbacks.StockListCallback viewCallback) {
        if ((list == null) || (optIndexMap == null) || (list.size() == 0)) {
            viewCallback.onStocksLoaded(list);
            return;
        }

        // 整理指数的顺序
        Stock[] stocks = new Stock[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Stock s = list.get(i);
            if (s != null) {
                Integer idx = optIndexMap.get(s.getStockCode());
                if ((idx != null) && (idx >= 0) && (idx < stocks.length)) {
                    stocks[idx] = s;
                } else {
                    AmLog.d("AbsTimerPresenter", "cannot find target index for stock : " + s);
                }
            }
        }

        viewCallback.onStocksLoaded(new ArrayList<>(Arrays.asList(stocks)));
    }

    /**
     * Sorts the given list in place with StockValueComparator and hands that same list to the
     * callback.
     */
    public void sortStocks(int sortValueIndex, int sortOrder, List<Stock> list, StockListCallbacks.StockListCallback callback) {
        Collections.sort(list, new StockValueComparator(this, sortValueIndex, sortOrder));
        callback.onStocksLoaded(list);
    }
}
