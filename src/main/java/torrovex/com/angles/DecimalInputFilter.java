package torrovex.com.angles;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class DecimalInputFilter implements InputFilter {
    final PaintSurface surface;
    Pattern pattern;

    public DecimalInputFilter(final PaintSurface surface, final int pre, final int post) {
        this.surface = surface;
        // With pre 5 and post 3 this gives [0-9]{0,5}+((\.[0-9]{0,3})?)||(\.)?, so at most 5
        // digits, then 3 decimals.
        this.pattern = Pattern.compile("[0-9]{0," + pre + "}+" + "((\\.[0-9]{0," + post
                                               + "})?)||(\\.)?");
    }

    public CharSequence filter(final CharSequence source, final int start, final int end,
                               final Spanned dest, final int dstart, final int dend) {
        // null keeps the typed input and "" drops it. The test runs against the text the edit
        // leaves. setText passes an empty dest, and the text that setAngulo writes stays whole.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        return (dest.length() == 0 || this.pattern.matcher(result).matches()) ? null : "";
    }
}
