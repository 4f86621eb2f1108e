/*
 * Replaces ARouter's ClassUtils under Robolectric. getFileNameByPackageName turns the package into
 * a resource path and asks the test class loader for every root that holds it. From each directory
 * root or jar root it gathers the classes lying directly in that package. All names go into one
 * HashSet, so a class found under two roots is listed once, and roots with any other protocol are
 * skipped.
 */
package com.galbenex.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part for ARouter: on a device ARouter finds its generated route tables by scanning the
 * APK's dex files, which Robolectric does not have. This lists the classes of the asked package from
 * the class path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory; that root adds
                // nothing.
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        // Drops the 6 characters of ".class" and prefixes the package, so
                        // Foo.class in package a.b becomes a.b.Foo.
                        classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only entries directly in the package: with path a/b, entry
                    // a/b/Foo.class passes, but a/b/c/Foo.class fails because a '/' follows the
                    // prefix.
                    if (name.startsWith(path + "/") && name.endsWith(".class")
                            && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
