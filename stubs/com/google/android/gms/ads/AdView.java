// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a load shows a solid placeholder of the banner's size. A destroyed banner loads nothing. */
public class AdView extends View {
    private AdListener listener = new AdListener() {
    };
    private AdSize size;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in serves every ad unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        setBackgroundColor(Color.rgb(46, 125, 50));
        listener.onAdLoaded();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }

    public boolean isPaused() {
        return paused;
    }

    /** Pauses the banner. */
    public void a() {
        paused = true;
    }

    /** Resumes the banner. */
    public void b() {
        paused = false;
    }

    /** Destroys the banner: it shows and loads nothing more. */
    public void c() {
        destroyed = true;
        setBackground(null);
    }
}
