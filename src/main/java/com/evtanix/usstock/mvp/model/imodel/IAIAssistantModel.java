/*
 * Contract that fetches the AI assistant list and returns it through a ResultCallback.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.AIAssistantData;

public interface IAIAssistantModel extends Callbacks {
    void requestAIAssistantListData(ResultCallback<AIAssistantData> callback);
}
