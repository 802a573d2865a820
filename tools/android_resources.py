#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin in generate-sources.

Maven puts no AAR on a class path and has no resource compiler. This script, given the project's
root, takes the AARs that maven-dependency-plugin copied to target/aar-files/, unpacks each
under target/aar/ and:
  1. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, so that kotlinc, javac
     and surefire see the library classes;
  2. compiles src/main/res with every AAR's res/ through Debian's aapt against Debian's
     framework-res.apk into target/resources.ap_, and writes com.sy277.app.R;
  3. writes an R class for every library package, with the symbols of the library's R.txt and the
     values of the app's table, so that library code that reads its own R at run time works;
  4. writes com/android/tools/test_config.properties, which points Robolectric at the manifest,
     the resource apk and the assets;
  5. links the sources of src/main/java and stubs/ into target/src-set, the source root of kotlinc
     and javac.
Library resources that need a newer framework than Debian's (an attribute that aapt cannot find
in package android) are dropped from the unpacked copy, and aapt runs again.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.sy277.app"


def main(root):
    target = os.path.join(root, "target")
    aar_root = os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(classes, exist_ok=True)
    files = os.path.join(target, "aar-files")
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        unpacked = os.path.join(aar_root, name[:-len(".aar")])
        if name.endswith(".aar") and not os.path.isdir(unpacked):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(unpacked)
            to_aapt1(os.path.join(unpacked, "res"))
    aars = sorted(os.path.join(aar_root, d) for d in os.listdir(aar_root)) if os.path.isdir(aar_root) else []

    stamp = os.path.join(classes, ".aar-classes")
    if not os.path.exists(stamp):
        for aar in aars:
            jars = [os.path.join(aar, "classes.jar")]
            libs = os.path.join(aar, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes)
        open(stamp, "w").close()

    libraries = []  # (package, R.txt)
    res_dirs = [os.path.join(root, "src", "main", "res")]
    for aar in aars:
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        r_txt = os.path.join(aar, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            libraries.append((package, r_txt))
        if os.path.isdir(os.path.join(aar, "res")):
            res_dirs.append(os.path.join(aar, "res"))

    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_"),
           "-J", gen, "-m", "--output-text-symbols", target]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in res_dirs:
        cmd += ["-S", d]
    for attempt in range(50):
        run = subprocess.run(cmd, capture_output=True, text=True)
        if run.returncode == 0:
            break
        if not drop_newer(run.stderr, root):
            sys.stderr.write(run.stderr)
            sys.exit("aapt failed")
    else:
        sys.stderr.write(run.stderr)
        sys.exit("aapt failed")

    symbols = {}
    for line in open(os.path.join(target, "R.txt"), encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(rtype, name)] = (kind, value)
    for package, r_txt in libraries:
        if package == APP_PACKAGE:
            continue
        write_library_r(gen, package, r_txt, symbols)

    link_sources(root, os.path.join(target, "src-set"))

    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        out.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        out.write("android_merged_assets=%s\n" % assets)
        out.write("android_custom_package=%s\n" % APP_PACKAGE)


def link_sources(root, farm):
    if os.path.isdir(farm):
        shutil.rmtree(farm)
    for base in ("src/main/java", "stubs"):
        top = os.path.join(root, base)
        for folder, _, names in os.walk(top):
            for name in names:
                path = os.path.join(folder, name)
                if not name.endswith((".java", ".kt")):
                    continue
                link = os.path.join(farm, os.path.relpath(path, top))
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(path, link)


def to_aapt1(res):
    """Rewrites the aapt2 forms of the AARs' values files in the forms aapt 1 reads."""
    for folder, _, names in os.walk(res):
        if os.path.basename(folder).startswith("values"):
            for name in names:
                path = os.path.join(folder, name)
                text = open(path, encoding="utf-8").read()
                cut = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                cut = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', cut)
                if cut != text:
                    open(path, "w", encoding="utf-8").write(cut)


def drop_newer(errors, root):
    """Drops from the unpacked AARs what aapt cannot build against Debian's framework; False if
    an error lies in the project's own resources or cannot be mended so."""
    mended = False
    for line in errors.splitlines():
        styleable = re.search(r"unable to find attribute android:(\w+)", line)
        if styleable:
            for aar in os.listdir(os.path.join(root, "target", "aar")):
                values = os.path.join(root, "target", "aar", aar, "res", "values", "values.xml")
                if os.path.exists(values):
                    text = open(values, encoding="utf-8").read()
                    cut = re.sub(r'\s*<attr name="android:%s"\s*/>' % styleable.group(1), "", text)
                    if cut != text:
                        open(values, "w", encoding="utf-8").write(cut)
                        mended = True
            continue
        m = re.match(r"(/\S+?):(\d+): error: (.*)", line)
        if not m:
            continue
        path, lineno, message = m.group(1), int(m.group(2)), m.group(3)
        if path.startswith(os.path.join(root, "src")) or not os.path.exists(path):
            return False
        attr = re.search(r"No resource identifier found for attribute '(\w+)' in package 'android'", message)
        if not attr:
            return False
        lines = open(path, encoding="utf-8").read().split("\n")
        lines[lineno - 1] = re.sub(r'\s*android:%s="[^"]*"' % attr.group(1), "", lines[lineno - 1])
        open(path, "w", encoding="utf-8").write("\n".join(lines))
        mended = True
    return mended


def write_library_r(gen, package, r_txt, symbols):
    fields = {}
    for line in open(r_txt, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) < 3:
            continue
        kind, rtype, name = parts[0], parts[1], parts[2]
        if (rtype, name) not in symbols:
            continue
        value = symbols[(rtype, name)][1]
        fields.setdefault(rtype, []).append((kind, name, value))
    out_dir = os.path.join(gen, *package.split("."))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(fields):
            out.write("  public static final class %s {\n" % rtype)
            for kind, name, value in fields[rtype]:
                if kind == "int[]":
                    out.write("    public static final int[] %s = %s;\n" % (name, value))
                else:
                    out.write("    public static final int %s = %s;\n" % (name, value))
            out.write("  }\n")
        out.write("}\n")


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]))
