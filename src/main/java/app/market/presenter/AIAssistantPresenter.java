/*
 * Presenter for the AI assistant page. It builds its own AIAssistantModel and asks that model for
 * the list data.
 */
package app.market.presenter;

import app.mvp.base.BasePresenter;
import app.views.AiAssistantView;
import app.views.SettingsMarker;
import com.evtanix.usstock.mvp.model.AIAssistantModel;
import com.evtanix.usstock.mvp.model.imodel.IAIAssistantModel;

/**
 * 功能：AI引擎页面的Presenter
 */

public class AIAssistantPresenter extends BasePresenter<IAIAssistantModel, AiAssistantView> implements SettingsMarker {

    @Override
    public IAIAssistantModel createModel() {
        return new AIAssistantModel();
    }

    /**
     * 加载AI引擎数据
     */
    public void loadAIAssistantList() {
        // Each call creates a new callback, which sends the result straight to the presenter's
        // current view.
        getModel().requestAIAssistantListData(new AIAssistantCallback(this));
    }
}
