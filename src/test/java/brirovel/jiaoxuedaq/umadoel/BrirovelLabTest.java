/*
 * Robolectric tests that call BrirovelLab.get against a local MockWebServer and check the form
 * body it posts. The server starts on the port of the surllogin string resource so the request
 * reaches it, and callback results land in a blocking queue that each test polls.
 */
package brirovel.jiaoxuedaq.umadoel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import brirovel.jiaoxuedaq.R;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrirovelLabTest implements BrirovelLab.VolleyCallback {
    private final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Override
    public void onSuccess(String result) { replies.add(result); }
    @Override
    public void onFailure(java.io.IOException e) { replies.add("failed"); }

    /**
     * Serves one "ok" reply, waits up to ten seconds for onSuccess, then returns the body the
     * server received.
     */
    private String post(Boolean is_contenturl) throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.start(HttpUrl.get(app.getString(R.string.surllogin)).port());
            BrirovelLab.get(app, this, "t1", "1", "news", 20, is_contenturl);
            assertEquals("ok", replies.poll(10, TimeUnit.SECONDS));
            return server.takeRequest().getBody().readUtf8();
        }
    }

    @Test
    public void listPageSendsCategorySavedSearchAndCount() throws Exception {
        assertEquals("FENLEI=news&SEARCH=&INITCOUNT=20&ISCONTENT=false", post(false));
        // Once a cur_search value is saved in the default preferences, the SEARCH field carries
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cur_search", "abc").commit();
        assertEquals("FENLEI=news&SEARCH=abc&INITCOUNT=20&ISCONTENT=false", post(false));
    }

    @Test
    public void contentSendsOnlyTitle() throws Exception {
        assertEquals("BIAOTI=t1&ISCONTENT=true", post(true));
        // The server from post is closed when post returns, so this request fails and reaches
        // onFailure.
        BrirovelLab.get(app, this, "t1", "1", "news", 20, true);
        assertEquals("failed", replies.poll(10, TimeUnit.SECONDS));
    }
}
