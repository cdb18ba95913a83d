#!/usr/bin/env python3
"""Android build step that Maven lacks (run at generate-sources by exec-maven-plugin).

Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes go
to target/classes (test-only ones to target/test-classes). Runs Debian's aapt 1 over the app's res
and assets and every AAR's res, writing target/app.ap_ (read by Robolectric) and the app's R.java,
then writes each library's R class from its R.txt with the values aapt gave the app.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aars(kind):
    folder = os.path.join(TARGET, "aars", kind)
    return sorted(f for f in os.listdir(folder) if f.endswith(".aar")) if os.path.isdir(folder) else []


def unpack(aar, kind, classes_dir):
    dest = os.path.join(TARGET, "aar", aar[:-4])
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    with zipfile.ZipFile(os.path.join(TARGET, "aars", kind, aar)) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
    return dest


def aapt1_copy(src, dest):
    """Copies an AAR's res, rewriting the forms that only aapt2 accepts."""
    for root, _, files in os.walk(src):
        out_dir = os.path.join(dest, os.path.relpath(root, src))
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if not name.endswith(".xml"):
                shutil.copy(path, out_dir)
                continue
            text = open(path, encoding="utf-8").read()
            if os.path.basename(root).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(out_dir, name), "w", encoding="utf-8").write(text)


def package_of(aar_dir):
    manifest = open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return symbols


def write_library_r(package, lib_symbols, app_symbols):
    types = {}
    for (kind, rtype, name) in lib_symbols:
        value = app_symbols.get((kind, rtype, name))
        if value is not None:
            types.setdefault(rtype, []).append((kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for kind, name, value in sorted(types[rtype], key=lambda e: e[1]):
            if kind == "int[]":
                value = "{" + value.strip("{} ") + "}"
            lines.append("        public static final %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(GEN, *package.split("."))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = aars("main")
    unpacked = [unpack(a, "main", classes) for a in main_aars]
    for a in aars("test"):
        if a not in main_aars:
            unpack(a, "test", test_classes)

    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    # The app's res comes first (first -S wins), then material before appcompat and the rest.
    ordered = sorted(unpacked, key=lambda d: (not os.path.basename(d).startswith("material"), d))
    res_args = ["-S", os.path.join(BASE, "src", "main", "res")]
    for d in ordered:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(res_root, os.path.basename(d))
            aapt1_copy(res, copy)
            res_args += ["-S", copy]

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--min-sdk-version", "21",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml")] + res_args + [
           "-A", os.path.join(BASE, "src", "main", "assets"), "-I", FRAMEWORK, "-J", GEN,
           "--output-text-symbols", symbols_dir, "-F", os.path.join(TARGET, "app.ap_")]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit(result.returncode)

    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    by_package = {}
    for d in unpacked:
        r_txt = os.path.join(d, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            by_package.setdefault(package_of(d), {}).update(read_symbols(r_txt))
    for package, lib_symbols in by_package.items():
        write_library_r(package, lib_symbols, app_symbols)


if __name__ == "__main__":
    main()
