/*
 * Called when the mission dialog closes, or when `show` refuses to open a second dialog.
 */
package com.norvomex.sdk.missions;

import com.jaldavan.npf.sdk.NPFError;

public interface MissionDialogCallback {
    void onComplete(NPFError error);
}
