/*
 * Checks that both feed models keep every field through a Parcel round trip: write to a parcel,
 * rewind it, and rebuild with the class's CREATOR. It also checks that the V and T links come back
 * URL-encoded.
 */
package com.brabelor.migraineapp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

	@Test
	public void modelsSurviveParcelAndLinksAreEncoded() {
		AudioModelClass audio = new AudioModelClass();
		audio.setiId(7);
		audio.setStrTitle("Calm");
		audio.setStrAlbum("Relief");
		audio.setStrArtist("Artist");
		audio.setStrComposer("Composer");
		audio.setStrMidLink("mid.mp3");
		audio.setStrLowLink("low.mp3");
		// Both links are read back with the space as %20, while the mid and low links stay as
		// given.
		audio.setStrVLink("a b.mp3");
		audio.setStrTlink("a b.mp3");
		audio.setStrDura("05:00");
		assertEquals("a%20b.mp3", audio.getStrVLink());
		assertEquals("a%20b.mp3", audio.getStrTlink());

		Parcel parcel = Parcel.obtain();
		audio.writeToParcel(parcel, 0);
		// Rewinding is needed before reading; otherwise createFromParcel would start after the
		// written data.
		parcel.setDataPosition(0);
		AudioModelClass copy = AudioModelClass.CREATOR.createFromParcel(parcel);
		assertEquals(7, copy.getiId());
		assertEquals("Calm", copy.getStrTitle());
		assertEquals("Relief", copy.getStrAlbum());
		assertEquals("Artist", copy.getStrArtist());
		assertEquals("Composer", copy.getStrComposer());
		assertEquals("mid.mp3", copy.getStrMidLink());
		assertEquals("low.mp3", copy.getStrLowLink());
		// The copy keeps a%20b.mp3 rather than a further-encoded form, so the round trip does not
		// encode again.
		assertEquals("a%20b.mp3", copy.getStrVLink());
		assertEquals("a%20b.mp3", copy.getStrTlink());
		assertEquals("05:00", copy.getStrDura());

		MoreAppsModelClass app = new MoreAppsModelClass();
		app.setId(3);
		app.setStrAppName("Sleep");
		app.setStrAppLink("link");
		app.setStrTLink("thumb");
		// A fresh parcel gives the second model its own data, so its read starts from position 0.
		parcel = Parcel.obtain();
		app.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		MoreAppsModelClass appCopy = MoreAppsModelClass.CREATOR.createFromParcel(parcel);
		assertEquals(3, appCopy.getId());
		assertEquals("Sleep", appCopy.getStrAppName());
		assertEquals("link", appCopy.getStrAppLink());
		assertEquals("thumb", appCopy.getStrTLink());
	}
}
