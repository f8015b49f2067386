package jp.co.quarenia.musenavi.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Base fragment. HANDLER posts to the main thread.
 */
public class BaseFragment extends Fragment {

    protected final Handler HANDLER = new Handler(Looper.getMainLooper());

    public BaseFragment() {
        super();
    }

    protected Fragment getFragment() {
        return this;
    }
}
