/*
 * Routes the result of the AI assistant data request back to the presenter's view. Data goes to
 * showAssistantData, and a failure is printed to the error stream and then passed to showError.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import com.evtanix.usstock.entity.AIAssistantData;

public class AIAssistantCallback implements Callbacks.ResultCallback<AIAssistantData> {
    public final AIAssistantPresenter presenter;

    public AIAssistantCallback(AIAssistantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AIAssistantData response) {
        presenter.getView().showAssistantData(response);
    }

    @Override
    public void onFailed(Exception error) {
        error.printStackTrace();
        presenter.getView().showError(error);
    }
}
