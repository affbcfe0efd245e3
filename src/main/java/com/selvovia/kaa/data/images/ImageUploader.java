/*
 * Runs a pick, crop and upload flow for one image on behalf of a host Activity and reports
 * progress to an ImageUploadListener. The Activity starts the flow with startPickImageActivity. It
 * must forward its onActivityResult and onRequestPermissionsResult calls to the two handle
 * methods. A picked image goes to the crop screen, either directly or after a storage permission
 * request, and a successful crop is uploaded as multipart form data. selectedImageUri is the only
 * state carried between calls, and it holds the picked image while the permission dialog is open.
 */
package com.selvovia.kaa.data.images;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selvovia.kaa.data.api.RestClient;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class ImageUploader {

    private Activity context;
    /**
     * Set only when a storage permission request is made, and read back in
     * handleRequestPermissionsResult to resume cropping.
     */
    private Uri selectedImageUri;
    private ImageUploadListener listener;
    /**
     * When false the user may change the crop frame's ratio; when true it stays 1:1.
     */
    private boolean forceSquare;

    public ImageUploader(Activity context, ImageUploadListener listener, boolean forceSquare) {
        this.context = context;
        this.listener = listener;
        this.forceSquare = forceSquare;
    }

    public void startPickImageActivity() {
        CropImage.startPickImageActivity(context);
    }

    private void startCropImageActivity(Uri imageUri) {
        CropImage.ActivityBuilder builder = CropImage.activity(imageUri)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(1, 1);

        // Comes after setAspectRatio, which in this cropper library also locks the ratio, so that
        // forceSquare has the final say.
        builder.setFixAspectRatio(forceSquare);

        builder.start(context);
    }

    private void upload(Uri uri) {
        // Takes the path straight off the URI, so it expects a file URI such as the one the crop
        // screen returns.
        final File file = new File(uri.getPath());
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the image under the form field named file, carrying the local file
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // observeOn puts the success and failure callbacks on the main thread. doAfterTerminate
        // fires onUploadEnded after either one, so a listener sees Started, then Success or
        // Failure, then Ended. getFirst turns a reply with no files into a null image.
        RestClient.getInstance().uploadFile(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> listener.onUploadStarted())
                .map(ImageUploadResponse::getFirst)
                .doAfterTerminate(() -> listener.onUploadEnded())
                .subscribe(url -> listener.onUploadSuccess(url), e -> listener.onUploadFailure(e));
    }


    /**
     * The suppression covers the Activity.requestPermissions call, which is reached only when the
     * cropper library reports the permission as required.
     */
    @SuppressLint("NewApi")
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled chooser does nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);

            // When permission is needed, the URI is parked in selectedImageUri and the flow
            // resumes in handleRequestPermissionsResult under the same request code.
            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                selectedImageUri = imageUri;
                context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            // A cancelled crop falls through with no callback. Crop errors are logged and
            // passed to the listener as a failure.
            if (resultCode == Activity.RESULT_OK) {
                upload(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
                listener.onUploadFailure(error);
            }
        }
    }

    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // Other request codes are ignored, so the host may pass every permission result here.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // Only the first grant result is checked, since this class requests a single
            // permission. Denial, or a call with no stored URI, shows a Toast and never calls the
            // listener.
            if (selectedImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(selectedImageUri);
            } else {
                Toast.makeText(context, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Callbacks for one upload. onUploadFailure also receives crop errors, which arrive without
     * onUploadStarted or onUploadEnded.
     */
    public interface ImageUploadListener {
        void onUploadStarted();
        void onUploadEnded();
        void onUploadSuccess(Image image);
        void onUploadFailure(Throwable e);
    }
}
