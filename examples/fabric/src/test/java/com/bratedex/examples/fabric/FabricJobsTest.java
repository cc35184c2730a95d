package com.bratedex.examples.fabric;

import com.bratedex.examples.JobsTest;

/** Every job on the Fabric stand-in: Fabric mixins and callbacks, Forge Config API Port's screen, Fabric's platform. */
class FabricJobsTest extends JobsTest {
    @Override
    protected void start() throws Exception {
        FabricExample.main(new String[0]);
    }

    @Override
    protected String loaderName() {
        return "Fabric";
    }
}
