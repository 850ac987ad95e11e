package com.unity3d.scar.adapter.common;

import app.games.ContentMarker;

/**
 * Holds an error category, a description and its format arguments, set once in the constructor.
 * getCode and getDomain give fixed defaults of -1 and null. The description and arguments fields
 * are protected, so subclasses can read and change them.
 */
public class AdapterError implements ContentMarker {

    private Enum _errorCategory;
    protected String _description;
    protected Object[] _errorArguments;

    public AdapterError(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    public int getCode() {
        return -1;
    }

    public String getDescription() {
        return _description;
    }

    public String getDomain() {
        return null;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }
}
