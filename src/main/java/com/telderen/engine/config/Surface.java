package com.telderen.engine.config;

/**
 * Base class for drawing surfaces.
 */
public class Surface {
}
