/*
 * Reads and writes LaunchOptions to and from a Parcel using three numbered fields: 1 is the
 * version int, 2 a boolean and 3 the language string. R stops when the position reaches the end
 * offset from zza.zzab, and throws if it has gone beyond it. The static a writes the same three
 * numbers between zzb.zzac and zzb.zzH.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class cp
    implements Parcelable.Creator
{

    public cp()
    {
    }

    /**
     * A parcel lacking field 2 yields flag false, and one lacking field 3 yields a null language.
     */
    public LaunchOptions R(Parcel parcel)
    {
        String s = null;
        boolean flag = false;
        int i = zza.zzab(parcel);
        int j = 0;
        do
        {
            if (parcel.dataPosition() >= i)
            {
                if (parcel.dataPosition() != i)
                {
                    throw new zza.zza((new StringBuilder()).append("Overread allowed size end=").append(i).toString(), parcel);
                } else
                {
                    return new LaunchOptions(j, flag, s);
                }
            }
            int k = zza.zzaa(parcel);
            switch (zza.zzbA(k))
            {
            // Any other field number is skipped, so extra fields do not stop the read.
            default:
                zza.zzb(parcel, k);
                break;

            case 1:
                j = zza.zzg(parcel, k);
                break;

            case 2:
                flag = zza.zzc(parcel, k);
                break;

            case 3:
                s = zza.zzo(parcel, k);
                break;
            }
        } while (true);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return R(parcel);
    }

    public LaunchOptions[] dK(int i)
    {
        return new LaunchOptions[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return dK(i);
    }

    /**
     * Field 2 comes from mL(); the order of these writes follows the case order in R.
     */
    static void a(LaunchOptions launchoptions, Parcel parcel, int i)
    {
        int j = zzb.zzac(parcel);
        zzb.zzc(parcel, 1, launchoptions.getVersionCode());
        zzb.zza(parcel, 2, launchoptions.mL());
        zzb.zza(parcel, 3, launchoptions.getLanguage(), false);
        zzb.zzH(parcel, j);
    }
}
