package com.dalleza.uji.mirip.artis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Takes a name and a gender, then opens the result screen with them.
 */
public class FormActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.form);
		findViewById(R.id.scan).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		EditText nama = findViewById(R.id.nama);
		RadioGroup jkl = findViewById(R.id.jkl);
		Intent intent = new Intent(FormActivity.this, ResultDisplay.class);
		intent.putExtra("nama", nama.getText().toString());
		// "1" selects the male lists on the result screen, "0" the female ones.
		intent.putExtra("jkl", jkl.getCheckedRadioButtonId() == R.id.cowok ? "1" : "0");
		startActivity(intent);
		finish();
	}
}
