#!/usr/bin/env python3
"""Writes src/main/assets/bible-sqlite.db, the database BibleDatabase opens with createFromAsset.

Its schema is exactly the version-6 schema that BibleDatabase_Impl creates and validates (same
tables, columns, types, NOT NULL and primary keys, no indices), and user_version is 6. There is no
room_master_table: Room then validates the copied file against BibleDatabase_Impl on first open
and writes the identity hash itself, so a drift between this file and the _Impl fails loudly.

The verse texts are short lines made up for this project (two wordings, so compared versions
differ); they are not taken from any published Bible edition. Verse ids follow
app.games.BibleReferences.verseId: book * 1000000 + chapter * 1000 + verse.

Run from the repository root: python3 build/make_bible_db.py
"""
import json
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "bible-sqlite.db")

TEXT_TABLE = "(`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, PRIMARY KEY(`id`))"
SCHEMA = [
    "CREATE TABLE `bible_version_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `table` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `language` TEXT NOT NULL, `version` TEXT NOT NULL, `info_text` TEXT NOT NULL, `info_url` TEXT NOT NULL, `publisher` TEXT NOT NULL, `copyright` TEXT NOT NULL, `copyright_info` TEXT NOT NULL)",
] + ["CREATE TABLE `%s` %s" % (t, TEXT_TABLE) for t in ("t_asv", "t_bbe", "t_dby", "t_kjv", "t_wbt", "t_web", "t_ylt", "t_pt")] + [
    "CREATE TABLE `user_verse_extras` (`id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `color_id` INTEGER NOT NULL, `b_count` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "CREATE TABLE `user_verse_group` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_verse_id` INTEGER NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `verses` TEXT, `notes` TEXT, `bookmark` INTEGER NOT NULL, `color_id` INTEGER NOT NULL)",
    "CREATE TABLE `reading_plans` (`id` INTEGER NOT NULL, `nav_path` TEXT, `nav_days` TEXT, `pos_x` INTEGER NOT NULL, `pos_y` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `completed` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `days` INTEGER NOT NULL, `time` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `notification_time` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `image_url` TEXT, `last_modified` INTEGER NOT NULL, `categories` TEXT, PRIMARY KEY(`id`))",
    "CREATE TABLE `daily_verse` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b` INTEGER NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `seen` INTEGER NOT NULL)",
]

# (table, abbreviation, language, version name); the texts below stand in for each of them.
VERSIONS = [
    ("t_kjv", "KJV", "en", "King James Version"),
    ("t_asv", "ASV", "en", "American Standard Version"),
    ("t_bbe", "BBE", "en", "Bible in Basic English"),
    ("t_dby", "DBY", "en", "Darby Translation"),
    ("t_wbt", "WBT", "en", "Webster's Bible"),
    ("t_web", "WEB", "en", "World English Bible"),
    ("t_ylt", "YLT", "en", "Young's Literal Translation"),
    ("t_pt", "PT", "pt", "Portuguese"),
]

# book, chapter -> made-up verse lines, each in two wordings (the second for every other version).
CHAPTERS = {
    (1, 1): [
        ("Before the first morning the hills lay quiet under a grey sky.",
         "Before any morning the hills rested beneath a grey sky."),
        ("A cool wind crossed the water and the dark grew thin.",
         "A cool wind went over the water, and the darkness thinned."),
        ("Then a lamp was lit over the valley, and the shadows stepped aside.",
         "Then a lamp shone over the valley and the shadows moved away."),
        ("The light was kept, and the evening was given its own hour.",
         "The light stayed, and evening received an hour of its own."),
        ("So the first day closed with the songs of small birds.",
         "And so the first day ended while small birds sang."),
    ],
    (1, 2): [
        ("The fields were finished, and all that grew in them.",
         "The fields were complete, with everything growing in them."),
        ("On the seventh day the tools were laid down to rest.",
         "On the seventh day the tools were put aside for rest."),
        ("That rest was counted a gift, and the day was kept apart.",
         "The rest was held as a gift, and that day was set apart."),
    ],
    (19, 23): [
        ("The keeper of the flock counts every lamb at dusk.",
         "At dusk the keeper of the flock counts each lamb."),
        ("He walks them to soft grass beside a slow stream.",
         "He leads them to soft grass near a slow stream."),
        ("Tired feet grow strong again on the straight road home.",
         "On the straight road home tired feet grow strong."),
        ("Even where the path runs low and dim, the flock walks calmly.",
         "Where the path is low and dim the flock still walks calmly."),
    ],
    (43, 3): [
        ("A traveller knocked late at the door with a lantern and a question.",
         "Late in the night a traveller came to the door with a lantern and a question."),
        ("He said, I have watched the road for a long time and want to learn.",
         "He said, for a long time I have watched the road, and I wish to learn."),
        ("He was told, sit by the fire and begin again from the start.",
         "The answer came, sit near the fire and begin once more from the start."),
        ("Morning came, and he went out with a lighter step.",
         "When morning came he left with a lighter step."),
    ],
}

DAILY_VERSES = [(1, 1, 3), (19, 23, 1), (43, 3, 4), (1, 2, 3)]


def verse_id(b, c, v):
    return b * 1000000 + c * 1000 + v


def request(b, c, v, eb, ec, ev, mode):
    # Gson form of com.belmerix.bible.lib.model.BibleTextRequest (modes: 1 verse, 2 range, 3 chapter).
    return {"bookNumber": b, "chapterNumber": c, "verseNumber": v, "endBookNumber": eb,
            "endChapterNumber": ec, "endVerseNumber": ev, "mode": mode, "toggle": 0}


# Gson forms of ReadingPlanList / ReadingPlanDays / String[] (app.games.ReadingPlanConverters).
PLANS = [
    (1, "Three quiet mornings", "A short sample plan through the first pages.",
     [request(1, 1, 1, 1, 1, 1, 3), request(1, 2, 1, 1, 1, 1, 3), request(19, 23, 1, 1, 1, 1, 3)],
     [1, 2, 3], ["Beginnings"], 1704067200),
    (2, "An evening with the flock", "One short reading for the end of the day.",
     [request(19, 23, 1, 19, 23, 4, 2)], [1], ["Rest", "Evening"], 1706745600),
]


def main():
    out = os.path.normpath(OUT)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.execute("PRAGMA page_size = 1024")
    for sql in SCHEMA:
        db.execute(sql)
    for n, (table, abbr, lang, name) in enumerate(VERSIONS):
        db.execute("INSERT INTO bible_version_key (`table`, abbreviation, language, version, info_text, info_url,"
                   " publisher, copyright, copyright_info) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                   (table, abbr, lang, name, "Sample text made up for this build; not the published edition.",
                    "", "Sample data", "None", "Made-up sample lines."))
        for (b, c), lines in sorted(CHAPTERS.items()):
            for v, line in enumerate(lines, start=1):
                db.execute("INSERT INTO %s (id, b, c, v, t) VALUES (?, ?, ?, ?, ?)" % table,
                           (verse_id(b, c, v), b, c, v, line[n % 2]))
    for b, c, v in DAILY_VERSES:
        db.execute("INSERT INTO daily_verse (b, c, v, seen) VALUES (?, ?, ?, 0)", (b, c, v))
    for pid, title, desc, path, days, categories, added in PLANS:
        db.execute("INSERT INTO reading_plans (id, nav_path, nav_days, pos_x, pos_y, title, `desc`, completed,"
                   " progress, days, time, fav, notification, notification_time, date_added, image_url,"
                   " last_modified, categories) VALUES (?, ?, ?, 0, 0, ?, ?, 0, 0, ?, 0, 0, 0, 0, ?, NULL, ?, ?)",
                   (pid, json.dumps({"bibleTextRequests": path, "size": len(path)}),
                    json.dumps({"planDays": days, "devotionalIds": [0] * len(days)}),
                    title, desc, len(days), added, added * 1000, json.dumps(categories)))
    db.execute("PRAGMA user_version = 6")
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("wrote", out, os.path.getsize(out), "bytes")


if __name__ == "__main__":
    main()
