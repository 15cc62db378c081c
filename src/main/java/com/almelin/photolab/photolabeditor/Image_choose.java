/*
 * Inflates the home layout and sends a click on its start button to an explicit intent for
 * MainActivity with no extras.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home page and launcher. Its one button opens the editor.
 */
public class Image_choose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
        Button startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image_choose.this supplies the activity as Context, because a plain this here is
                // the anonymous click listener.
                startActivity(new Intent(Image_choose.this, MainActivity.class));
            }
        });
    }
}
