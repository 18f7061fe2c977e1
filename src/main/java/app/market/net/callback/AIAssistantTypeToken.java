/*
 * Gives Gson the generic type USResponse<AIAssistantData>. TypeToken reads that type from the
 * declared superclass, not from the outer reference.
 */
package app.market.net.callback;

import com.google.gson.reflect.TypeToken;
import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.entity.base.USResponse;

public class AIAssistantTypeToken extends TypeToken<USResponse<AIAssistantData>> {

    public final AIAssistantCallback outer;

    public AIAssistantTypeToken(AIAssistantCallback outer) {
        this.outer = outer;
    }
}
