#!/usr/bin/env python3
"""Compiles the resources with Debian's aapt and makes R for the app and for every library package.

Writes target/generated-sources/r (R.java per package), target/resources.ap_, and
target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where the
manifest and the compiled resources are.
"""
import os
import re
import subprocess
import sys

TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
RES = os.path.abspath("src/main/res")
ASSETS = os.path.abspath("src/main/assets")
AAR_RES = os.path.join(TARGET, "aar-res")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.eltavel.fitup"


def newest(*roots):
    stamp = 0
    for root in roots:
        if os.path.isfile(root):
            stamp = max(stamp, os.path.getmtime(root))
        for folder, _, files in os.walk(root):
            stamp = max(stamp, os.path.getmtime(folder))
            for name in files:
                stamp = max(stamp, os.path.getmtime(os.path.join(folder, name)))
    return stamp


def main():
    libraries = []
    listing = os.path.join(AAR_RES, "packages.txt")
    if os.path.exists(listing):
        for line in open(listing):
            base, package = line.split()
            libraries.append((os.path.join(AAR_RES, base, "res"), package))
    # the newest input as it was when R was last made (a file saved during a run counts as new)
    inputs = repr(newest(MANIFEST, RES, ASSETS, listing))
    stamp = os.path.join(TARGET, "resources.stamp")
    if not (os.path.exists(APK) and os.path.exists(stamp) and open(stamp).read() == inputs):
        command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
                   "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_DIR, "-F", APK]
        if os.path.isdir(RES):
            command += ["-S", RES]
        for res, _ in libraries:
            command += ["-S", res]
        if os.path.isdir(ASSETS):
            command += ["-A", ASSETS]
        extra = sorted({package for _, package in libraries if package != PACKAGE})
        if extra:
            command += ["--extra-packages", ":".join(extra)]
        os.makedirs(R_DIR, exist_ok=True)
        result = subprocess.run(command)
        if result.returncode:
            return result.returncode
        with open(stamp, "w") as f:
            f.write(inputs)
        # aapt 1 does not know android:lStar (API 31); the libraries read it under this name
        for folder, _, files in os.walk(R_DIR):
            for name in files:
                path = os.path.join(folder, name)
                text = open(path, encoding="utf-8").read()
                found = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);", text)
                if found and "ColorStateListItem_android_lStar" not in text:
                    line = "public static %sint ColorStateListItem_android_lStar = %s;\n" % (found.group(1) or "", found.group(2))
                    text = text.replace(found.group(0), found.group(0) + "\n        " + line, 1)
                    open(path, "w", encoding="utf-8").write(text)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, APK, PACKAGE))
    return 0


if __name__ == "__main__":
    sys.exit(main())
