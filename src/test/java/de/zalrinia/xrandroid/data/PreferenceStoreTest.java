package de.zalrinia.xrandroid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.zalrinia.xrandroid.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void putIsReadBackByAnotherStoreOnTheSameFile() {
        new PreferenceStore(context, "prefs").put("count", 3);
        PreferenceStore other = new PreferenceStore(context, "prefs");
        assertEquals(Integer.valueOf(3), other.getValue("count", 0));
        assertEquals("fallback", other.getValue("missing", "fallback"));
    }

    @Test
    public void storeWithCommitDirectlyStaysPendingUntilCommit() {
        PreferenceStore store = new PreferenceStore(context, "prefs");
        store.store("name", "fan", true);
        assertEquals("", new PreferenceStore(context, "prefs").getString("name"));
        store.commit();
        assertEquals("fan", new PreferenceStore(context, "prefs").getString("name"));
    }

    @Test
    public void unsupportedTypeIsStoredAsItsText() {
        new PreferenceStore(context).put("price", 2.5d);
        assertEquals("2.5", new PreferenceStore(context).getString("price"));
    }

    @Test(expected = IllegalStateException.class)
    public void unsupportedDefaultIsRefused() {
        new PreferenceStore(context).getValue("price", 2.5d);
    }

    @Test
    public void pinnedColourIdsResolveFromTheBuiltResources() {
        assertNotEquals(ContextCompat.getColor(context, ResourceIds.dialogTitleResId),
                ContextCompat.getColor(context, ResourceIds.buttonLabelResId));
    }
}
