/*
 * Builds the assistant screen: a search box in a fixed top bar, a flow of keyword tags and four
 * lists (trending items, screeners, technical patterns and technical indicators), each with its
 * own adapter. initData must run before initViews, because initViews uses mContext for the font
 * and dp sizes. initViews must run before initListeners, which hooks this fragment onto the
 * adapters initViews creates. The presenter's data comes back through showAssistantData. Reloads
 * come from loadData, from refreshOnResume after its first call, and from network-available events
 * on EventBus, which is registered in initListeners and released in onDestroy.
 */
package app.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.WebViewActivity;
import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.entity.HotTrending;
import com.evtanix.usstock.entity.Keyword;
import com.evtanix.usstock.entity.TechIndicator;
import com.evtanix.usstock.view.CustomTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.MvpFragment;
import app.callback.StringCallback;
import app.market.presenter.AIAssistantPresenter;
import app.stock.adapter.HotTrendingAdapter;
import app.stock.adapter.KeywordTagAdapter;
import app.stock.adapter.ScreenerAdapter;
import app.stock.adapter.TechIndicatorAdapter;
import app.stock.adapter.TechPatternAdapter;
import app.state.AvailabilityState;
import app.ui.EdgeAwareSpacingDecoration;
import app.ui.VerticalSpacingDecoration;
import app.util.DisplayUtil;
import app.util.FontUtils;
import app.views.AiAssistantView;

public class AiAssistantFragment extends MvpFragment<AIAssistantPresenter> implements AiAssistantView, View.OnClickListener, StringCallback {

    private CustomTitleBar titleBar;
    RelativeLayout topFixedBar;
    LinearLayout insideFixedBarContainer;
    LinearLayout outsideFixedBarContainer;
    private NestedScrollView scrollView;

    EditText searchEdit;
    private LinearLayout voiceAssistLayout;
    private TextView descriptiveText;
    private TextView trendingText;
    private TextView screennerText;
    private TextView techPatternText;
    private TextView techIndicatorText;
    private TagFlowLayout keywordFlowLayout;
    private RecyclerView trendingRecycler;
    private RecyclerView screennerRecycler;
    private RecyclerView techPatternRecycler;
    private RecyclerView techIndicatorRecycler;

    private KeywordTagAdapter keywordAdapter;
    private HotTrendingAdapter trendingAdapter;
    private ScreenerAdapter screennerAdapter;
    private TechPatternAdapter techPatternAdapter;
    private TechIndicatorAdapter techIndicatorAdapter;

    List<Keyword> keywords = new ArrayList<>();
    private List<HotTrending> hotTrendingList = new ArrayList<>();
    private List<String> screennerList = new ArrayList<>();
    private List<String> techPatternList = new ArrayList<>();
    private List<TechIndicator> techIndicatorList = new ArrayList<>();

    /**
     * Height of the fixed top bar in pixels: 54 dp converted for the current screen density in
     * initData, and readable from outside through getFixedBarHeight.
     */
    int fixedBarHeight;
    /**
     * Starts true so refreshOnResume skips exactly one reload; nothing sets it back to true, so
     * every later call reloads.
     */
    private boolean skipNextRefresh = true;
    private Context mContext;

    /**
     * These static accessors give other code in the package read access to the fragment's
     * non-private fields; they return the live objects, so the keywords accessor yields whichever
     * list showAssistantData last installed.
     */
    static List<Keyword> getKeywords(AiAssistantFragment fragment) {
        return fragment.keywords;
    }

    static EditText getSearchEdit(AiAssistantFragment fragment) {
        return fragment.searchEdit;
    }

    static int getFixedBarHeight(AiAssistantFragment fragment) {
        return fragment.fixedBarHeight;
    }

    static RelativeLayout getTopFixedBar(AiAssistantFragment fragment) {
        return fragment.topFixedBar;
    }

    static LinearLayout getInsideFixedBarContainer(AiAssistantFragment fragment) {
        return fragment.insideFixedBarContainer;
    }

    static LinearLayout getOutsideFixedBarContainer(AiAssistantFragment fragment) {
        return fragment.outsideFixedBarContainer;
    }

    public static AiAssistantFragment newInstance() {
        return new AiAssistantFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aiassistant;
    }

    @Override
    public AIAssistantPresenter createPresenter() {
        return new AIAssistantPresenter();
    }

    @Override
    public void initData() {
        // Must run before initViews: the typeface lookup and every dp-to-pixel conversion there
        // read mContext.
        mContext = getContext();
        fixedBarHeight = DisplayUtil.dpToPx(mContext, 54.0f);
    }

    @Override
    public void initListeners() {
        // Pairs with the unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so this method must run only once per instance.
        EventBus.getDefault().register(this);

        // All four list adapters share this fragment as their listener.
        trendingAdapter.setItemClickListener(this);
        screennerAdapter.setListener(this);
        techPatternAdapter.setListener(this);
        techIndicatorAdapter.setListener(this);

        voiceAssistLayout.setOnClickListener(this);
        // Scroll, editor-action and tag-click events go to helper objects built around this
        // fragment, not to the fragment's own methods.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        keywordFlowLayout.setOnTagClickListener(new KeywordTagClickListener(this));
    }

    @Override
    public void initViews(View rootView) {
        // With a null root nothing is looked up, so every view and adapter field stays null.
        if (rootView == null) return;

        titleBar = rootView.findViewById(R.id.custom_title_bar);
        titleBar.setTabTitleText(R.string.ai_assistant);
        titleBar.setFirstOptionImgRes(R.drawable.ic_ai_assistant);

        titleBar.hideFirstOption();
        titleBar.hideSecondOption();
        titleBar.hideBackButton();

        insideFixedBarContainer = rootView.findViewById(R.id.ll_inside_fixed_bar_container);
        outsideFixedBarContainer = rootView.findViewById(R.id.ll_outside_fixed_bar_container);
        scrollView = rootView.findViewById(R.id.scroll_view_ai_assist);
        topFixedBar = rootView.findViewById(R.id.rl_ai_top_fixed_bar);

        // The search box and voice entry are looked up inside the fixed bar rather than the whole
        // root, so the layout must place them under that bar.
        searchEdit = topFixedBar.findViewById(R.id.edit_ai_search);
        voiceAssistLayout = topFixedBar.findViewById(R.id.ll_voice_assist);
        // The voice entry starts hidden and the search box starts without focus.
        voiceAssistLayout.setVisibility(View.GONE);
        searchEdit.clearFocus();

        descriptiveText = rootView.findViewById(R.id.tv_descriptive);
        trendingText = rootView.findViewById(R.id.tv_trending);
        screennerText = rootView.findViewById(R.id.tv_screenner);
        techPatternText = rootView.findViewById(R.id.tv_tech_pattern);
        techIndicatorText = rootView.findViewById(R.id.tv_tech_indicator);


        // One typeface, obtained through mContext, is applied to all five section headings.
        Typeface typeface = FontUtils.getTypeface(mContext);
        descriptiveText.setTypeface(typeface);
        trendingText.setTypeface(typeface);
        screennerText.setTypeface(typeface);
        techPatternText.setTypeface(typeface);
        techIndicatorText.setTypeface(typeface);

        keywordFlowLayout = rootView.findViewById(R.id.flow_layout_keywords);
        trendingRecycler = rootView.findViewById(R.id.rv_trending);
        screennerRecycler = rootView.findViewById(R.id.rv_screenner);
        techPatternRecycler = rootView.findViewById(R.id.rv_tech_pattern);
        techIndicatorRecycler = rootView.findViewById(R.id.rv_tech_indicator);


        // A single 7.5 dp spacing decoration object is added to both the pattern list and the
        // indicator list.
        VerticalSpacingDecoration verticalSpacingDecoration = new VerticalSpacingDecoration(DisplayUtil.dpToPx(mContext, 7.5f));
        // The tag adapter is built over the current keywords list, still empty at this point;
        // showAssistantData later replaces both the list and the adapter.
        keywordAdapter = new KeywordTagAdapter(keywords);
        keywordFlowLayout.setAdapter(keywordAdapter);

        trendingAdapter = new HotTrendingAdapter();
        // Trending items scroll horizontally with 15 dp edge-aware spacing, while the other three
        // lists are vertical.
        trendingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendingRecycler.addItemDecoration(new EdgeAwareSpacingDecoration(DisplayUtil.dpToPx(mContext, 15.0f)));
        trendingRecycler.setAdapter(trendingAdapter);

        screennerAdapter = new ScreenerAdapter();
        screennerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        screennerRecycler.setAdapter(screennerAdapter);

        techPatternAdapter = new TechPatternAdapter();
        techPatternRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        techPatternRecycler.addItemDecoration(verticalSpacingDecoration);
        techPatternRecycler.setAdapter(techPatternAdapter);

        techIndicatorAdapter = new TechIndicatorAdapter();
        techIndicatorRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        techIndicatorRecycler.addItemDecoration(verticalSpacingDecoration);
        techIndicatorRecycler.setAdapter(techIndicatorAdapter);
    }

    @Override
    public void loadData() {
        // Does nothing without a presenter; otherwise it only asks the presenter for the list and
        // draws nothing itself.
        if (presenter != null) {
            presenter.loadAIAssistantList();
        }
    }

    // The first call only clears the flag; later calls reload the data.
    public void refreshOnResume() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            loadData();
        }
    }

    @Override
    public void onResult(String target) {
        // A string delivered to this callback is treated as a URL and opened with the web view
        // activity's search launcher, using the context saved in initData.
        openUrl(target);
    }

    public void openUrl(String url) {
        WebViewActivity.launchSearch(mContext, url);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops network events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event; events reporting no network are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(AvailabilityState state) {
        if (state.isAvailable()) {
            loadData();
        }
    }

    @Override
    public void showAssistantData(AIAssistantData data) {
        // A null payload leaves the screen unchanged. Each section below is replaced only when its
        // list is non-null, so a response that lacks, for example, the screener list keeps the
        // screeners already shown.
        if (data == null) return;

        if (data.getKeywordList() != null) {
            keywords = data.getKeywordList();
            // The old tag adapter was built around the previous list, so a new adapter is built
            // over the new list and set on the flow layout.
            keywordAdapter = new KeywordTagAdapter(keywords);
            keywordFlowLayout.setAdapter(keywordAdapter);
        }

        if (data.getHotTrendingList() != null) {
            hotTrendingList = data.getHotTrendingList();
            trendingAdapter.setTrendings(hotTrendingList);
        }

        if (data.getScreennerList() != null) {
            screennerList = data.getScreennerList();
            screennerAdapter.setScreeners(screennerList);
        }

        if (data.getTechPatternList() != null) {
            techPatternList = data.getTechPatternList();
            techPatternAdapter.setPatterns(techPatternList);
        }

        if (data.getTechIndicatorList() != null) {
            techIndicatorList = data.getTechIndicatorList();
            techIndicatorAdapter.setIndicators(techIndicatorList);
        }
    }

    @Override
    public void showError(Exception exception) {
    }
}
