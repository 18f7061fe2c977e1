/*
 * Opens a tapped news item in WebViewActivity after reporting analytics. URLs not starting with
 * "http" get a fixed host prefix; "https" URLs pass unchanged.
 */
package app.account;

import app.analytics.BehaviorTracker;

import com.evtanix.usstock.activity.WebViewActivity;
import com.evtanix.usstock.entity.News;

import app.stock.adapter.NewsAdapter;

public class NewsItemClickListener implements NewsAdapter.NewsClickCallback {

    public final NewsFragment fragment;

    public NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsClicked(int position, News news) {
        if (news == null) {
            return;
        }
        String url = news.getUrl();
        // A null URL would throw here, because only the news object is null-checked.
        if (!url.startsWith("http")) {
            url = String.format("%s%s", "http://news-host.example", url);
        }

        // The position is used as is, so the first item reports "news.rank0".
        String tag = String.format("%s%s", "news.rank", position);
        BehaviorTracker.reportBehaviorWithExtra(fragment.getActivity(), tag, "us_news_details");
        WebViewActivity.launch(fragment.getContext(), url, "");
    }
}
