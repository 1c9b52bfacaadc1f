// The host's part in starting the program: Android itself is Robolectric here. Starts the
// Twitter API stand-in (twitter.TwitterApiServer, which points twitter4j at itself), launches
// AULActivity as Android would (create, start, resume, then pause, stop, destroy) and prints
// what the native engine stand-in received on the way (engine.NativeLog). The NPF server
// stand-ins (npf.*: BaaS, accounts, members API and web) and the game server stand-in
// (SakashoServer) run meanwhile; the npf.* host properties and the Sakasho base URL point at
// them. Once the activity runs, it calls PlatformBridge.sakashoSystemInitialize by name as the
// native engine does, and waits for the BaaS sign-in it starts to reach the engine.
package host;

import android.app.Activity;
import android.os.Looper;

import engine.NativeLog;

import java.lang.reflect.Method;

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
        npf.BaaSServer baas = npf.BaaSServer.start();
        npf.AccountServer.start();
        npf.MembersServer.start();
        System.setProperty("sakasho.baseUrl", SakashoServer.start(baas).baseUrl());
        System.setProperty("sakasho.debugBuild", "true");
        ActivityController<AULActivity> controller = Robolectric.buildActivity(AULActivity.class);
        controller.create().start().resume().visible();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AULActivity resumed: " + AULActivity.isRunning());
        Method initialize = Class.forName("jp.obtarel.sakasho.core.PlatformBridge").getMethod("sakashoSystemInitialize",
                Activity.class, String.class, String.class, int.class, String.class, String.class);
        initialize.setAccessible(true);
        initialize.invoke(null, controller.get(), "1.0", "1.0", 0, "zaaa", "common-key");
        for (int i = 0; i < 500 && NativeLog.calls().stream().noneMatch(call -> call.startsWith("nativeBaaSAuthUpdate(")); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        System.out.println("native engine log:");
        for (String call : NativeLog.calls()) {
            System.out.println("  " + call);
        }
    }
}
