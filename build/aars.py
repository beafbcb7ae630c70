#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars.

Maven puts no AAR on a class path, so each AAR's classes.jar (and libs/*.jar) is unzipped into
target/classes, and its res/ and AndroidManifest.xml into target/aar-res/<name>/ for aapt.
Debian's aapt is aapt 1 against API 29 resources, so attributes it does not know are dropped
from the unpacked resources and `<id name="x"/>` becomes `<item type="id" name="x"/>`.
"""
import io
import os
import re
import shutil
import sys
import zipfile

TARGET = sys.argv[1] if len(sys.argv) > 1 else "target"
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
RES = os.path.join(TARGET, "aar-res")
STAMP = os.path.join(RES, ".stamp")

# attributes newer than the API 29 framework that aapt 1 reads
NEW_ATTRS = ["lStar"]


def too_new(entry):
    """Resources for API 30 and up name framework resources that the API 29 framework lacks."""
    found = re.search(r"-v(\d+)/", entry)
    return bool(found) and int(found.group(1)) > 29


def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename == "META-INF/MANIFEST.MF":
                continue
            out = os.path.join(dest, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


def dedupe_styleables(text):
    def one(match):
        seen = set()
        def attr(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        body = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", match.group(0))
        body = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", body)
        return re.sub(r'\s*<attr name="([^"]+)"(?:\s*/>|[^>]*>.*?</attr>)', attr, body, flags=re.S)
    return re.sub(r"<declare-styleable .*?</declare-styleable>", one, text, flags=re.S)


def drop_macros(text, macros):
    """aapt 1 has no <macro>: each @macro/x reference takes the macro's value."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    return re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def fix_xml(text, macros, entry):
    text = drop_macros(text, macros)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    if "/layout" in entry:
        text = text.replace('"@id/', '"@+id/')
    if "<declare-styleable" in text:
        text = dedupe_styleables(text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    for attr in NEW_ATTRS:
        text = re.sub(r'\s*<item name="android:%s"[^>]*>[^<]*</item>' % attr, "", text)
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", text)
        text = re.sub(r'\s+android:%s="[^"]*"' % attr, "", text)
    return text


def main():
    aars = sorted(f for f in os.listdir(AARS) if f.endswith(".aar")) if os.path.isdir(AARS) else []
    newest = max((os.path.getmtime(os.path.join(AARS, f)) for f in aars), default=0)
    if os.path.exists(STAMP) and os.path.getmtime(STAMP) >= newest and os.path.isdir(CLASSES):
        return
    shutil.rmtree(RES, ignore_errors=True)
    os.makedirs(RES)
    os.makedirs(CLASSES, exist_ok=True)
    packages = []
    for name in aars:
        base = name[:-4]
        with zipfile.ZipFile(os.path.join(AARS, name)) as aar:
            names = aar.namelist()
            for entry in names:
                if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                    unzip_jar(aar.read(entry), CLASSES)
            manifest = aar.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
            match = re.search(r'package="([^"]+)"', manifest)
            res_entries = [e for e in names if e.startswith("res/") and not e.endswith("/") and not too_new(e)]
            if not match or not res_entries:
                continue
            dest = os.path.join(RES, base)
            macros = {}
            for entry in res_entries:
                if "/values" in entry and entry.endswith(".xml"):
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', aar.read(entry).decode("utf-8")))
            for entry in res_entries:
                out = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = aar.read(entry)
                if entry.endswith(".xml"):
                    data = fix_xml(data.decode("utf-8"), macros, entry).encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
            packages.append((base, match.group(1)))
    with open(os.path.join(RES, "packages.txt"), "w") as f:
        for base, package in packages:
            f.write(f"{base} {package}\n")
    with open(STAMP, "w") as f:
        f.write("done\n")


if __name__ == "__main__":
    sys.exit(main())
