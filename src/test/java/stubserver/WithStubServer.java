package stubserver;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that talk to the server stand-in: before each test it starts the stand-in on a
 * free port and points the app's one server setting (city.server.url) at it; after the test it stops it.
 */
public abstract class WithStubServer {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("city.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
