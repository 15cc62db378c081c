package com.almelin.photolab.photolabeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved picture. The "uri" extra holds its file system path.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView savedImage = findViewById(R.id.saved_image);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("uri")));
    }
}
