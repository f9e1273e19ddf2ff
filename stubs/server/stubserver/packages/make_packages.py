#!/usr/bin/env python3
"""Stand-in data: builds the subject data packages that the replacement exam server serves
(GET /package/<Value>.db, offered by /app/CheckUpdate when its PackageVersion is newer than the app's).
One SQLite file per subject of ../sample-data.json, written beside this script:

  info(key TEXT PRIMARY KEY, value TEXT)         -- 'subject' (AppEName), 'name', 'version' (PackageVersion)
  chapter(id INTEGER PRIMARY KEY, name TEXT)
  question(id INTEGER PRIMARY KEY, chapter_id INTEGER, type TEXT, batch_id TEXT)   -- batch_id = version
  lecture(id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, html TEXT, main_point TEXT)
                                                  -- chapters have parent_id 0, sections their chapter's id

Run from anywhere: python3 stubs/server/stubserver/packages/make_packages.py
"""
import json
import os
import sqlite3

here = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(here, '..', 'sample-data.json'), encoding='utf-8') as f:
    data = json.load(f)

for s in data['Subjects']:
    path = os.path.join(here, s['Value'] + '.db')
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript('''
        CREATE TABLE info(key TEXT PRIMARY KEY, value TEXT);
        CREATE TABLE chapter(id INTEGER PRIMARY KEY, name TEXT);
        CREATE TABLE question(id INTEGER PRIMARY KEY, chapter_id INTEGER, type TEXT, batch_id TEXT);
        CREATE TABLE lecture(id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, html TEXT, main_point TEXT);
    ''')
    version = s.get('PackageVersion', '')
    db.executemany('INSERT INTO info VALUES (?, ?)',
                   [('subject', s['AppEName']), ('name', s['Name']), ('version', version)])
    for c in s.get('Chapters', []):
        db.execute('INSERT INTO chapter VALUES (?, ?)', (c['ID'], c['Name']))
        for q in c['Questions']:
            for item in q.get('Items', [q]):
                db.execute('INSERT INTO question VALUES (?, ?, ?, ?)', (item['ID'], c['ID'], q['Type'], version))
    for lec in s.get('Lectures', []):
        db.execute('INSERT INTO lecture VALUES (?, 0, ?, \'\', \'\')', (lec['ID'], lec['Name']))
        for sec in lec.get('Sections', []):
            db.execute('INSERT INTO lecture VALUES (?, ?, ?, ?, ?)',
                       (sec['ID'], lec['ID'], sec['Name'], sec.get('Html', ''), sec.get('MainPoint', '')))
    db.commit()
    db.execute('VACUUM')
    db.close()
    print(path)
