/*
 * Receives the loaded completions, possibly an empty list, or null together with an error.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError;

import java.util.List;

public interface MissionCompletionsListener {
    void onComplete(List<MissionCompletion> list, NPFError error);
}
