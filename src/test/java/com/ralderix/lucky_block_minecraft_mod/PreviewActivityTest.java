/*
 * Opens the preview screen from item 5 of the offline grid. It checks that the ViewPager holds 18
 * pages and starts on page 5, that page 5 shows the matching image, and that the install button
 * starts StepsActivity.
 */
package com.ralderix.lucky_block_minecraft_mod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void pagesThroughThePreviewsFromTheTappedOne() throws Exception {
        Activity preview = MainActivityTest.openPreview(MainActivityTest.launchOffline(), 5);

        ViewPager pager = preview.findViewById(R.id.MorroViewPageroPreview);
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        // the placeholder previews/preview77NN.png are 10 + NN pixels wide
        View page = (View) pager.getAdapter().instantiateItem(pager, 5);
        // Page 5 must be 10 + 5 = 15 pixels wide, so position 5 maps to preview7705 and not to a
        // neighbouring image.
        assertEquals(15, ((ImageView) page.findViewById(R.id.imgViewMorroPagero)).getDrawable().getIntrinsicWidth());

        preview.findViewById(R.id.buttono_installo).performClick();
        assertEquals(StepsActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
