/*
 * Draws an external OES video texture onto a full-screen quad with an optional circular magnifier:
 * pixels inside a radius around a center are sampled closer to that center, and a white dashed
 * ring outlines the circle. init compiles the shaders and looks up every attribute and uniform
 * location, and must run with a current GL context before drawFrame. setMatrix and setTexture
 * supply the position and texture matrices. The setters for center, radius, zoom and effect only
 * change fields, which drawFrame uploads as uniforms on every frame. release deletes the program
 * and shaders.
 */
package com.calverex.smart.transcode.filter.video;

import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.filter.Transform;
import com.calverex.smart.transcode.render.video.GlRenderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MagnifyingGlassRenderFilter implements GlFrameRenderFilter {

    /**
     * Combined matrix built by setMatrix; drawFrame uploads it starting at matrixOffset.
     */
    private float[] mvpMatrix = new float[16];
    private int matrixOffset;

    /**
     * After setTexture this is the caller's own array, not a copy, so later writes by the caller
     * show up on the next drawFrame.
     */
    private float[] stMatrix = new float[16];

    private int textureId;
    private float aspectRatio;
    /**
     * Off by default, so the fragment shader only passes the texture through until
     * setUseEffect(true) is called.
     */
    private boolean useEffect = false;

    private int vertexShader;
    private int fragmentShader;
    private int program;

    private int positionHandle;
    private int textureCoordHandle;
    private int mvpMatrixHandle;
    private int stMatrixHandle;

    // magnifier uniform handles
    int centerHandle;
    int radiusHandle;
    int zoomFactorHandle;
    int aspectRatioHandle;
    int borderColorHandle;
    int borderThicknessHandle;
    int useEffectHandle;

    /**
     * Interleaved per vertex as x, y, z then u, v: five floats, 20 bytes. drawFrame reads
     * positions from float 0 and texture coordinates from float 3 with that stride. The vertex
     * order suits GL_TRIANGLE_STRIP, so the four points form two triangles that cover the screen.
     */
    private final float[] quadVertices = {
        -1.0f, -1.0f, 0.0f,  0.0f, 0.0f,  // 左下角
        1.0f, -1.0f, 0.0f,  1.0f, 0.0f,  // 右下角
        -1.0f, 1.0f, 0.0f,  0.0f, 1.0f,  // 左上角
        1.0f, 1.0f, 0.0f,  1.0f, 1.0f   // 右上角
    };

    private FloatBuffer vertexBuffer;

    /**
     * Transforms positions by uMVPMatrix and passes the quad's texture coordinates through
     * uSTMatrix before they are interpolated.
     */
    private final String vertexShaderSource = "" +
        "uniform mat4 uMVPMatrix;\n" +
        "uniform mat4 uSTMatrix;\n" +
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "varying vec2 vTextureCoord;\n" +
        "void main()\n" +
        "{\n" +
        "gl_Position = uMVPMatrix * aPosition;\n" +
        "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
        "}";
    /**
     * Distances are measured in a space stretched by the aspect ratio so the circle stays round:
     * with ratio 1.5, a center x of 0.5 becomes 0.75. A fragment whose distance lies between
     * u_Radius and u_Radius plus the thickness is on the ring. Its arc length, angle times radius,
     * is taken modulo 0.1, and the first 0.05 of each step is painted in the border color, which
     * gives dashes. Inside the radius, the offset from the center is divided by the zoom, so with
     * zoom 2 a fragment 0.1 away samples 0.05 away. This sample uses uncorrected coordinates and
     * is clamped to [0, 1].
     */
    private final String fragmentShaderSource = "" +
        "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        // param
        "varying vec2 vTextureCoord;\n" +
        "uniform samplerExternalOES sTexture;\n" +
        "uniform vec2 u_Center;\n" +
        "uniform float u_Radius;\n" +
        "uniform float u_ZoomFactor;\n" +
        "uniform float u_AspectRatio;\n" +
        "uniform vec4 u_BorderColor;\n" +
        "uniform float u_BorderThickness;\n" +
        "uniform bool useEffect;\n" +
        "void main()\n" +
        "{\n" +
        "   vec2 texCoord = vTextureCoord;\n" +
        "   float aspectRatio = u_AspectRatio;\n" +
        // 调整u_Center
        "   vec2 correctedCenter = u_Center;\n" +
        "   vec2 correctedCoord = vTextureCoord;\n" +
        "   float u_SpaceLength = 0.05;\n" +
        "   float u_DashLength = 0.05;\n" +
        "   if(aspectRatio > 1.0) {\n" +
        "       correctedCenter = vec2(u_Center.x * aspectRatio, u_Center.y);\n" +
        "       correctedCoord.x = vTextureCoord.x * aspectRatio;\n" +
        "   } else {\n" +
        "       correctedCenter = vec2(u_Center.x, u_Center.y / aspectRatio);\n" +
        "       correctedCoord.y = vTextureCoord.y / aspectRatio;\n" +
        "   }\n" +
        "   if(!useEffect) {" +
        "       gl_FragColor = texture2D(sTexture, texCoord);\n" +
        "       return;" +
        "   }" +
        // 绘制虚线边框
        "   float dist = distance(correctedCoord, correctedCenter);\n" +
        "   if (dist > u_Radius && dist < u_Radius + u_BorderThickness) {\n" +
        "       float angle = atan(correctedCoord.y - correctedCenter.y, correctedCoord.x - correctedCenter.x);\n" +
        "       if (angle < 0.0) {\n" +
        "           angle += 2.0 * 3.141592653589793;\n" +
        "       }\n" +
        "       float totalLength = u_DashLength + u_SpaceLength;\n" +
        "       float currentPos = mod(angle * u_Radius, totalLength);\n" +
        "       if (currentPos < u_DashLength) { \n" +
        "           gl_FragColor = u_BorderColor; \n" +
        "           return; \n" +
        "       }\n" +
        "   }\n" +
        // 绘制放大镜效果
        "   if (dist < u_Radius) {\n" +
        "       vec2 offset = (vTextureCoord - u_Center);\n" +
        "       offset /= u_ZoomFactor;\n" +
        "       texCoord = u_Center + offset;\n" +
        "       texCoord = clamp(texCoord, 0.0, 1.0);\n" +
        "       gl_FragColor = texture2D(sTexture, texCoord);\n" +
        "   }\n" +
        "   else {\n" +
        "       gl_FragColor = texture2D(sTexture, texCoord);\n" +
        "   }\n" +
        "}\n";

    /**
     * Magnifier defaults in texture space: centered, radius 0.3, twofold magnification.
     */
    private PointF center = new PointF(0.5f,0.5f);
    private float radius = 0.3f;
    private float zoomFactor = 2.0f;

    public MagnifyingGlassRenderFilter(){
        // Direct buffer in native byte order, 4 bytes per float, because GL reads vertex data from
        // memory outside the Java heap; its position is reset to 0 after filling.
        vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
        vertexBuffer.put(quadVertices).position(0);


    }

    /**
     * 处理中心点坐标
     * 放大镜效果的文理取样计算的是原始坐标基于设备方向的方向，中心坐标是基于坐标系方向，需要根据设备方向进行变换（仅修复矩阵形变变换未考虑缩放）
     * @param centerX 中心点x
     * @param centerY 中心点y
     * @param stMatrix st矩阵
     */
    private float[] computeCenterCoords(float centerX, float centerY, float[] stMatrix){
        // Applies the 2D part of the column-major stMatrix (x uses elements 0, 4 and 12; y uses 1,
        // 5 and 13) so that the center lies in the same space as vTextureCoord, which the vertex
        // shader also passes through this matrix. With identity the center is unchanged.
        float absXCenterX = stMatrix[0] * centerX + stMatrix[4] * centerY + stMatrix[12];
        float absYCenterY = stMatrix[1] * centerX + stMatrix[5] * centerY + stMatrix[13];
        // A negative element 4 or 5 reverses y once more: with element 5 at -1, element 13 at 1
        // and center y 0.2, the product gives 0.8 and this step returns 0.2.
        if(stMatrix[4] < 0 || stMatrix[5] < 0){
            absYCenterY = 1 - absYCenterY;
        }
        return new float[] {absXCenterX, absYCenterY};
    }

    @Override
    public void drawFrame(long presentationTimeUs) {
        // Both attribute pointers read one buffer with a 20-byte stride. The buffer position
        // chooses the first float each attribute reads, so it must be set before each pointer
        // call.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle,3,GLES20.GL_FLOAT,false,5*4,vertexBuffer);
        GlRenderUtils.checkGlError("glVertexAttribPointer maPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GlRenderUtils.checkGlError("glEnableVertexAttribArray aPositionHandle");
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(textureCoordHandle,2,GLES20.GL_FLOAT,false,5*4,vertexBuffer);
        GlRenderUtils.checkGlError("glVertexAttribPointer aTextureHandle");
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GlRenderUtils.checkGlError("glEnableVertexAttribArray aTextureHandle");

        GlRenderUtils.checkGlError("onDrawFrame start");

        // Select the program.
        GLES20.glUseProgram(program);
        GlRenderUtils.checkGlError("glUseProgram");

        // sTexture is never set, so it keeps GL's default of unit 0; that is why the texture is
        // bound on GL_TEXTURE0 as an external OES target.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // 根据运行中引起的矩阵变化进行校正中心点坐标
        final float[] correctedCenter = computeCenterCoords(center.x, center.y, stMatrix);
        // 设置uniform变量
        GLES20.glUniform2f(centerHandle, correctedCenter[0], correctedCenter[1]);
        GLES20.glUniform1f(radiusHandle, radius);
        GLES20.glUniform1f(zoomFactorHandle, zoomFactor);
        // 设置宽高比
        GLES20.glUniform1f(aspectRatioHandle, aspectRatio);

        // Copy the model /view /projection matrix over.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, matrixOffset);
        // Copy the surface  /mask  texture transformation matrix over.
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0);

        // 设置边框颜色 (白色) 和宽度
        GLES20.glUniform4f(borderColorHandle, 1.0f, 1.0f, 1.0f, 1.0f);
        // Border color and thickness are fixed here on every frame; only center, radius, zoom,
        // aspect ratio and the effect flag come from fields.
        GLES20.glUniform1f(borderThicknessHandle, 0.01f);

        // The boolean is uploaded as an int, and 0 selects the shader's plain pass-through branch.
        GLES20.glUniform1i(useEffectHandle, useEffect ? 1 : 0);

        // draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GlRenderUtils.checkGlError("glDrawArrays");
    }

    /**
     * Instead of using the raw matrix, runs it through GlFilterUtil.computeMatrix with the fixed
     * transform below (scale 1, centered, no rotation). That adds no translation and only cancels
     * the mvp's scale on one axis: an mvp with element 0 at 0.5 gets x scale 2, which leaves
     * element 0 of the result at 1.
     */
    @Override
    public void setMatrix(@NonNull float[] mvpMatrix, int offset, float aspectRatio) {
        this.mvpMatrix = GlFilterUtil.computeMatrix(mvpMatrix, transform);
        this.matrixOffset = offset;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Keeps a reference to texMatrix rather than a copy; if init runs after this call, it writes
     * identity into that same array.
     */
    @Override
    public void setTexture(int texId, @NonNull float[] texMatrix) {
        this.textureId = texId;
        this.stMatrix  = texMatrix;
    }

    /**
     * Field initializers run during construction, so this is ready before setMatrix can be called
     * even though it is declared after it.
     */
    private final Transform transform = new Transform(new PointF(1f, 1f), new PointF(.5f, .5f), 0);

    public void setCenter(PointF center){
        // Copies the coordinates into the existing point, so later changes to the argument have no
        // effect; computeCenterCoords maps them on every frame.
        this.center.x = center.x;
        this.center.y = center.y;
    }

    public void setRadius(float radius){
        // The shader compares this with aspect-corrected distances, in which the shorter side of
        // the frame spans 0..1, so the radius is measured in units of that side.
        this.radius = radius;
    }

    public void setZoomFactor(float zoomFactor){
        // The shader divides offsets by this value: 1 shows no magnification, values above 1
        // enlarge, values below 1 shrink, and 0 makes it divide by zero.
        this.zoomFactor = zoomFactor;
    }

    public void setUseEffect(boolean useEffect){
        this.useEffect = useEffect;
    }

    @Override
    public void init() {
        // Resets the texture matrix so that a frame drawn before any setTexture call uses
        // identity.
        Matrix.setIdentityM(stMatrix, 0);

        vertexShader = GlRenderUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        // A vertex shader failure throws without calling release, since nothing has been created
        // yet; later failures first release whatever already exists.
        if (vertexShader == 0) {
            throw new RuntimeException("failed loading vertex shader");
        }

        fragmentShader = GlRenderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        if (fragmentShader == 0) {
            release();
            throw new RuntimeException("failed loading fragment shader");
        }

        program = GlRenderUtils.createProgram(vertexShader, fragmentShader);
        if (program == 0) {
            release();
            throw new RuntimeException("failed creating glProgram");
        }

        // 获取uniform/attribute 属性
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        GlRenderUtils.checkGlError("glGetAttribLocation aPosition");
        // Each lookup throws on -1, which GL returns when the name is not an active attribute or
        // uniform of the linked program.
        if (positionHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GlRenderUtils.checkGlError("glGetAttribLocation aTextureCoord");
        if (textureCoordHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        GlRenderUtils.checkGlError("glGetUniformLocation uMVPMatrix");
        if (mvpMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uMVPMatrix");
        }
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
        GlRenderUtils.checkGlError("glGetUniformLocation uSTMatrix");
        if (stMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uSTMatrix");
        }
        centerHandle = GLES20.glGetUniformLocation(program, "u_Center");
        GlRenderUtils.checkGlError("glGetUniformLocation u_Center");
        if (centerHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_Center");
        }
        radiusHandle = GLES20.glGetUniformLocation(program, "u_Radius");
        GlRenderUtils.checkGlError("glGetUniformLocation u_Radius");
        if (radiusHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_Radius");
        }
        zoomFactorHandle = GLES20.glGetUniformLocation(program, "u_ZoomFactor");
        GlRenderUtils.checkGlError("glGetUniformLocation u_ZoomFactor");
        if (zoomFactorHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_ZoomFactor");
        }
        aspectRatioHandle = GLES20.glGetUniformLocation(program, "u_AspectRatio");
        GlRenderUtils.checkGlError("glGetUniformLocation u_AspectRatio");
        if (aspectRatioHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_AspectRatio");
        }
        // 获取边框颜色和宽度的 uniform 位置
        borderColorHandle = GLES20.glGetUniformLocation(program, "u_BorderColor");
        GlRenderUtils.checkGlError("glGetUniformLocation u_BorderColor");
        if (borderColorHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_BorderColor");
        }
        borderThicknessHandle = GLES20.glGetUniformLocation(program, "u_BorderThickness");
        GlRenderUtils.checkGlError("glGetUniformLocation u_BorderThickness");
        if (borderThicknessHandle == -1) {
            throw new RuntimeException("Could not get attrib location for u_BorderThickness");
        }
        // 是否使用特效 uniform
        useEffectHandle = GLES20.glGetUniformLocation(program, "useEffect");
        GlRenderUtils.checkGlError("glGetUniformLocation useEffect");
        if (useEffectHandle == -1) {
            throw new RuntimeException("Could not get attrib location for useEffect");
        }
    }

    @Override
    public void release() {
        // GL ignores name 0 in these delete calls, so release can run after a partial init or a
        // second time. The ids are zeroed so that a later call does not delete names GL has since
        // handed out again.
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        program        = 0;
        vertexShader   = 0;
        fragmentShader = 0;
        textureCoordHandle    = 0;
    }
}
