package torrovex.com.angles;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class DecimalInputFilter implements InputFilter {
    final PaintSurface surface;
    Pattern pattern;

    public DecimalInputFilter(final PaintSurface surface, final int pre, final int post) {
        this.surface = surface;
        // With pre 5 and post 3 this gives [0-9]{0,4}+((\.[0-9]{0,2})?)||(\.)?, so at most 4
        // digits, then 2 decimals.
        this.pattern = Pattern.compile("[0-9]{0," + (pre - 1) + "}+" + "((\\.[0-9]{0," + (post - 1)
                                               + "})?)||(\\.)?");
    }

    public CharSequence filter(final CharSequence source, final int start, final int end,
                               final Spanned dest, final int dstart, final int dend) {
        // null keeps the typed input and "" drops it. The test runs against dest, the text before
        // the edit.
        return (this.pattern.matcher(dest).matches()) ? null : "";
    }
}
