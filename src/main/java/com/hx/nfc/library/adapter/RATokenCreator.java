package com.hx.nfc.library.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RAToken: createFromParcel builds a token through the Parcel constructor,
 * and newArray returns an RAToken array of the requested size.
 */
final class RATokenCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new RAToken[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new RAToken(source);
    }

    private static RAToken createToken(Parcel source) {
        return new RAToken(source);
    }

    private static RAToken[] newTokenArray(int size) {
        return new RAToken[size];
    }

}
