/*
 * Class loader that answers requests for a fixed set of classes from a static name-to-class map,
 * which is filled when the class is first initialized. Any other name goes through normal parent
 * delegation. By default the parent is the thread's context loader when that loader can resolve
 * `e.a_2`; otherwise it is the loader of `e.a_2`. Classes defined from raw bytes get this class's
 * protection domain.
 */
package app.loader;

import e.m_2;

import i.o_2;
import i.t_2;

import j.a1_2;
import j.b1_2;
import j.c1_2;
import j.d1_2;
import j.e1_2;
import j.h1_2;
import j.i0_2;
import j.j0_2;
import j.l0_2;
import j.m0_2;
import j.r0_2;
import j.t0_2;
import j.u_2;
import j.v0_2;
import j.v_2;
import j.w0_2;
import j.y0_2;
import j.z0_2;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

public class PreloadClassLoader extends ClassLoader {

    /**
     * Shared by all instances and keyed by `Class.getName()`; it is written only during static
     * initialization.
     */
    private static Map<String, Class<?>> classCache = new HashMap<>();

    private static ProtectionDomain protectionDomain;

    static {

        // Fetched inside `doPrivileged` so that a security manager checks only this code's
        // permissions.
        protectionDomain = (ProtectionDomain)AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                return PreloadClassLoader.class.getProtectionDomain();
            }
        });

        Class<?>[] preLoadClasses = {e.a_2.class, e.e_2.class, e.b_2.class, e.g_2.class, e.c_2.class, e.d_2.class,
                e.h_2.class, e.i_2.class,
                e.j_2.class, e.k_2.class, m_2.class, c_2.class, l_2.class, e_2.class, f_2.class, h_2.class,
                g_2.class, t0_2.class, j0_2.class, c1_2.class,
                z0_2.class,
                i0_2.class,
                d1_2.class, b1_2.class, m0_2.class, l0_2.class,
                v_2.class,
                j.c_2.class, j.k_2.class, r0_2.class, v0_2.class, w0_2.class,
                h1_2.class, e1_2.class, u_2.class, y0_2.class, a1_2.class, o_2.class, h.i_2.class, h.a_2.class,
                h.c_2.class, h.d_2.class, h.h_2.class, h.g_2.class, h.j_2.class, h.b_2.class, h.f_2.class, h.e_2.class,
                i.d_2.class, t_2.class, i.j_2.class, i.i_2.class, i.k_2.class, j.j_2.class, i.l_2.class, i.f_2.class};
        for (Class<?> clazz : preLoadClasses) {
            classCache.put(clazz.getName(), clazz);
        }
    }

    public PreloadClassLoader() {
        this(getParentLoader());
    }

    public PreloadClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * Test-loads `e.a_2` to confirm that the context loader can see these classes before choosing
     * it as parent.
     */
    static ClassLoader getParentLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (null != loader) {
            try {
                loader.loadClass(e.a_2.class.getName());
                return loader;
            } catch (ClassNotFoundException ignored) {
                // context loader cannot see the library, fall back below
            }
        }

        return e.a_2.class.getClassLoader();
    }

    /**
     * Makes the protected `defineClass` callable from outside and always applies the shared
     * protection domain; malformed bytes throw `ClassFormatError`.
     */
    public Class<?> defineClass2(String name, byte[] b, int off, int len) throws ClassFormatError {
        return super.defineClass(name, b, off, len, protectionDomain);
    }

    /**
     * Returns false for bootstrap classes, whose loader is null, and for classes from this loader
     * or any of its ancestors. Returns true otherwise, for example for a class loaded by a sibling
     * or a child loader.
     */
    public boolean isForeignClass(Class<?> clazz) {

        // System classes are always from parent
        ClassLoader classLoader = clazz.getClassLoader();
        if (classLoader == null) {
            return false;
        }

        // find if this classLoader is part of classLoader antecedents
        ClassLoader loader = this;
        for (; loader != null; loader = loader.getParent()) {
            if (classLoader == loader) {
                return false;
            }
        }

        return true;
    }


    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Cached classes are returned as they are and skip the `resolve` step.
        Class<?> clazz = classCache.get(name);
        if (null != clazz) {
            return clazz;
        } else {
            try {
                // Names not in the cache get the default parent-first lookup, and a lookup failure
                // is rethrown unchanged.
                return super.loadClass(name, resolve);
            } catch (ClassNotFoundException e) {
                throw e;
            }
        }
    }


}
