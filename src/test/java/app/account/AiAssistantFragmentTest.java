/*
 * Robolectric tests of AiAssistantFragment in a plain FragmentActivity, with StubServer running
 * for the whole class. Before each test, openTab adds the fragment and pumps the main looper until
 * the keyword tags arrive. The tests check the list counts. They check that a keyword, a list row
 * or the search box starts WebViewActivity with the query URL-encoded. They also check that a
 * request to an unreachable host ends in onFailed. closeTab takes the activity through pause, stop
 * and destroy after each test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.evtanix.usstock.TestSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.WebViewActivity;
import com.evtanix.usstock.entity.AIAssistantData;
import com.evtanix.usstock.mvp.model.AIAssistantModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.base.network.ServerConfig;
import app.mvp.base.Callbacks;
import stubs.server.StubServer;

/** The AI tab (J9) against the replacement server's stubs/data/ai_assistant.json. */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantFragmentTest {

    /**
     * Expected start of the target_url extra; the query follows it with spaces encoded as %20.
     */
    private static final String SEARCH = "http://ai.example/webapp/?source=app_search&place=webapp&original=app&query=";
    private ActivityController<FragmentActivity> host;
    private View root;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void openTab() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AiAssistantFragment ai = AiAssistantFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ai).commitNow();
        root = ai.getView();
        // Polls up to 200 rounds of 25ms. The sleep gives real time to work off the main looper,
        // and idleFor advances the looper by 25ms and runs what is due. If no tags arrive, the
        // loop simply ends and the asserts fail.
        for (int i = 0; i < 200 && ((TagFlowLayout) root.findViewById(R.id.flow_layout_keywords)).getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @After
    public void closeTab() {
        host.pause().stop().destroy();
    }

    private String nextSearch() {
        // Robolectric removes the intent it returns, so each call checks the next screen started
        // after the previous one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("target_url");
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    @Test
    public void showsServerDataAndKeywordOpensItsSearchPage() {
        TagFlowLayout tags = root.findViewById(R.id.flow_layout_keywords);
        assertEquals(4, tags.getChildCount());
        assertEquals("NVDA earnings", ((TextView) tags.getChildAt(2).findViewById(R.id.tv_keyword_name)).getText().toString());
        assertEquals(View.VISIBLE, tags.getChildAt(2).findViewById(R.id.iv_fire).getVisibility());
        assertEquals(3, list(R.id.rv_trending).getAdapter().getItemCount());
        assertEquals(3, list(R.id.rv_screenner).getAdapter().getItemCount());
        assertEquals(3, list(R.id.rv_tech_pattern).getAdapter().getItemCount());
        assertEquals(2, list(R.id.rv_tech_indicator).getAdapter().getItemCount());

        tags.getChildAt(0).performClick();
        // The first tag is expected to be the keyword AAPL price target.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SEARCH + "AAPL%20price%20target", search.getStringExtra("target_url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, search).setup().get();
        // The test expects the web screen to load the same path and query on
        // ServerConfig.httpBase() rather than on the ai.example host.
        assertEquals(ServerConfig.httpBase() + "/webapp/?source=app_search&place=webapp&original=app&query=AAPL%20price%20target",
                shadowOf(page.webFragment.webView).getLastLoadedUrl());
    }

    /** Rows report through StringCallback (trending by onCallback, the others by onItemClick); the search box by its IME action. */
    @Test
    public void rowsAndSearchBoxOpenTheirSearch() {
        // Row 1 of trending is expected to be Electric vehicles and row 0 of the indicator list
        // MACD Buy.
        list(R.id.rv_trending).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SEARCH + "Electric%20vehicles", nextSearch());
        list(R.id.rv_tech_indicator).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SEARCH + "MACD%20Buy", nextSearch());

        EditText box = root.findViewById(R.id.edit_ai_search);
        box.setText("TSLA news");
        // Calling onEditorAction with the search action acts as the keyboard's search key would,
        // running the box's editor action listener.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SEARCH + "TSLA%20news", nextSearch());
    }

    /** With the server out of reach the request ends in onFailed, as the presenter's callback expects. */
    @Test
    public void unreachableServerReportsFailure() throws Exception {
        // Sets usstock.host to the IPv6 loopback address; the finally block clears it, so later
        // tests see the default host.
        System.setProperty("usstock.host", "[::1]");
        // A one-element array lets the anonymous callback store the exception, because a captured
        // local must be effectively final.
        Exception[] failed = {null};
        try {
            new AIAssistantModel().requestAIAssistantListData(new Callbacks.ResultCallback<AIAssistantData>() {
                @Override
                public void onSuccess(AIAssistantData data) {
                }

                @Override
                public void onFailed(Exception ex) {
                    failed[0] = ex;
                }
            });
            // Waits until onFailed has stored an exception, or until waitFor gives up.
            waitFor(() -> failed[0] != null, "onFailed");
        } finally {
            System.clearProperty("usstock.host");
        }
        assertNotNull(failed[0]);
    }
}
