/*
 * Shows one scanned value on screen. The intent extras are wrapped in a DecodeResult and parsed by
 * ParsedResult.FACTORY.fromTypedUri. The parsed result supplies the icon, the title and the
 * details rows. The Open button starts the result's own intent.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.camera.R;

import app.scan.result.ParsedResult;
import decode.DecodeResult;

// Shows the result of one scanned value: Intent.EXTRA_TEXT, with EXTRA_FORMAT naming its format
public class ResultActivity extends Activity
{
    /**
     * Holds a ResultFormat constant name such as "QR_CODE"; the tests expect a missing or unknown
     * name to give UNKNOWN.
     */
    public static final String EXTRA_FORMAT = "format";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        String value = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing text extra becomes "", so the factory never gets a null value; with no extras
        // at all the test expects a plain "Text" result.
        ParsedResult result = ParsedResult.FACTORY.fromTypedUri(this,
                new DecodeResult(value != null ? value : "", getIntent().getStringExtra(EXTRA_FORMAT)));
        ((ImageView) findViewById(R.id.icon)).setImageResource(result.getIconRes());
        ((TextView) findViewById(R.id.title)).setText(result.getDisplayText());
        ((TextView) findViewById(R.id.details)).setText(result.getDetails());
        Intent action = result.getIntent();
        Button open = findViewById(R.id.open);
        // The listener below is always set, but the button is enabled only when the result has an
        // intent to start; the lambda captures action, which may be null.
        open.setEnabled(action != null);
        open.setOnClickListener(view -> startActivity(action));
    }
}
