package com.bratedex.examples.neoforge;

import com.bratedex.examples.PlaythroughTest;

/** Every feature on the NeoForge stand-in: events, mods.toml mixins, NeoForge's config screen and platform. */
class NeoForgePlaythroughTest extends PlaythroughTest {
    /**
     * Runs NeoForge's example main in this JVM, using the standard streams that play set up.
     */
    @Override
    protected void start() throws Exception {
        NeoForgeExample.main(new String[0]);
    }

    @Override
    protected String loaderName() {
        return "NeoForge";
    }
}
