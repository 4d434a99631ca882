/*
 * Two helpers for result screens: one adds a labelled row to styled details text, and the other
 * tests whether an intent can be started.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

public final class StringUtils
{
    // Appends one row, "key: value" with a bold key, on a line of its own; a null value adds no row
    public static void makeSpanTable(SpannableStringBuilder builder, String key, String value)
    {
        if (value == null) {
            return;
        }
        // The newline goes only between rows, so the text never starts or ends with a line break.
        if (builder.length() > 0) {
            builder.append('\n');
        }
        int start = builder.length();
        builder.append(key);
        // EXCLUSIVE_EXCLUSIVE keeps the bold span from growing over the ": value" appended right
        // after it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(": ").append(value);
    }

    // Whether some installed activity can handle the intent
    public static boolean canResolve(Context context, Intent intent)
    {
        // A null intent gives false without querying the package manager.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
