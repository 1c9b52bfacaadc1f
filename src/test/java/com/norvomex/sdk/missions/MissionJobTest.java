package com.norvomex.sdk.missions;

import android.app.Activity;

import com.norvomex.sdk.Npf;

import npf.AccountServer;
import npf.BaaSServer;
import npf.MembersServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Set-up of the mission job tests: the NPF servers with mission m1, the mission UI, a signed-in user and the game's activity. */
public abstract class MissionJobTest {
    BaaSServer baas;
    AccountServer accounts;
    MembersServer members;
    Activity game;

    @Before
    public void start() throws Exception {
        baas = BaaSServer.start();
        accounts = AccountServer.start();
        members = Npf.members();
        members.addMission("m1", "Clear stage 1", "Clear the first stage", new JSONObject().put("coin", 10));
        Npf.signIn();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        baas.stop();
        accounts.stop();
        members.stop();
    }
}
