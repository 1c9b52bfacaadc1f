package com.norvomex.sdk.missions;

/**
 * Passed to ConfigManager.initialize by MissionUi.init.
 */
public interface SoundListener {
    /**
     * 効果音再生のリクエストを通知します。
     *
     * @param path 再生する音のパス。
     */
    void onSoundRequest(String path);
}
