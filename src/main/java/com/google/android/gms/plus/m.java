/*
 * Click handler for l's child view. It reads the Intent stored as the child's tag. If a listener
 * was given, the Intent goes to that n listener; otherwise to its own P. P starts the Intent for a
 * result using the button's request code.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class m implements View.OnClickListener, n {
    private final n bwM;
    final l bwN;

    public m(l button, n listener) {
        this.bwN = button;
        this.bwM = listener;
    }

    @Override
    public void onClick(View view) {
        Intent intent = (Intent) this.bwN.bwI.getTag();
        if (this.bwM != null) {
            this.bwM.P(intent);
        } else {
            P(intent);
        }
    }

    @Override
    public void P(Intent intent) {
        Context context = this.bwN.getContext();
        // Nothing happens if the context is not an Activity or no intent was set.
        if ((context instanceof Activity) && intent != null) {
            ((Activity) context).startActivityForResult(intent, this.bwN.bwK);
        }
    }
}
