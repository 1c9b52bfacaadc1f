// Stand-in for the game's native library (the C++ engine and libsakasho): the Robolectric
// shadows in this package take each call from Java into the engine and record it here, in
// order, as "name(arg, ...)". The start prints the log; the tests read it.
package engine;

import java.util.ArrayList;
import java.util.List;

public final class NativeLog {

    private static final List<String> calls = new ArrayList<String>();

    private NativeLog() {
    }

    public static synchronized void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? ", " : "").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    public static synchronized List<String> calls() {
        return new ArrayList<String>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
