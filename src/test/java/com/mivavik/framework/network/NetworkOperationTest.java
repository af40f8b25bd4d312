/*
 * Calls NetworkOperation.networkCommunication directly against a local StubServer over HTTPS:
 * first to sign in, then to fetch the first page of projects with the returned token. The response
 * body is not returned as text. It is saved to a file whose path getNetworkStreamFilePath gives,
 * and read parses that file with the app's shared Gson. setUp must point WebApi at the server
 * before any request, and tearDown clears the domain property and rebuilds the domain after the
 * server stops serving.
 */
package com.mivavik.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import network.NetworkMonitor;
import stubserver.StubServer;

/** Sign-in and the project list through the app's NetworkOperation, against the web-service replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkOperationTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        // Port 0 lets the server pick a free port, which reaches WebApi only through the
        // app.domain property.
        server = StubServer.start(0, new File("stubs/server/data"));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("app.domain", server.url());
        WebApi.getInstance().setDomainName(0);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.domain");
        WebApi.getInstance().setDomainName(0);
        server.stop();
    }

    /**
     * Both credentials are sent encrypted with Encryption; the status and the server's error code
     * come back through getCustError, and the token through the response headers.
     */
    private ServerResponse signIn(String loginId, String password) {
        // The headers LoginFragment sends.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("LoginId", Encryption.getInstance().encryptString(loginId));
        headers.put("Password", Encryption.getInstance().encryptString(password));
        headers.put("IsExpirable", "false");
        return NetworkOperation.getInstance(app).networkCommunication(WebApi.getInstance().getAuthenticationUrl(),
                headers, new JSONObject(), new JSONArray(), true, true);
    }

    /**
     * The try-with-resources closes the reader even when Gson fails to parse the file.
     */
    private static <T> T read(String path, Class<T> type) throws Exception {
        try (Reader reader = new FileReader(path)) {
            return FrameworkUtil.getGsonInstance().fromJson(reader, type);
        }
    }

    @Test
    public void signsInAndReadsBackTheProjectList() throws Exception {
        ServerResponse login = signIn("ann@example.test", "site-pass-1");

        assertEquals(200, login.getCustError().getmHttpStatusCode());
        String token = login.getServerResponseStr().getmHeaderInfo().get("Tokenkey");
        assertNotNull(token);
        // The signed-in user's id, 11, is the same id the job tests store as their user.
        ProjectsUser user = read(login.getServerResponseStr().getNetworkStreamFilePath(), ProjectsUser.class);
        assertEquals(11L, user.getPWUserID().longValue());

        // The request ProjectInfoDownloaderService makes for the first page.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("TokenKey", token);
        headers.put("PerPage", "20");
        headers.put("Page", "1");
        ServerResponse list = NetworkOperation.getInstance(app).networkCommunication(
                WebApi.getInstance().getProjectCRUDUrl() + "?orderBy=0&start=", headers, new JSONObject(), new JSONArray(), true, false);

        assertEquals(200, list.getCustError().getmHttpStatusCode());
        // Max-Page comes back as a header; 1 means these two projects are the whole list.
        assertEquals("1", list.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
        SkysiteProjects[] projects = read(list.getServerResponseStr().getNetworkStreamFilePath(), SkysiteProjects[].class);
        assertEquals(2, projects.length);
        assertEquals("Harbour Office", projects[0].getProjectName());
        assertEquals("River School", projects[1].getProjectName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() {
        ServerResponse login = signIn("ann@example.test", "not-her-password");

        assertEquals(401, login.getCustError().getmHttpStatusCode());
        // A refusal is still a full response: status 401, custom code 2, no Tokenkey header, and
        // the server's count of login attempts left.
        assertEquals(2, login.getCustError().getmCustomErrorCode());
        assertFalse(login.getServerResponseStr().getmHeaderInfo().containsKey("Tokenkey"));
        assertEquals("4", login.getServerResponseStr().getmHeaderInfo().get("RemainingLoginAttemptCount"));
    }
}
