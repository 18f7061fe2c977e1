/*
 * Loads one page of news for a channel by building the request URL and enqueuing a GET whose
 * NewsResponseCallback gets this model and the caller's callback.
 */
package com.evtanix.usstock.mvp.model;

import android.text.TextUtils;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.mvp.base.Callbacks;
import app.market.net.callback.NewsResponseCallback;
import app.util.AmLog;

import com.evtanix.usstock.entity.NewsData;
import com.evtanix.usstock.mvp.model.imodel.INewsModel;

public class NewsModel implements INewsModel {
    public static final String TAG = "NewsModel";

    @Override
    public void loadNewsByPage(String requestUrl
            , String channel, int page, final Callbacks.ResultCallback<NewsData> callback) {
        // An empty channel returns with no request and no callback call, even when requestUrl is
        // set.
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        String url = generateNewsUrl(requestUrl, channel, page);
        AmLog.d(TAG, "news url = " + url);

        HttpRequest request = HttpClientFactory.get();
        request.url(url);

        ((HttpSession) request).buildCall(null).enqueue(new NewsResponseCallback(this, callback));
    }

    private String generateNewsUrl(String moreUrl, String channel, int page) {
        String url;
        // With no requestUrl, the path is channel_page.json under the news list path, e.g. channel
        // tech and page 3 give tech_3.json. Otherwise requestUrl is appended as-is to the host, so
        // it must start with a slash.
        if (TextUtils.isEmpty(moreUrl)) {
            url = String.format("%s%s_%s.json", "http://stock-api.example/news/listv4/us/"
                    , channel, page);
        } else {
            url = String.format("%s%s", "http://stock-api.example", moreUrl);
        }

        return url;
    }


}
