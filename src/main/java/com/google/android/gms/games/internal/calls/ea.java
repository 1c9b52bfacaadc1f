package com.google.android.gms.games.internal.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quest;

class ea implements com.google.android.gms.games.quest.g {

    final dz asr;
    final Status Nm;

    ea(dz owner, final Status status) {
        this.asr = owner;
        this.Nm = status;
    }

    @Override
    public Status getStatus() {
        return Nm;
    }

    /**
     * No quest on failure: always returns null.
     */
    @Override
    public Quest vL() {
        return null;
    }
}
