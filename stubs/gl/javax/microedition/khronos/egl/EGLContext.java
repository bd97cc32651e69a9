package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for Android's EGL entry point, on the test class path only, ahead of Robolectric's
 * android-all: Robolectric has no EGL natives. getEGL() gives an EGL10 that renders nothing,
 * answers yes to every call and reports one config, so that libGDX's backend can build its view.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                }
                Class<?> type = method.getReturnType();
                // Object results such as eglGetDisplay's are null here, where Android's EGL
                // returns handles.
                return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
