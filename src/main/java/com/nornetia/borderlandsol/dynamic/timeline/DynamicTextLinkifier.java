/*
 * Turns a TextView's plain text into clickable @-mention, web-address and topic links. linkify
 * rebuilds the text through buildLinkedText, which runs three Linkify passes, then swaps every
 * resulting URLSpan for a MyURLSpan plus a colour span. It then attaches the shared
 * PressableLinkMovement so touches reach those spans. hasPressedSpan reads the same shared
 * movement, so it reflects the latest touch on any view linkified here.
 */
package com.nornetia.borderlandsol.dynamic.timeline;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;

/**
 * Utility classes and methods for handling Linkify.
 */
public class DynamicTextLinkifier {

    private static PressableLinkMovement movement = PressableLinkMovement.getSharedInstance();

    /* do not instantiate */
    private DynamicTextLinkifier() {
    }

    /**
     * True while the shared movement holds the span hit by the last ACTION_DOWN; that span is only
     * replaced at the next ACTION_DOWN, so it stays set after the finger lifts.
     */
    public static boolean hasPressedSpan() {
        return movement.getPressedSpan() != null;
    }

    /**
     * Linkifies text in TextView
     * 
     * @param textView
     *            is the destination to insert links
     */
    public static void linkify(TextView textView) {
        // toString drops any spans the view already had, so links are rebuilt from plain text on
        // every call.
        String textStr = textView.getText().toString();
        textView.setText(buildLinkedText(textView, textStr));
        if (textView.getLinksClickable()) {
            textView.setMovementMethod(movement);
        }
    }

    private static SpannableString buildLinkedText(TextView textView, String text) {
    	if(text.startsWith("[") && text.endsWith("]")){
    		text += " ";
    	}
        SpannableString spannable = SpannableString.valueOf(text);
        Linkify.addLinks(spannable, LinkPatterns.AT_PATTERN, "dna_app_at://");
        Linkify.addLinks(spannable, LinkPatterns.URL_PATTERN, "http://");
        Linkify.addLinks(spannable, LinkPatterns.TOPIC_PATTERN, "dna_app_topic://");

        // The text started without spans, so every span gathered here came from the three passes;
        // each is replaced by a MyURLSpan on the same range, because PressableLinkMovement only
        // looks for MyURLSpan, and is tinted with at_color.
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            // 将 URLSpan 替换成 MyURLSpan
            MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.at_color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
