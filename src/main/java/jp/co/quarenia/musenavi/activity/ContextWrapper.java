package jp.co.quarenia.musenavi.activity;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a screen's base context so that its resources use the saved language.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
