#!/usr/bin/env python3
"""Zips src/main/viewer/resources/* into src/main/assets/html_resources.zip (the asset that
config.ManualSettings names) as resources/<file>, stored, byte for byte the same on every run."""
import os, zipfile

src = 'src/main/viewer/resources'
os.makedirs('src/main/assets', exist_ok=True)
with zipfile.ZipFile('src/main/assets/html_resources.zip', 'w') as z:
    for name in sorted(os.listdir(src)):
        info = zipfile.ZipInfo('resources/' + name, (1980, 1, 1, 0, 0, 0))
        info.external_attr = 0o644 << 16
        with open(os.path.join(src, name), 'rb') as f:
            z.writestr(info, f.read())
