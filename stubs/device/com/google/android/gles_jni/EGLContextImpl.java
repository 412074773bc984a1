/*
 * Stand-in for Android's EGL context handle, whose real class makes a native GL on construction.
 * Part of the renderer stand-in: it keeps its handle and makes no GL. Placed before android-all
 * on the test class path.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
