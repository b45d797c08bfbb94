// Stand-in for Google's mobile ads banner: no registry here serves it and ads are not rebuilt.
// It is a plain View that a layout can hold; loading does nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
