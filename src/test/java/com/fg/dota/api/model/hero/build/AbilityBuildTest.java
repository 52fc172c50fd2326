/*
 * Parses an AbilityBuild from JSON, writes two copies to a parcel as a typed array and reads them
 * back through CREATOR. It then checks that reading stops exactly where the array ends, so a value
 * written after the array still reads back correctly.
 */
package com.fg.dota.api.model.hero.build;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbilityBuildTest {

    @Test
    public void survivesAParcelInATypedArray() {
        final AbilityBuild abilityBuild = new Gson().fromJson(
                "{\"level\": 6, \"ability\": {\"dota_key_name\": \"axe_culling_blade\", \"name\": \"Culling Blade\"}}",
                AbilityBuild.class);
        final Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(new AbilityBuild[]{abilityBuild, abilityBuild}, 0);
        // A sentinel after the array: reading 42 back proves the array reader left the parcel at
        // the right position.
        parcel.writeInt(42);
        parcel.setDataPosition(0);

        final AbilityBuild[] read = parcel.createTypedArray(AbilityBuild.CREATOR);

        assertEquals(2, read.length);
        assertEquals(6, read[1].getLevel());
        assertEquals("axe_culling_blade", read[1].getAbility().getDotaKeyName());
        assertEquals("Culling Blade", read[1].getAbility().getName());
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
