/*
 * Robolectric tests for the item screen, opened by a link or by createIntent, each waiting through
 * start until the item name appears. The link test checks cost, attribute bullets, lore and the
 * hidden notes. It also checks the component rows and which of them open another item, and the
 * share text. The second test checks the component list of an item that gets no recipe row.
 */
package com.fg.dota.ui.activity.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.TestServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void aLinkShowsTheItemWithItsComponentsAndRecipe() throws Exception {
        // resolveActivity must pick ItemActivity for an item link; the last segment, "bracer", is
        // the item key.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dota.example/items/bracer/"));
        assertEquals(ItemActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ItemActivity activity = start(link, "Bracer");
        assertEquals("505", text(activity, R.id.cost_tv));
        // Each attribute line starts with a bullet and ends with a newline, including the last
        // one.
        assertEquals("• +5 Strength\n• +2 Agility\n• +2 Intelligence\n", text(activity, R.id.attrib_tv));
        assertEquals("Worn by the strong.", text(activity, R.id.lore_tv));
        // This item shows no notes, so the notes view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.notes_tv).getVisibility());

        // The component texts come as name, cost pairs: three rows here, the last being the
        // recipe.
        ViewGroup components = activity.findViewById(R.id.components_ll);
        assertEquals("[Circlet, 155, Gauntlets of Strength, 140, Recipe, 210]",
                TestServers.texts(components).toString());
        ShadowActivity shadow = shadowOf(activity);
        // A tap on the recipe row, the third, starts nothing. A tap on the first component opens
        // ItemActivity for it by its key.
        components.getChildAt(2).performClick();
        assertNull(shadow.getNextStartedActivity());
        components.getChildAt(0).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("circlet", next.getStringExtra("key_name"));

        // The share text is the item name, then the item URL.
        activity.findViewById(R.id.share_fab).performClick();
        Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bracer https://dota.example/items/bracer/", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noRecipeRowWhenTheRecipeCostsNothing() throws Exception {
        ItemActivity activity = start(ItemActivity.createIntent(RuntimeEnvironment.getApplication(), "power_treads"),
                "Power Treads");
        // Three name, cost pairs and no "Recipe" entry, where the bracer list ends with one.
        assertEquals("[Boots of Speed, 500, Gloves of Haste, 500, Belt of Strength, 450]",
                TestServers.texts(activity.findViewById(R.id.components_ll)).toString());
    }

    /**
     * Polls until the name shows, then idles the main looper so work still queued there runs
     * before the other views are read.
     */
    private static ItemActivity start(Intent intent, final String name) throws Exception {
        final ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        TestServers.waitFor(() -> name.equals(text(activity, R.id.name_tv)));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a TextView's text as a String, for exact comparisons.
     */
    private static String text(ItemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
