/*
 * Runs a Play services availability check on a background thread and delivers the outcome on the
 * main thread. e turns the success or exception of a_2.aR into an int status, and c maps that code
 * to one of the two callback methods.
 */
package com.google.android.gms.f;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

// Checks Play services in the background and reports the status code to the callback.
final class b extends AsyncTask {
    final c bzG;
    final Context zzqV;

    b(Context context, c availabilityCallback) {
        this.zzqV = context;
        this.bzG = availabilityCallback;
    }

    protected void c(Integer num) {
        if (num.intValue() == 0) {
            this.bzG.RP();
        } else {
            // Any non-zero code goes to b together with the Intent that
            // GooglePlayServicesUtil.zzaT returns for it; for example, a repairable failure with
            // code 2 reaches b(2, intent).
            this.bzG.b(num.intValue(), GooglePlayServicesUtil.zzaT(num.intValue()));
        }
    }

    protected Integer e(Void... voidArr) {
        try {
            a_2.aR(this.zzqV);
            return Integer.valueOf(0);
        } catch (GooglePlayServicesRepairableException e) {
            return Integer.valueOf(e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e2) {
            return Integer.valueOf(e2.errorCode);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return e((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        c((Integer) obj);
    }
}
