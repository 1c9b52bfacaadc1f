package jp.co.jaldavan;

/** State of a post to an SNS, polled by the native side. */
enum PostState {
    NONE, POSTING, POSTED, ERROR, FATAL_ERROR, CANCELED
}
