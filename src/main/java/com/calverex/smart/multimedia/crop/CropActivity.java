package com.calverex.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen (action com.calverex.action.CROP): the picture given as the intent's data, or one the
 * user picks when none is given, is cut to its centre square, scaled to outputX by outputY and written
 * as a JPEG to the output URI; the result is that URI, or cancelled when nothing could be written.
 */
public class CropActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getData();
        if (source == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        } else {
            crop(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Uri output = getIntent().getParcelableExtra("output");
        Bitmap picture = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        int width = getIntent().getIntExtra("outputX", side);
        int height = getIntent().getIntExtra("outputY", side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, width, height, true);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
