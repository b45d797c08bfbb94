/*
 * Resources shadow whose getIdentifier drops one leading '@' and then runs the real lookup. For
 * example, "@drawable/foo" is looked up as "drawable/foo".
 */
package com.dalleza.uji.mirip.artis;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Like Android, and unlike Robolectric's port, getIdentifier skips a leading '@'. */
@Implements(Resources.class)
public class ShadowIdentifierResources extends ShadowResources {

    @RealObject Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Only one '@' is removed, and a null name throws here.
        String bare = name.startsWith("@") ? name.substring(1) : name;
        return reflector(ResourcesReflector.class, resources).getIdentifier(bare, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
