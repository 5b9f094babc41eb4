package com.mobile.androidapprecharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown once, on the first launch; its button leads on to the login screen.
 */
public class ScreenPlay2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Get Started");
        button.setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
        });
        setContentView(button);
    }
}
