package ru.quatabex.shkuragame;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for a GPU's answers, for tests only: Robolectric's ShadowGLES20 covers the int[] forms,
 * while libGDX asks through IntBuffers whether its shaders compiled and linked, and asks for the
 * GL's strings. Both are answered yes, every other query 0, and every string names GLES 2.0;
 * nothing is rendered.
 */
@Implements(GLES20.class)
public class ShadowGLES20Buffers extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // name is ignored, so GL_EXTENSIONS also gets this string, where a real GL lists its
        // extensions.
        return "OpenGL ES 2.0";
    }
}
