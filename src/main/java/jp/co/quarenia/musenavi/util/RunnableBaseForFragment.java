package jp.co.quarenia.musenavi.util;

import android.support.v4.app.Fragment;

/**
 * Runs the wrapped work only while the fragment is still added to its activity, so work posted or
 * started from a fragment does nothing once the fragment is gone.
 */
public class RunnableBaseForFragment implements Runnable {
    private final Fragment fragment;
    private final Runnable runnable;

    public RunnableBaseForFragment(Fragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            runnable.run();
        }
    }
}
