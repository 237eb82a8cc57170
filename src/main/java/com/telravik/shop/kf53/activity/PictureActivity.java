/*
 * Shows one picture full screen. A caller builds the launch intent with createIntent, which stores
 * a file path under EXTRA_URL. onCreate reads that path back, tags the image view with a
 * shared-element transition name, and decodes the file into a bitmap for display. The toolbar's
 * back arrow finishes the activity.
 */
package com.telravik.shop.kf53.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.telravik.shop.R;

public class PictureActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    /**
     * Transition name given to the image view so that a calling screen using the same string can
     * animate a matching view into it.
     */
    public static final String TRANSITION_NAME = "picture";

    private String picturePath;
    private ImageView pictureView;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture);
        pictureView = (ImageView) findViewById(R.id.picture);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This must run before decodeFile below, because it is what fills picturePath.
        loadUrlFromIntent();

        ViewCompat.setTransitionName(pictureView, TRANSITION_NAME);

        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        pictureView.setImageBitmap(bitmap);
    }

    private void loadUrlFromIntent() {
        // Although the key is named url, the value is handed straight to BitmapFactory.decodeFile,
        // so it is treated as a local file path.
        picturePath = getIntent().getStringExtra(EXTRA_URL);

    }

    public static Intent createIntent(Context context, String picturePath) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra(EXTRA_URL, picturePath);
        return intent;
    }

}
