/*
 * Fetches the assistant list with a GET to a fixed JSON address. The reply goes to
 * AIAssistantCallback, which receives this model and the caller's callback.
 */
package com.evtanix.usstock.mvp.model;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.market.net.callback.AIAssistantCallback;
import app.util.AmLog;

import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.mvp.model.imodel.IAIAssistantModel;

public class AIAssistantModel implements IAIAssistantModel {
    public static final String TAG = "AIAssistantModel";

    @Override
    public void requestAIAssistantListData(ResultCallback<AIAssistantData> callback) {
        String url = "http://ai.example/webapp/api/assistant.json";
        AmLog.d(TAG, "ai assistant url = " + url);

        // The request from the factory is cast to HttpSession to build the call, so this GET
        // request has to be an HttpSession.
        HttpRequest request = HttpClientFactory.get();
        request.url(url);

        ((HttpSession) request).buildCall(null).enqueue(new AIAssistantCallback(this, callback));
    }
}
