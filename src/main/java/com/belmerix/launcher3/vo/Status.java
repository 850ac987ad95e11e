/*
 * Three result states: success, error and loading.
 */
package com.belmerix.launcher3.vo;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
