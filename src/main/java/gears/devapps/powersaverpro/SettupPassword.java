/*
 * Lets the user enter the anti-theft password. A click on save reads the field and warns by toast
 * if it is empty. Otherwise it commits the password under PASSWORD_BAOTROM, moves to MainActivity
 * and closes this screen.
 */
package gears.devapps.powersaverpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stores the anti-theft password. An empty one is refused; a saved one opens MainActivity again.
 */
public class SettupPassword extends AppCompatActivity implements View.OnClickListener {
    EditText edt_password;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settup_password);
        sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
        edt_password = (EditText) findViewById(R.id.edt_password);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String password = edt_password.getText().toString();
        // Only a zero-length entry is refused; a password made of spaces is stored as typed.
        if (password.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(BienChung.PASSWORD_BAOTROM, password);
            // commit writes synchronously, so the password is stored before MainActivity starts.
            editor.commit();
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this screen, so back from MainActivity does not return to it.
            finish();
        }
    }
}
