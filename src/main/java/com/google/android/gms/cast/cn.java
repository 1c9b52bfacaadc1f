/*
 * Reads and writes ApplicationMetadata to and from a Parcel as numbered fields. P walks the parcel
 * from its current position up to the end offset returned by zza.zzab. It switches on each field
 * header's number and keeps the value in a local, then builds the object once the offset is
 * reached. The static a writes the same numbers, 1 to 7, between zzb.zzac and zzb.zzH. The numbers
 * and value kinds in a and P must stay matched, or values land in the wrong constructor slot.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class cn
    implements Parcelable.Creator
{

    public cn()
    {
    }

    /**
     * Fields may arrive in any order, and one never seen keeps its start value. So a parcel
     * holding only fields 1 and 2 yields version j and id s, with every other argument 0 or null.
     */
    public ApplicationMetadata P(Parcel parcel)
    {
        Uri uri = null;
        int i = zza.zzab(parcel);
        int j = 0;
        String s = null;
        String s1 = null;
        ArrayList arraylist = null;
        ArrayList<String> arraylist1 = null;
        String s2 = null;
        do
        {
            if (parcel.dataPosition() >= i)
            {
                // Ending past the offset, rather than on it, means a field was read beyond the
                // declared size, so that case throws instead of returning.
                if (parcel.dataPosition() != i)
                {
                    throw new zza.zza((new StringBuilder()).append("Overread allowed size end=").append(i).toString(), parcel);
                } else
                {
                    return new ApplicationMetadata(j, s, s1, arraylist, arraylist1, s2, uri);
                }
            }
            int k = zza.zzaa(parcel);
            switch (zza.zzbA(k))
            {
            // Unknown field numbers are skipped with zza.zzb, so a parcel carrying extra fields
            // still reads.
            default:
                zza.zzb(parcel, k);
                break;

            case 1:
                j = zza.zzg(parcel, k);
                break;

            case 2:
                s = zza.zzo(parcel, k);
                break;

            case 3:
                s1 = zza.zzo(parcel, k);
                break;

            case 4:
                arraylist = zza.zzc(parcel, k, WebImage.CREATOR);
                break;

            case 5:
                arraylist1 = zza.zzC(parcel, k);
                break;

            case 6:
                s2 = zza.zzo(parcel, k);
                break;

            case 7:
                uri = zza.zza(parcel, k, Uri.CREATOR);
                break;
            }
        } while (true);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return P(parcel);
    }

    public ApplicationMetadata[] dI(int i)
    {
        return new ApplicationMetadata[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return dI(i);
    }

    /**
     * i is the flags value handed on to the Uri write of field 7.
     */
    static void a(ApplicationMetadata applicationmetadata, Parcel parcel, int i)
    {
        int j = zzb.zzac(parcel);
        zzb.zzc(parcel, 1, applicationmetadata.getVersionCode());
        zzb.zza(parcel, 2, applicationmetadata.getApplicationId(), false);
        zzb.zza(parcel, 3, applicationmetadata.getName(), false);
        zzb.zzc(parcel, 4, applicationmetadata.getImages(), false);
        zzb.zzb(parcel, 5, applicationmetadata.Pj, false);
        zzb.zza(parcel, 6, applicationmetadata.mc(), false);
        zzb.zza(parcel, 7, applicationmetadata.md(), i, false);
        zzb.zzH(parcel, j);
    }
}
