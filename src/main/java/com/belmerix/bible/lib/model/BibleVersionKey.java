package com.belmerix.bible.lib.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bible_version_key")
public class BibleVersionKey {

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name="id")
        @NonNull
        private int id;

        /**
         * Holds the name of the table with this translation's text, which the view model also
         * passes to the repository as a table name.
         */
        @ColumnInfo(name="table")
        @NonNull
        private String table;

        @ColumnInfo(name="abbreviation")
        @NonNull
        private String abbreviation;

        @ColumnInfo(name="language")
        @NonNull
        private String language;

        @ColumnInfo(name="version")
        @NonNull
        private String version;

        @ColumnInfo(name="info_text")
        @NonNull
        private String info_text;

        @ColumnInfo(name="info_url")
        @NonNull
        private String info_url;

        @ColumnInfo(name="publisher")
        @NonNull
        private String publisher;

        @ColumnInfo(name="copyright")
        @NonNull
        private String copyright;

        @ColumnInfo(name="copyright_info")
        @NonNull
        private String copyright_info;

        public BibleVersionKey(int id, String table, String abbreviation, String language, String version, String info_text, String info_url, String publisher, String copyright, String copyright_info) {
                this.id = id;
                this.table = table;
                this.abbreviation = abbreviation;
                this.language = language;
                this.version = version;
                this.info_text = info_text;
                this.info_url = info_url;
                this.publisher = publisher;
                this.copyright = copyright;
                this.copyright_info = copyright_info;
        }

        public String getAbbreviation() {
                return abbreviation;
        }

        public String getCopyright() {
                return copyright;
        }

        public String getCopyright_info() {
                return copyright_info;
        }

        public int getId() {
                return id;
        }

        public String getInfo_text() {
                return info_text;
        }

        public String getInfo_url() {
                return info_url;
        }

        public String getLanguage() {
                return language;
        }

        public String getPublisher() {
                return publisher;
        }

        public String getTable() {
                return table;
        }

        public String getVersion() {
                return version;
        }

        public void setId(int id) {
                this.id = id;
        }
}
