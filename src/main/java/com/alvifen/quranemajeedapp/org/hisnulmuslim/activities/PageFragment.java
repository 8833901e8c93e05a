/*
 * Shows one Sunnah as a page, with a large bold title and a body in which '#'-delimited runs are
 * styled as centered Arabic and the rest as translation text. newInstance packs the title and
 * content into the arguments bundle, and onCreateView reads them back, so the fragment must be
 * created through newInstance. Fonts, colors and sizes come from Util settings when the view is
 * created. If building the styled body throws, the raw content is shown in a single font instead.
 */
package com.alvifen.quranemajeedapp.org.hisnulmuslim.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.hisnulmuslim.R;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.CustomTypefaceSpan;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.data.Util;
import com.alvifen.quranemajeedapp.org.hisnulmuslim.models.Sunnah;

public class PageFragment extends Fragment {
    public TextView title;
    public TextView content;

    /**
     * Passing the text through arguments rather than fields lets the system rebuild the fragment
     * with the same data.
     */
    public static PageFragment newInstance(Sunnah sunnah) {
        PageFragment fragment = new PageFragment();
        Bundle b = new Bundle();
        b.putString("title", sunnah.getTitle());
        b.putString("content", sunnah.getContent());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ayah_slide, container, false);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);

        String titleText = getArguments().getString("title");

        SpannableStringBuilder titleSpannable = new SpannableStringBuilder(titleText);
        // Size, color and bold each cover the whole title; the size span uses three times the
        // English font size setting.
        titleSpannable.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(getActivity()) * 3), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleSpannable.setSpan(new ForegroundColorSpan(Util.getSelectedEnglishTextColor(getActivity())), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        title.setText(titleSpannable);
        title.setTypeface(Util.getSelectedEnglishFont(getActivity()));
        title.setTextSize(Util.getEnglishTextFontSize(getActivity()));

        try {
            Context context = getActivity();
            String contentText = getArguments().getString("content");
            Typeface arabicFont = Util.getSelectedArabicFont(context);
            Typeface translationFont = Util.getSelectedEnglishFont(context);
            SpannableStringBuilder contentSpannable = getContentSpannable(context, contentText, arabicFont, translationFont);
            content.setText(contentSpannable);
        } catch (Exception e) {
            content.setText(getArguments().getString("content"));
            content.setTypeface(Util.getPDMSFont(getActivity()));
            content.setTextSize(Util.getEnglishTextFontSize(getActivity()));
        }
        return rootView;
    }

    /**
     * Walks the '#' markers in pairs: text before an opening marker is translation, and text
     * between it and its closing marker is Arabic. For "Say #XY# ok", the marker at 4 gives
     * translation 0–4 and the marker at 7 gives Arabic 4–7. Both markers become spaces, and after
     * the loop 7 to the end is styled as translation.
     */
    private SpannableStringBuilder getContentSpannable(Context context, String contentText, Typeface arabicFont, Typeface translationFont) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentText);
        int begin = 0; //this is the beginning of the string which needs styling/transformation
        int end;
        int arabicFontColor = Util.getSelectedArabicTextColor(context);
        int translationFontColor = Util.getSelectedEnglishTextColor(context);
        // The length is taken before the loop; every replacement swaps one character for one, so
        // this length and all indices stay valid for the builder.
        int contentLength = contentText.length();

        while(contentText.contains("#")) {
            end = contentText.indexOf("#"); //position of the next "#" marker
            // The String copy gets the marker blanked so the next indexOf finds the following one;
            // the builder is edited separately.
            contentText = contentText.replaceFirst("#", " "); // Replace only first occurrence of String "#" with " "

            if (end != -1) {
                spannableStringBuilder.setSpan(new CustomTypefaceSpan("", translationFont), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(translationFontColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(context) * 3), begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // With the opening marker blanked, this finds the closing one; begin then also marks
            // where the next translation run starts.
            begin = contentText.indexOf("#"); //position of the next "#" marker
            contentText = contentText.replaceFirst("#", " "); // Replace only first occurrence of String "#" with " "

            if (begin != -1) {
                spannableStringBuilder.setSpan(new CustomTypefaceSpan("", arabicFont), end, begin, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(arabicFontColor), end, begin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Util.getArabicTextFontSize(context) * 3), end, begin, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), end, begin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both markers are replaced one-for-one in the builder, so spans already set keep
                // their positions.
                spannableStringBuilder.replace(end, end + 1, " "); //Remove the "#" in the ayah line
                spannableStringBuilder.replace(begin, begin + 1, " "); //Remove the "#" in the ayah line
            }
        }

        // Trailing text after the last closing marker, or the whole string when it has no markers,
        // gets translation styling.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("", translationFont), begin, contentLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(translationFontColor), begin, contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Util.getEnglishTextFontSize(context) * 3), begin, contentLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }
}
