#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Stages src/main/java minus the files named in build/left-out.txt into target/staged/java.
2. Unzips each aar that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes, its res/ is compiled by aapt2. The test-scope aars
   (target/test-aars) go into target/test-classes.
3. Links the app's manifest, res/ and assets/ with every aar's res into target/app.ap_ and writes
   R.java for the app package; every library package and module package gets an R whose nested
   classes extend the app's, so that each of them sees the merged ids.

Usage: python3 build/prepare.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.home.bible.verse.prayer"
# Packages whose code imports an R of their own: the modules this app was built from.
MODULE_PACKAGES = [
    "com.belmerix.common_library", "com.belmerix.launcher3", "com.garvolor.casts.lib",
    "com.belmerix.spoco.lib", "com.belmerix.applovin.lib", "com.belmerix.referrer.lib",
    "com.belmerix.utilities.ads", "com.belmerix.launcher3.feature",
    "com.belmerix.launcher3.utilities", "com.android.launcher3",
]


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def left_out():
    """Paths under src/main/java that stay out of the build: files, folders (ending in /) and
    R$ classes of a folder (ending in R$)."""
    paths = []
    with open(os.path.join(ROOT, "build", "left-out.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                paths.append(line)
    return paths


def stage_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    dest = os.path.join(TARGET, "staged", "java")
    shutil.rmtree(dest, ignore_errors=True)
    excluded = left_out()
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src)
            if any(rel == p or (p.endswith(("/", "$")) and rel.startswith(p)) for p in excluded):
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dest, rel))


def unpack_aars(kind="aars", classes_dir="classes"):
    """Returns [(package, flata or None, has R.txt)] for each aar copied to target/<kind>."""
    aars_dir = os.path.join(TARGET, kind)
    out_dir = os.path.join(TARGET, kind[:-1])
    classes = os.path.join(TARGET, classes_dir)
    os.makedirs(classes, exist_ok=True)
    libraries = []
    kept = set()
    for name in sorted(os.listdir(aars_dir)) if os.path.isdir(aars_dir) else []:
        aar = os.path.join(aars_dir, name)
        unpacked = os.path.join(out_dir, name[:-4])
        stamp = os.path.join(unpacked, ".done")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(unpacked, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            jars = [os.path.join(unpacked, "classes.jar")]
            libs = os.path.join(unpacked, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            names = []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        entries = [n for n in z.namelist()
                                   if not re.match(r"META-INF/(MANIFEST.MF|.*\.(SF|RSA|DSA))$", n)]
                        z.extractall(classes, entries)
                        names += entries
            res = os.path.join(unpacked, "res")
            if os.path.isdir(res) and os.listdir(res):
                fit_framework(res)
                run("aapt2", "compile", "--dir", res, "-o", unpacked + ".flata")
            with open(stamp, "w") as f:
                f.write("\n".join(names))
        with open(stamp) as f:
            kept.update(f.read().split("\n"))
        with open(os.path.join(unpacked, "AndroidManifest.xml")) as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        flata = unpacked + ".flata"
        r_txt = os.path.join(unpacked, "R.txt")
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        libraries.append((package, flata if os.path.exists(flata) else None, has_r))
    # What the last build compiled goes: a class of a file now left out must not resolve.
    for folder, _, files in os.walk(classes):
        for name in files:
            path = os.path.join(folder, name)
            if os.path.relpath(path, classes) not in kept:
                os.remove(path)
    return libraries


def fit_framework(res):
    """Android 10's aapt2 links against Android 10's table (API 29): folders for later versions
    name platform resources it lacks, so they go, and so does android:lStar (API 31); androidx.core
    reads that slot through the alias that link() adds. Android 10's aapt2 knows no <macro>
    either: each macro's value is put where it is referenced."""
    for name in os.listdir(res):
        version = re.search(r"-v(\d+)", name)
        if version and int(version.group(1)) > 29:
            shutil.rmtree(os.path.join(res, name))
    macros = {}
    for folder, _, files in os.walk(res):
        for name in files:
            path = os.path.join(folder, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for key, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[key] = value.strip()
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            new = re.sub(r'\s*(android:lStar="[^"]*"|<attr name="android:lStar"/>)', "", new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    if not macros:
        return
    for folder, _, files in os.walk(res):
        for name in files:
            path = os.path.join(folder, name)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)


def link(framework, libraries):
    main = os.path.join(ROOT, "src", "main")
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt2", "link", "-o", os.path.join(TARGET, "app.ap_"), "-I", framework,
           "--manifest", os.path.join(main, "AndroidManifest.xml"), "--auto-add-overlay",
           "--java", gen, "--no-version-vectors"]
    for _, flata, _ in libraries:
        if flata:
            cmd += ["-R", flata]
    res = os.path.join(main, "res")
    if os.path.isdir(res):
        app_flata = os.path.join(TARGET, "app-res.flata")
        run("aapt2", "compile", "--dir", res, "-o", app_flata)
        cmd += ["-R", app_flata]
    assets = os.path.join(main, "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(*cmd)

    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r).read().replace("public static final class", "public static class")
    # androidx.core's colour-state-list inflater reads android:lStar, then app:lStar: one slot.
    text = re.sub(r"(\n(\s*)public static final int ColorStateListItem_lStar=(\d+);)",
                  r"\1\n\2public static final int ColorStateListItem_android_lStar=\3;", text)
    open(app_r, "w").write(text)
    types = re.findall(r"public static class (\w+)", text)
    packages = sorted({p for p, _, has_r in libraries if has_r} | set(MODULE_PACKAGES))
    for package in packages:
        if package == APP_PACKAGE:
            continue
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join("  public static final class %s extends %s.R.%s {}\n" % (t, APP_PACKAGE, t)
                       for t in types)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("/* Generated by build/prepare.py: the merged ids of %s. */\npackage %s;\n\n"
                    "public final class R {\n%s}\n" % (APP_PACKAGE, package, body))


def main():
    stage_sources()
    libraries = unpack_aars()
    unpack_aars("test-aars", "test-classes")
    link(sys.argv[1], libraries)


if __name__ == "__main__":
    main()
