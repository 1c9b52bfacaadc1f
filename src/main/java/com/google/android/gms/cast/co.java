/*
 * Reads and writes CastDevice to and from a Parcel as ten numbered fields. Q loops from the
 * current position to the end offset from zza.zzab, switching on each header's field number and
 * storing the value in a local. It builds the device once the offset is reached exactly. The
 * static a writes fields 1 to 10 in order between zzb.zzac and zzb.zzH. The locals are named out
 * of field order, but the constructor call lists them by field number: k, s4, s5, s6, s, s1, j,
 * arraylist, l, j1.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class co
    implements Parcelable.Creator
{

    public co()
    {
    }

    public CastDevice Q(Parcel parcel)
    {
        String s = null;
        int i = zza.zzab(parcel);
        int j = 0;
        int k = 0;
        int l = 0;
        String s1 = null;
        ArrayList arraylist = null;
        int j1 = 0;
        String s4 = null;
        String s5 = null;
        String s6 = null;
        do
        {
            // A read that ends past i means a field overran the declared size, and it throws;
            // ending exactly on i returns.
            if (parcel.dataPosition() >= i)
            {
                if (parcel.dataPosition() != i)
                {
                    throw new zza.zza((new StringBuilder()).append("Overread allowed size end=").append(i).toString(), parcel);
                } else
                {
                    // Any field absent from the parcel is passed as 0 or null; for example, a
                    // parcel lacking field 8 gives a null image list.
                    return new CastDevice(k, s4, s5, s6, s, s1, j, arraylist, l, j1);
                }
            }
            int i1 = zza.zzaa(parcel);
            switch (zza.zzbA(i1))
            {
            // Unrecognised field numbers are skipped rather than rejected.
            default:
                zza.zzb(parcel, i1);
                break;

            case 1:
                k = zza.zzg(parcel, i1);
                break;

            case 2:
                s4 = zza.zzo(parcel, i1);
                break;

            case 3:
                s5 = zza.zzo(parcel, i1);
                break;

            case 4:
                s6 = zza.zzo(parcel, i1);
                break;

            case 5:
                s = zza.zzo(parcel, i1);
                break;

            case 6:
                s1 = zza.zzo(parcel, i1);
                break;

            case 7:
                j = zza.zzg(parcel, i1);
                break;

            case 8:
                arraylist = zza.zzc(parcel, i1, WebImage.CREATOR);
                break;

            case 9:
                l = zza.zzg(parcel, i1);
                break;

            case 10:
                j1 = zza.zzg(parcel, i1);
                break;
            }
        } while (true);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return Q(parcel);
    }

    public CastDevice[] dJ(int i)
    {
        return new CastDevice[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return dJ(i);
    }

    /**
     * Field 3 is written from the PN field directly, while the others use accessors; the int
     * fields 1, 7, 9 and 10 take no null flag.
     */
    static void a(CastDevice castdevice, Parcel parcel, int i)
    {
        int j = zzb.zzac(parcel);
        zzb.zzc(parcel, 1, castdevice.getVersionCode());
        zzb.zza(parcel, 2, castdevice.getDeviceId(), false);
        zzb.zza(parcel, 3, castdevice.PN, false);
        zzb.zza(parcel, 4, castdevice.mm(), false);
        zzb.zza(parcel, 5, castdevice.mn(), false);
        zzb.zza(parcel, 6, castdevice.mo(), false);
        zzb.zzc(parcel, 7, castdevice.mp());
        zzb.zzc(parcel, 8, castdevice.mq(), false);
        zzb.zzc(parcel, 9, castdevice.getCapabilities());
        zzb.zzc(parcel, 10, castdevice.getStatus());
        zzb.zzH(parcel, j);
    }
}
