/*
 * Robolectric tests of ShowImageActiviy, which reads a JSON param holding an imgs array of URLs.
 * With three URLs the pager holds three pages, the position text reads the current index plus one
 * over the count, and the back control finishes the screen. With {} the screen is already
 * finishing once setup returns.
 */
package com.telravik.shop.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telravik.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picture viewer, given {"imgs":[...]} as a comment's pictures open it. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActiviyTest {

    @Test
    public void showsEachPictureWithItsPosition() {
        Intent i = new Intent().putExtra("param", "{\"imgs\":[\"https://api.shop.example/img/a.png\",\"https://api.shop.example/img/b.png\",\"https://api.shop.example/img/c.png\"]}");
        ShowImageActiviy viewer = Robolectric.buildActivity(ShowImageActiviy.class, i).setup().get();
        TextView position = (TextView) viewer.findViewById(R.id.showimage_num);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.image_viewpager);
        assertEquals("1/3", position.getText().toString());
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // Index 2 of 3 shows as 3/3.
        assertEquals("3/3", position.getText().toString());
        viewer.findViewById(R.id.showimage_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withoutPicturesTheViewerCloses() {
        ShowImageActiviy viewer = Robolectric.buildActivity(ShowImageActiviy.class, new Intent().putExtra("param", "{}")).setup().get();
        // A param without an imgs key is enough for the screen to close.
        assertTrue(viewer.isFinishing());
    }
}
