/*
 * Holds the mod id, API version string and a logger named after the mod id, and init logs one
 * ready line with the version and the loader name that Platform.get reports.
 */
package com.bratedex.ffutilities;

import com.bratedex.ffutilities.platform.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common entrypoint for FFUtilities. */
public final class FFUtilities {

    public static final String MODID = "ffutilities";
    public static final String API_VERSION = "0.2.8";

    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    private FFUtilities() {
    }

    public static void init() {
        LOGGER.info(
                "FFUtilities {} ready on {}",
                API_VERSION,
                Platform.get().loaderName()
        );
    }
}
