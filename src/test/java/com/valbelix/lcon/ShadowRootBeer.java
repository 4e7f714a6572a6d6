package com.valbelix.lcon;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric RootBeer would look for su binaries on the host machine (which has them); on
 * the device it looks at the device's own file system, where a device that is not rooted has
 * none, nor risky system properties. The build tags (ShadowBuild.setTags("test-keys")) still mark a rooted device.
 */
@Implements(RootBeer.class)
public class ShadowRootBeer {

    @Implementation
    protected boolean checkForBinary(String filename) {
        return false;
    }

    @Implementation
    protected boolean checkSuExists() {
        return false;
    }

    /** The device's system properties, which the host can't list (no getprop): none risky. */
    @Implementation
    protected String[] propsReader() {
        return new String[0];
    }
}
