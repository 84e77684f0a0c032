/*
 * A plain View subclass with no drawing or state of its own, and only the Context constructor
 * defined.
 */
package com.callevik.rider.Helpers.RatingBar;

import android.content.Context;
import android.view.View;

/** A rating bar view; the app only declares a field of this type. */
public class SimpleRatingBar extends View {

    public SimpleRatingBar(Context context) {
        super(context);
    }
}
