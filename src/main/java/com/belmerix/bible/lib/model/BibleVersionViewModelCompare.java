/*
 * Subclass of BibleVersionViewModel that adds nothing, giving a second view model type with the
 * same behaviour and its own repository.
 */
package com.belmerix.bible.lib.model;

import android.app.Application;

public class BibleVersionViewModelCompare extends BibleVersionViewModel {

    public BibleVersionViewModelCompare(Application application) {
        super(application);
    }

    public BibleVersionViewModelCompare(Application application, String table) {
        super(application, table);
    }
}
