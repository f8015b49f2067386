package jp.co.quarenia.musenavi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scrolling text area of the work detail layout.
 */
public class ScrollTextView extends ScrollView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
