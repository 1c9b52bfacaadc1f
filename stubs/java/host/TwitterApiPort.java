// The host's part for the tests (registered with Surefire as a JUnit listener): before the first
// test, reserves a free port on 127.0.0.1 for the Twitter API stand-in and points twitter4j at it.
// twitter4j reads its configuration once per class loader, and Robolectric shares one among the
// test classes, so this must come before any test starts AULActivity; tests then start
// twitter.TwitterApiServer, which takes the port twitter4j is pointed at.
package host;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import twitter.TwitterApiServer;

public class TwitterApiPort extends RunListener {

    @Override
    public void testRunStarted(Description description) throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            TwitterApiServer.configure(socket.getLocalPort());
        }
    }
}
