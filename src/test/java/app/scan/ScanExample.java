/*
 * Runs as a JUnit test that has no assertions, so it always passes and only its printed lines
 * matter. A missing -Dscan gives a null extra, which ResultActivity turns into ""; a missing
 * -Dformat gives a null format name.
 */
package app.scan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Not a test: plays Android's part for the README's start command. Launches ResultActivity with the
// value of -Dscan (and -Dformat), prints what the screen shows, presses Open and prints what it starts.
@RunWith(RobolectricTestRunner.class)
public class ScanExample
{
    @Test
    public void show()
    {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra(Intent.EXTRA_TEXT, System.getProperty("scan"))
                .putExtra(ResultActivity.EXTRA_FORMAT, System.getProperty("format"));
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, launch).setup().get();
        ImageView icon = activity.findViewById(R.id.icon);
        TextView open = activity.findViewById(R.id.open);
        System.out.println("title:   " + ((TextView) activity.findViewById(R.id.title)).getText());
        System.out.println("details: " + ((TextView) activity.findViewById(R.id.details)).getText());
        // Guards against a view with no drawable; otherwise it prints the resource entry name,
        // such as ic_location_on_black_24dp.
        System.out.println("icon:    " + (icon.getDrawable() == null ? "none"
                : activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId())));
        System.out.println("button:  " + open.getText() + (open.isEnabled() ? " (enabled)" : " (disabled)"));
        // Clicks only an enabled button, so a value with no intent prints "starts:  nothing".
        if (open.isEnabled()) {
            open.performClick();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Extras are appended when present, for example the sms_body extra that an SMS result puts
        // on its intent.
        System.out.println("starts:  " + (started == null ? "nothing" : started.getAction() + " " + started.getDataString()
                + (started.getExtras() == null ? "" : " " + started.getExtras())));
    }
}
