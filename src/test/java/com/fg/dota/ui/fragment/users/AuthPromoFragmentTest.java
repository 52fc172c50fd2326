/*
 * Hosts the fragment in a bare FragmentActivity and checks that the image, title and text resource
 * ids given to newInstance appear in its views.
 */
package com.fg.dota.ui.fragment.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fg.dota.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthPromoFragmentTest {

    @Test
    public void showsTheImageTitleAndTextItWasCreatedWith() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction at once, so the fragment's views can be looked up on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AuthPromoFragment.newInstance(R.drawable.ic_like_checked,
                        R.string.title_login_dialog, R.string.title_login_vk))
                .commitNow();

        View view = activity.findViewById(R.id.title_tv).getRootView();
        assertNotNull(((ImageView) view.findViewById(R.id.image_iv)).getDrawable());
        // The expected strings are the English values of the two string resources passed in.
        assertEquals("Sign in to like and comment", ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Sign in with VK", ((TextView) view.findViewById(R.id.text_tv)).getText().toString());
    }
}
