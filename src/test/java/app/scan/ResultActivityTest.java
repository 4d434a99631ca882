/*
 * Drives ResultActivity under Robolectric in two cases: a geo value that parses and can be opened,
 * and a launch with no extras. Each case reads back the views, then checks what pressing Open
 * starts, if anything.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest
{
    private ResultActivity launch(Intent intent)
    {
        // setup() runs the lifecycle through resume, so onCreate has filled every view before the
        // asserts read them.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheResultAndOpensIt()
    {
        ResultActivity activity = launch(new Intent(Intent.ACTION_MAIN)
                .putExtra(Intent.EXTRA_TEXT, "geo:48.2,16.4?q=cafe").putExtra(ResultActivity.EXTRA_FORMAT, "QR_CODE"));
        // The title is the type label, two spaces, then the format's display name.
        assertEquals("Geo  QR Code", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A geo value from text with two coordinates gets altitude 0.0, and its query is the text
        // after '?'.
        assertEquals("lat: 48.2\nlng: 16.4\naltitude: 0.0\nquery: q=cafe", ((TextView) activity.findViewById(R.id.details)).getText().toString());
        assertEquals(R.drawable.ic_location_on_black_24dp,
                shadowOf(((ImageView) activity.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        Button open = activity.findViewById(R.id.open);
        assertEquals("Open", open.getText().toString());
        assertTrue(open.isEnabled());
        open.performClick();
        // Robolectric records the started intent instead of launching anything, so the test can
        // inspect its action and data.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("geo:48.2,16.4?q=cafe", started.getDataString());
    }

    @Test
    public void withoutAValueShowsEmptyTextAndCannotOpen()
    {
        // With no extras the value is "" and the format is null: the result is plain text, the
        // title has no format part, and there is no intent.
        ResultActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("Text", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.findViewById(R.id.open).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
