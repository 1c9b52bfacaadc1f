package com.norvomex.sdk.friends;

import com.jaldavan.npf.sdk.NPFError;

public interface FriendCandidateListener {
    /**
     * finished is true once the search has expired or reached its limit. On failure
     * friendCandidate is null and error is set.
     */
    void onComplete(FriendCandidate friendCandidate, boolean finished, NPFError error);
}
