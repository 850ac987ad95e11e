#!/usr/bin/env python3
"""Writes src/main/assets/podcast_database.db, the database PodcastDatabase opens with createFromAsset.

Its schema is the version-12 schema of PodcastDatabase_Impl (the CREATE statements are read from its
TABLES), user_version is 12 and there is no room_master_table, so Room validates the copied file
against PodcastDatabase_Impl on first open. genre_list holds the podcast categories of
app/games/PodcastCategories.kt (is_category 1, not favourite); the other tables are empty.

Run from the repository root: python3 build/make_podcast_db.py
"""
import os
import re
import sqlite3

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
SRC = os.path.join(ROOT, "src", "main", "java")
OUT = os.path.join(ROOT, "src", "main", "assets", "podcast_database.db")

impl = open(os.path.join(SRC, "com/garvolor/casts/mediaplayer/database/PodcastDatabase_Impl.java")).read()
consts = dict(re.findall(r'static final String (\w+) = (.*?);\n', impl))


def java_string(expr):
    """Evaluates a Java string expression made of literals and the constants above."""
    parts = [p.strip() for p in re.split(r'\+(?=(?:[^"]*"[^"]*")*[^"]*$)', expr)]
    return "".join(java_string(consts[p]) if p in consts else p[1:-1] for p in parts)


creates = [java_string(e) for e in re.findall(r'\{"\w+", (.*?)\},\n', impl)]
genres = re.findall(r'Genre\("([^"]+)", position = (\d+), enabled = (true|false), key = "([^"]+)"\)',
                    open(os.path.join(SRC, "app/games/PodcastCategories.kt")).read())

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
for sql in creates:
    db.execute(sql.replace("IF NOT EXISTS ", ""))
db.executemany("INSERT INTO genre_list (genre_name, position, is_category, drawable_res, is_favorite) VALUES (?,?,?,?,0)",
               [(name, int(pos), 1 if enabled == "true" else 0, key) for name, pos, enabled, key in genres])
db.execute("PRAGMA user_version = 12")
db.commit()
db.execute("VACUUM")
db.close()
print("%s: %d tables, %d genres" % (OUT, len(creates), len(genres)))
