package com.hx.nfc.library.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator behind RAToken.CREATOR. createFromParcel reads nothing from the parcel. The private
 * static helpers do the same as the two overrides.
 */
final class RATokenCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int arg0) {
        return new RAToken[arg0];
    }

    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new RAToken(arg0);
    }

    private static RAToken createToken(Parcel par1Parcel) {
        return new RAToken(par1Parcel);
    }

    private static RAToken[] newTokenArray(int par1) {
        return new RAToken[par1];
    }

}
