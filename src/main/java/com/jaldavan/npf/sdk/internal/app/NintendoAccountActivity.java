/*
 * Runs the browser leg of the Nintendo Account sign-in. Started without data, it opens the
 * accounts host's authorize URL with the queryParameter extra. The redirect comes back as intent
 * data, either to a new instance through onCreate or to this one through onNewIntent. Each path
 * ends in redirect, which hands the URI, or null, to NintendoAccountImpl and finishes.
 */
package com.jaldavan.npf.sdk.internal.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jaldavan.npf.sdk.internal.config.ApiUrls;
import com.jaldavan.npf.sdk.internal.impl.NintendoAccountImpl;

/**
 * Opens the accounts server's sign-in page in the browser and receives its redirect
 * (npf&lt;clientId&gt;://auth#...). Coming back without a redirect counts as a cancel.
 */
public class NintendoAccountActivity extends Activity {
    private boolean browserOpened;
    private boolean redirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            redirect(data);
            return;
        }
        String url = "https://" + ApiUrls.getAccountsHost() + "/connect/1.0.0/authorize?"
                + getIntent().getStringExtra("queryParameter");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        redirect(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate and only sets the flag. A later one means the user
        // came back from the browser, so with no redirect yet it reports null.
        if (browserOpened && !redirected) {
            redirect(null);
        }
        browserOpened = true;
    }

    private void redirect(Uri uri) {
        // onResume also follows onNewIntent, so this flag must be set first or that onResume would
        // report a second time.
        redirected = true;
        NintendoAccountImpl.getInstance().handleRedirect(uri);
        finish();
    }
}
