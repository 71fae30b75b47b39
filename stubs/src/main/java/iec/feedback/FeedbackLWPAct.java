// Replacement for the maker's feedback screen iec.feedback (not available): a plain Activity
// with a text field and a "Send" button that hands the text to ACTION_SEND.
package iec.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FeedbackLWPAct extends Activity {
	EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new EditText(this);
		layout.addView(text, -1, -2);
		Button send = new Button(this);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SEND);
				it.setType("text/plain");
				it.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
				startActivity(it);
				finish();
			}
		});
		layout.addView(send, -1, -2);
		setContentView(layout);
	}
}
