/*
 * Checks that the database key round-trips through the default preferences, stored as lowercase
 * hex that differs from the plain key's hex.
 */
package jp.co.quarenia.musenavi.util;

import static jp.co.quarenia.musenavi.TestContent.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import jp.co.quarenia.musenavi.host.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void dbKeyIsStoredEncryptedAsHex() {
        // Installing gives an empty key store, and before any key is set getDBKey reads as an
        // empty string.
        AndroidKeyStoreProvider.install();
        assertEquals("", PreferenceUtil.getDBKey(context()));

        PreferenceUtil.setDBKey(context(), "content-db-key");
        String stored = PreferenceManager.getDefaultSharedPreferences(context()).getString(PreferenceUtil.DB_KEY, null);
        assertTrue(stored.matches("([0-9a-f]{2})+"));
        // The plain key's hex being absent shows the stored value is more than a hex encoding of
        // the key.
        assertFalse(stored.contains(HexUtil.byte2Str("content-db-key".getBytes())));
        assertEquals("content-db-key", PreferenceUtil.getDBKey(context()));
    }
}
