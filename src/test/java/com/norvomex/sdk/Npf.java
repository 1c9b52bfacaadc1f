package com.norvomex.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.npf.sdk.BaaSSignInTest;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.NintendoAccountSignInTest;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import com.norvomex.sdk.config.ConfigManager;
import com.norvomex.sdk.missions.MissionUi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import npf.MembersServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The NPF SDK as the game brings it up: started, signed in, and with a linked Nintendo Account. */
public class Npf {
    public static final List<String> sounds = new ArrayList<>();

    /** The members servers, and the mission UI as the game starts it in a new process (with its strings). */
    public static MembersServer members() throws Exception {
        MembersServer members = MembersServer.start();
        forgetMissionUi();
        MissionUi.init(RuntimeEnvironment.getApplication(), sounds::add);
        await(() -> !ConfigManager.getInstance().getResponseString("membersWebViewTitle").isEmpty());
        return members;
    }

    /** A new process: the mission UI's settings and strings are not in memory yet. */
    public static void forgetMissionUi() throws Exception {
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper and its clock until the condition holds, as the app's main thread would. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /** A new process with a new device account, signed in to BaaS. */
    public static BaaSUser signIn() throws Exception {
        BaaSSignInTest.startSdk();
        NPFSDK.resetDeviceAccount();
        NPFSDK.resetNintendoAccountLogin();
        final BaaSUser[] user = new BaaSUser[1];
        NPFSDK.retryBaaSAuth((baaSUser, account, error) -> user[0] = baaSUser);
        await(() -> user[0] != null);
        return user[0];
    }

    /** The user signs in to the Nintendo Account login in the browser, and the account is linked. */
    public static NintendoAccount signInNintendoAccount(Activity game, String login) throws Exception {
        final Object[] result = new Object[2];
        NPFSDK.authorizeByNintendoAccount(game, null, null, (account, error) -> result[0] = account);
        logIn(game, login);
        await(() -> result[0] != null);
        NintendoAccount account = (NintendoAccount) result[0];
        NPFSDK.getCurrentBaaSUser().linkNintendoAccount(account.getIdToken(), error -> result[1] = "done");
        await(() -> result[1] != null);
        return account;
    }

    /** The user signs in to the Nintendo Account login that the game opened in the browser. */
    public static void logIn(Activity game, String login) throws Exception {
        NintendoAccountSignInTest.openSignInPage(game, login, "");
    }

    /** The first view of the type in the tree of root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
