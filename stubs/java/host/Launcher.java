// The host's part in starting the program: Android itself is Robolectric here. Starts the
// Twitter API stand-in (twitter.TwitterApiServer, which points twitter4j at itself), launches
// AULActivity as Android would (create, start, resume, then pause, stop, destroy) and prints
// what the native engine stand-in received on the way (engine.NativeLog). The NPF server
// stand-ins (npf.*) and the game server stand-in (SakashoServer) run meanwhile; the npf.* host
// properties and the Sakasho base URL point at them.
package host;

import android.os.Looper;

import engine.NativeLog;

import jp.co.jaldavan.AULActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import twitter.TwitterApiServer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TwitterApiServer.start();
        npf.BaaSServer.start();
        npf.AccountServer.start();
        npf.MembersApiServer.start();
        System.setProperty("sakasho.baseUrl", SakashoServer.start().baseUrl());
        System.setProperty("sakasho.debugBuild", "true");
        ActivityController<AULActivity> controller = Robolectric.buildActivity(AULActivity.class);
        controller.create().start().resume().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AULActivity resumed: " + AULActivity.isRunning());
        controller.pause().stop().destroy();
        System.out.println("native engine log:");
        for (String call : NativeLog.calls()) {
            System.out.println("  " + call);
        }
    }
}
