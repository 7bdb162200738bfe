// Sign-in screen of the Google Sign-In and Facebook Login stand-ins (in place of the account
// picker and login dialog of the real SDKs). It asks for an account id and, unless the caller
// turns it off, an e-mail, and returns them as its result data. Back or Cancel returns
// RESULT_CANCELED with no data. Built in code, so it needs no app resources.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInActivity extends Activity {
    /** Boolean extra of the starting intent: whether to ask for the e-mail (default true). */
    public static final String EXTRA_ASK_EMAIL = "askEmail";
    /** String extras of the result. */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        final boolean askEmail = getIntent().getBooleanExtra(EXTRA_ASK_EMAIL, true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final EditText idText = new EditText(this);
        idText.setHint("Account id");
        idText.setSingleLine(true);
        layout.addView(idText);
        final EditText emailText = new EditText(this);
        emailText.setHint("E-mail");
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailText.setVisibility(askEmail ? View.VISIBLE : View.GONE);
        layout.addView(emailText);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent().putExtra(EXTRA_ID, idText.getText().toString().trim());
                if (askEmail) {
                    data.putExtra(EXTRA_EMAIL, emailText.getText().toString().trim());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(signIn);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
