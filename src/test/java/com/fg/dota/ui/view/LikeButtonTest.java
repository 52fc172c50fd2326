/*
 * Builds a LikeButton from XML attributes and checks the count and checked state it reads from
 * them. It then checks that setCount changes both getCount and the shown count text.
 */
package com.fg.dota.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.widget.TextView;

import com.fg.dota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikeButtonTest {

    @Test
    public void readsItsAttributesAndCountsFromTheCountItShows() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.count, "5")
                .addAttribute(R.attr.isChecked, "true")
                .build();
        LikeButton likeButton = new LikeButton(RuntimeEnvironment.getApplication(), attributes);
        assertTrue(likeButton.isChecked());

        // As the video screen does on a like.
        likeButton.setCount(likeButton.getCount() + 1);
        // 5 from the attribute, plus 1, gives 6.
        assertEquals(6, likeButton.getCount());
        // The shown text is trimmed, so surrounding spaces do not affect the check.
        assertEquals("6", ((TextView) likeButton.findViewById(R.id.count_tv)).getText().toString().trim());
    }
}
