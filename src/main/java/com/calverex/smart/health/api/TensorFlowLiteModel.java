/*
 * Wraps a TensorFlow Lite interpreter built from a model file in the app assets: the constructor
 * maps the file and creates the interpreter, predict packs the features into a direct buffer and
 * runs one inference, and close releases the interpreter.
 */
package com.calverex.smart.health.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.a_2;

public class TensorFlowLiteModel {
    private InterpreterApi interpreter;

    public TensorFlowLiteModel(Context context) {
        try {
            // An IOException is only printed, so the object is still built with a null interpreter
            // and each later predict returns seven zeros.
            interpreter = a_2.b(loadModelFile(context),new InterpreterApi.Options());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load the TFLite model from the assets folder
     */
    private MappedByteBuffer loadModelFile(@NonNull Context context) throws IOException {
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd("health_bcm_model.tflite");
             FileInputStream fileInputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
             FileChannel fileChannel = fileInputStream.getChannel()) {
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            // Maps only the asset's own byte range inside the package file; the read-only mapping
            // stays usable after the try closes the channel and streams.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        }
    }

    public void close() {
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
    }

    public float[] predict(float[] inputFeatures) {
        L.i("TensorFlowLiteModel", "predict");
        // Room for exactly six 4-byte floats: a seventh feature throws BufferOverflowException,
        // and with fewer the unwritten bytes stay zero.
        ByteBuffer inputBuffer = ByteBuffer.allocateDirect(4 * 6);
        inputBuffer.order(ByteOrder.nativeOrder());
        for (float feature : inputFeatures) {
            inputBuffer.putFloat(feature);
        }
        // One batch row of seven outputs, left all zeros when the interpreter is missing.
        float[][] outputValues = new float[1][7];
        if(null != interpreter){
            interpreter.run(inputBuffer, outputValues);
        }else {
            L.e("TensorFlowLiteModel", "interpreter is null");
        }
        try {
            L.i("TensorFlowLiteModel", "outputValues:" + JSON.toJSONString(outputValues));
        }catch (Exception e){
            e.printStackTrace();
        }
        return outputValues[0];
    }
}
