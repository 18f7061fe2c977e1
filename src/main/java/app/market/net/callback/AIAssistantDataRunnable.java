/*
 * Runs after AIAssistantCallback has parsed a reply and delivers that single result to the outer
 * callback's ResultCallback.
 */
package app.market.net.callback;

import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.entity.base.USResponse;

public class AIAssistantDataRunnable implements Runnable {

    public final AIAssistantCallback outer;

    public final USResponse aiResponse;

    public AIAssistantDataRunnable(AIAssistantCallback outer, USResponse aiResponse) {
        this.outer = outer;
        this.aiResponse = aiResponse;
    }

    @Override
    public void run() {
        // A null response and a response whose data is null both end in onFailed. The cast is
        // valid because the parse used USResponse<AIAssistantData>.
        AIAssistantData aiAssistantData = aiResponse != null ? (AIAssistantData) aiResponse.getData() : null;
        if (aiAssistantData != null) {
            outer.callback.onSuccess(aiAssistantData);
        } else {
            outer.callback.onFailed(new Exception("aiAssistantData = null"));
        }
    }
}
