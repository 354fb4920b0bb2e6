package com.app.myrechargesimbio.Utils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.myrechargesimbio.R;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the screens that the home screen only starts: titled by their manifest label, they
 * show the extras they are handed, a JSON reply as one line per field.
 */
public class ExtrasActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        // Up finishes the screen, see onSupportNavigateUp().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keys are sorted, so the lines come out in the same order on every run.
            for (String key : new TreeSet<>(extras.keySet())) {
                // extras.get covers any extra type; String.valueOf turns a null extra into "null".
                text.append(key).append(": ").append(describe(String.valueOf(extras.get(key)))).append('\n');
            }
        }
        ((TextView) findViewById(R.id.extras_text)).setText(text);
    }

    /** A JSON object as one "field: value" line per field; any other text as it is. */
    public static String describe(String value) {
        try {
            JSONObject json = new JSONObject(value);
            StringBuilder text = new StringBuilder();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each field starts on a new indented line, so the result nests under its key's
                // line.
                text.append("\n  ").append(key).append(": ").append(json.get(key));
            }
            return text.toString();
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an array or a plain message, is returned
            // unchanged.
            return value;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back: the screen ends rather than starting its parent.
        finish();
        return true;
    }
}
