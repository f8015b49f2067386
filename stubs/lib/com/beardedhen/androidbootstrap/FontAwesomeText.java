/*
 * Stand-in for the FontAwesomeText view of the Android Bootstrap library 1.x, which no registry
 * serves. It has no icon font: it shows the named icons that the app uses as plain text signs.
 */
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {

    public FontAwesomeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the icon of that name ("fa-play", "fa-pause"); an unknown name shows as itself.
     */
    public void setIcon(String icon) {
        if ("fa-play".equals(icon)) {
            setText("\u25B6");
        } else if ("fa-pause".equals(icon)) {
            setText("\u275A\u275A");
        } else {
            setText(icon);
        }
    }
}
