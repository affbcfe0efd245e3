/*
 * Full-screen activity that shows one image, loaded from a URL passed in the launching intent,
 * plus an optional caption extra. onCreate binds views, enters fullscreen and reads the screen
 * size. It then postpones the enter transition until Picasso reports that the image loaded or
 * failed, so the transition runs with the image in place. The close button finishes the activity.
 */
package com.selvovia.kaa.ui.images;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.ActivityUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

public class ImageActivity extends AppCompatActivity {

    public static final String IMAGE_URL_EXTRA = "image_url_extra";
    public static final String CAPTION_EXTRA = "caption_extra";

    @BindView(R.id.img_photo) ImageView imgPhoto;
    @BindView(R.id.txt_caption) TextView txtCaption;

    private int[] screenDimensions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);

        ActivityUtils.enterFullscreen(this);

        screenDimensions = Utils.getScreenDimensions();

        // Both Picasso callbacks resume this postponed transition, so it starts whether or not the
        // image loads.
        supportPostponeEnterTransition();
        showImage();
        showCaption();
    }

    private void showImage() {
        String imageURL = getIntent().getStringExtra(IMAGE_URL_EXTRA);
        // Resizing to the screen width and height with centerInside keeps the whole image visible
        // at no more than screen size.
        Picasso.with(this).load(imageURL).noFade()
            .resize(screenDimensions[0], screenDimensions[1])
            .centerInside().into(imgPhoto, new com.squareup.picasso.Callback() {

                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError() {
                    supportStartPostponedEnterTransition();
                }

            });
    }

    private void showCaption() {
        String caption = getIntent().getStringExtra(CAPTION_EXTRA);
        if (caption != null) {
            txtCaption.setText(caption);
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        finish();
    }

    /**
     * Only the URL extra is set here, so showCaption leaves the caption view at its layout
     * default.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(IMAGE_URL_EXTRA, imageUrl);
        context.startActivity(intent);
    }
}
