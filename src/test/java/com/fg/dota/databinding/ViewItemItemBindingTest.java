/*
 * Checks the item row binding under Robolectric. Setting an item shows nothing until the main
 * looper runs; after that the name and cost appear and a click on the root reaches the handler.
 * Binding the same root again returns the existing binding, and with it an item costing 0 shows
 * only its name.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.adapter.item.ItemsAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.fg.dota.TestServers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewItemItemBindingTest {

    @Test
    public void bindsItemOnItsLayoutAfterTheMainLooperRuns() {
        // With attachToRoot false the inflated root is not added to the parent, which only
        // supplies the context and layout params.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewItemItemBinding binding = ViewItemItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final List<View> clicked = new ArrayList<>();
        binding.setHandlers(new ItemsAdapter.OnItemClickHandler() {
            @Override
            public void onItemClick(View view) {
                clicked.add(view);
            }
        });
        binding.setItem(item("{\"dota_key_name\":\"blink\",\"name\":\"Blink Dagger\",\"cost\":2250}"));

        // The rebind is posted, not run at once.
        assertEquals("[]", texts(binding.getRoot()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Blink Dagger, 2250]", texts(binding.getRoot()).toString());
        // The click must reach the handler set above, and the list records each call so the count
        // can be checked.
        binding.getRoot().performClick();
        assertEquals(1, clicked.size());

        // The holder pattern of the adapters: binding the root again gives the same binding.
        ViewItemItemBinding bound = DataBindingUtil.bind(binding.getRoot());
        assertSame(binding, bound);

        bound.setItem(item("{\"dota_key_name\":\"recipe\",\"name\":\"Recipe\",\"cost\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        // A cost of 0 leaves no visible cost text, because texts() skips empty and non-visible
        // TextViews.
        assertEquals("[Recipe]", texts(binding.getRoot()).toString());
    }

    private static Item item(String json) {
        return new Gson().fromJson(json, Item.class);
    }
}
