package com.belmerix.launcher3.weather.view.material.resource;

/**
 * NullException
 *
 * @Description null Object
 */
public class ResourceUtils$NullException extends Exception {

    /**
     * blank constructor
     */
    public ResourceUtils$NullException() {
        // Every instance carries the same fixed message, so the exception type is the only thing
        // that tells callers what went wrong.
        super("Null Object.");
    }
}
