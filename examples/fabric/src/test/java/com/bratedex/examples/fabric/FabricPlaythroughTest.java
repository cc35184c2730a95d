package com.bratedex.examples.fabric;

import com.bratedex.examples.PlaythroughTest;

/** Every feature on the Fabric stand-in: Fabric mixins and callbacks, Forge Config API Port's screen, Fabric's platform. */
class FabricPlaythroughTest extends PlaythroughTest {
    /**
     * Runs Fabric's example main in this JVM, using the standard streams that play set up.
     */
    @Override
    protected void start() throws Exception {
        FabricExample.main(new String[0]);
    }

    @Override
    protected String loaderName() {
        return "Fabric";
    }
}
