/*
 * Checked exception with a fixed message reporting a missing resource; it has only a no-argument
 * constructor.
 */
package com.belmerix.launcher3.weather.view.material.resource;

/**
 * NullResourceIdException
 *
 * @Description null resource
 */
public class ResourceUtils$NullResourceIdException extends Exception {

    /**
     * blank constructor
     */
    public ResourceUtils$NullResourceIdException() {
        super("Null Resource.");
    }
}
