package com.norvomex.sdk.friends;

/**
 * Declares no fields or methods.
 */
class FriendCandidateMarker {
}
