package jp.obtarel.sakasho.core;

import static jp.obtarel.sakasho.core.SakashoSystemTest.createPlayer;

import java.util.List;

import org.junit.After;
import org.junit.Before;

/** Set-up of the Sakasho job tests: the system started as the engine starts it, with a player in session. */
public abstract class SakashoJobTest {
    final SakashoSystemTest system = new SakashoSystemTest();

    @Before
    public void start() throws Exception {
        system.start();
        createPlayer(1);
    }

    @After
    public void stop() {
        system.stop();
    }

    /** What the game server received since it had received {@code before} requests. */
    List<String> requestsSince(int before) {
        List<String> requests = system.server.requests();
        return requests.subList(before, requests.size());
    }
}
