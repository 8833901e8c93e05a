/*
 * Robolectric tests of how PageFragment styles a Sunnah's content. Text between "#" markers must
 * get the Arabic colour, size, centring and typeface, and the rest the English colour, size and
 * typeface. Content with an unmatched marker must appear unstyled. shown() hosts a new fragment in
 * a bare AppCompatActivity and returns the text of its content view.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.CustomTypefaceSpan;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private CharSequence shown(String content) {
        Sunnah sunnah = new Sunnah();
        sunnah.setTitle("Title");
        sunnah.setContent(content);
        PageFragment fragment = PageFragment.newInstance(sunnah);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's content view is filled before
        // it is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.content.getText();
    }

    /**
     * Requires exactly one span of the type covering that character, so a duplicate span fails as
     * well.
     */
    private static <T> T spanAt(CharSequence text, int index, Class<T> type) {
        T[] spans = ((Spanned) text).getSpans(index, index + 1, type);
        assertEquals(1, spans.length);
        return spans[0];
    }

    @Test
    public void arabicPartsBetweenMarkersGetTheirOwnColourSizeAndCentering() {
        // Colours are stored before shown(), so the fragment reads them when it builds the text.
        Util.setArabicTextColor(context, Util.TEXT_COLOR_RED);
        Util.setEnglishTextColor(context, Util.TEXT_COLOR_BLUE);
        CharSequence text = shown("Say #X# then");

        // Each marker becomes a space and the length is kept. In "Say  X  then" index 5 is X and
        // indexes 1 and 8 fall in English text.
        assertEquals("Say  X  then", text.toString());
        int red = ContextCompat.getColor(context, R.color.colorPrimary_Red);
        int blue = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
        assertEquals(blue, spanAt(text, 1, ForegroundColorSpan.class).getForegroundColor());
        assertEquals(red, spanAt(text, 5, ForegroundColorSpan.class).getForegroundColor());
        assertEquals(blue, spanAt(text, 8, ForegroundColorSpan.class).getForegroundColor());
        // No sizes are stored here; the expected pixel sizes are 26 and 16 times 3 for the Arabic
        // and English parts.
        assertEquals(26 * 3, spanAt(text, 5, AbsoluteSizeSpan.class).getSize());
        assertEquals(16 * 3, spanAt(text, 1, AbsoluteSizeSpan.class).getSize());
        // Only the Arabic part is centred, while both parts carry a typeface span.
        spanAt(text, 5, AlignmentSpan.class);
        spanAt(text, 5, CustomTypefaceSpan.class);
        spanAt(text, 8, CustomTypefaceSpan.class);
        // A closing marker at the end still becomes a trailing space.
        assertEquals("Say  X ", shown("Say #X#").toString());  // closing marker at the very end
    }

    /**
     * When the text cannot be styled, the content is shown as stored, marker included.
     */
    @Test
    public void contentThatCannotBeStyledFallsBackToTheRawText() {
        assertEquals("Say #X", shown("Say #X").toString());    // unmatched marker
    }
}
