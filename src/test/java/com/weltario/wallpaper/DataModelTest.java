/*
 * Checks DataModel's lookups and current-photo setter: ids 1 to 52 map to their own photo, while
 * null, 0 and 53 fall back to photo 1; icon ids map to named PNG paths instead.
 */
package com.weltario.wallpaper;

import static org.junit.Assert.assertEquals;

import com.weltario.wallpaper.superwomen.R;

import org.junit.Test;

public class DataModelTest {
	@Test
	public void lookUpsFallBackToTheFirstEntry() {
		assertEquals(Integer.valueOf(R.drawable.s7), DataModel.getPhotoResId(7));
		assertEquals(Integer.valueOf(R.drawable.s1), DataModel.getPhotoResId(null));
		assertEquals(Integer.valueOf(R.drawable.s1), DataModel.getPhotoResId(53));
		assertEquals("/res/drawable/s52.jpg", DataModel.getPhotoFullPath(52));
		assertEquals("/res/drawable/s1.jpg", DataModel.getPhotoFullPath(null));
		assertEquals("/res/drawable/s1.jpg", DataModel.getPhotoFullPath(0));
		assertEquals("/res/drawable/s1.jpg", DataModel.getPhotoFullPath(53));
		assertEquals("/res/drawable/smalldollar.png", DataModel.getIcnFullPath(10));
		assertEquals("/res/drawable/smallflake.png", DataModel.getIcnFullPath(11));
		// The setter does not reject out-of-range ids: after setting 0 or 53, getCurrentPhotoId
		// reads 1.
		DataModel.setCurrentPhotoId(0);
		assertEquals(1, DataModel.getCurrentPhotoId());
		DataModel.setCurrentPhotoId(53);
		assertEquals(1, DataModel.getCurrentPhotoId());
		DataModel.setCurrentPhotoId(52);
		assertEquals(52, DataModel.getCurrentPhotoId());
	}
}
