#!/usr/bin/env python3
"""Builds ../res/raw/english.db (the word database MainActivity copies to databases/english.db)
from words.tsv. Run from this directory: python3 build_english_db.py"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'res', 'raw', 'english.db')

rows = []
with open(os.path.join(HERE, 'words.tsv'), encoding='utf-8') as f:
    for line in f:
        line = line.rstrip('\n')
        if not line or line.startswith('#'):
            continue
        word, phonetic, explain, example, translation, favorite, high = line.split('\t')
        rows.append((word, phonetic, explain, example, translation, favorite, int(high)))

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.executescript('''
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE words (
  ID INTEGER PRIMARY KEY,
  Word TEXT NOT NULL,
  Phonetic TEXT DEFAULT '',
  Explain TEXT DEFAULT '',
  Example TEXT DEFAULT '',
  ExampleTranslation TEXT DEFAULT '',
  Favorite TEXT NOT NULL DEFAULT '',
  HighFrequency INTEGER NOT NULL DEFAULT 0
);
''')
db.executemany('INSERT INTO words (Word, Phonetic, Explain, Example, ExampleTranslation, Favorite, HighFrequency)'
               ' VALUES (?, ?, ?, ?, ?, ?, ?)', rows)
db.commit()
db.execute('VACUUM')
db.close()
print('%d words written to %s' % (len(rows), os.path.normpath(OUT)))
