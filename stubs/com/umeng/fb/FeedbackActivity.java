// Stand-in for the Umeng feedback screen, which is not served: a plain screen built in code that
// says feedback is not available.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Feedback is not available in this build.");
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
