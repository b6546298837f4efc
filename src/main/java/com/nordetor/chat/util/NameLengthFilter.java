/*
 * Used as an EditText InputFilter: for each edit it weighs the text outside the replaced range,
 * then admits as much of the new text as still fits under max. The edit is taken whole, cut short,
 * or reduced to nothing.
 */
package com.nordetor.chat.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a name at max units, where a Chinese (CJK) character counts 2 and any other character 1.
 * Input that does not fit is cut at the last character that still fits.
 */
public class NameLengthFilter implements InputFilter {
    private final int max;

    public NameLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text outside dstart..dend stays, so its weight is the budget already spent; e.g. max 10
        // with dest "张三" and "abc" typed at the end gives used 4, and all three letters fit at 7.
        int used = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int keep = start;
        while (keep < end) {
            int next = used + weight(source.charAt(keep));
            if (next > max) {
                break;
            }
            used = next;
            keep++;
        }
        // Returning null tells Android to keep the insertion exactly as typed.
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }

    private static int length(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n += weight(s.charAt(i));
        }
        return n;
    }

    private static int weight(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Full-width forms and CJK punctuation also weigh 2, not just ideographs.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ? 2 : 1;
    }
}
