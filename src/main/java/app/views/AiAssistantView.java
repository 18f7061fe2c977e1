/*
 * Adds showing assistant data and showing an error to BaseView.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.AIAssistantData;

public interface AiAssistantView extends BaseView {
    void showAssistantData(AIAssistantData data);
    void showError(Exception ex);
}
