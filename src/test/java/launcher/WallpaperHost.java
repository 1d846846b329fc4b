/*
 * Replaces the wallpaper system service with a dynamic proxy whose handler is one shared instance,
 * so every install returns the same object with its record cleared. install registers the proxy,
 * overwrites any service the wallpaper manager has already cached, grants the permission, then
 * sets the face through the ordinary manager call, which lands in invoke like the app's own calls.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the watch's wallpaper service (IWallpaperManager) under Robolectric: the current
 * face is set as the watch's face picker sets it, and each setWallpaperComponent call, which is
 * how the app restarts its face, is recorded. Other calls answer nothing.
 */
public final class WallpaperHost implements InvocationHandler {
    private static final WallpaperHost INSTANCE = new WallpaperHost();

    /** The components set through the service, in order, null included. */
    public final List<ComponentName> set = new ArrayList<>();

    /** Binds the stand-in in place of the wallpaper service; face (or null) becomes the current face. */
    public static WallpaperHost install(Application app, Class<?> face) throws Exception {
        INSTANCE.set.clear();
        IWallpaperManager service = (IWallpaperManager) Proxy.newProxyInstance(WallpaperHost.class.getClassLoader(),
                new Class<?>[] {IWallpaperManager.class}, INSTANCE);
        ShadowServiceManager.addBinderService(Context.WALLPAPER_SERVICE, IWallpaperManager.class, service);
        // the wallpaper manager keeps the service it met first, in a static
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        // Null while no wallpaper manager has been created, and then there is no cached service to
        // overwrite.
        if (globals != null) {
            ReflectionHelpers.setField(globals, "mService", service);
        }
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        if (face != null) {
            // Goes through the proxy, so when a face is given its component is the first entry of
            // set.
            WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, face));
        }
        return INSTANCE;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("setWallpaperComponent")) {
            set.add((ComponentName) args[0]);
        }
        Class<?> type = method.getReturnType();
        // Primitive returns get their zero value (0, false), read from a new one-element array,
        // because a proxy that returns null for a primitive throws; void and object returns get
        // null.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
