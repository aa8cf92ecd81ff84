/*
 * AdListener subclass that keeps a Context and overrides the loaded, failed, opened, closed and
 * left-application callbacks with empty bodies, so none of these ad events triggers anything.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private Context mContext;

    /**
     * Creates a new ToastAdListener.
     *
     * @param context A context.
     */
    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
