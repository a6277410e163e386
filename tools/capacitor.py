#!/usr/bin/env python3
"""Fetches Capacitor's Android library from npm (@capacitor/android, published as source) and lays it out like an
unpacked AAR for the build: <aars>/capacitor-android/{AndroidManifest.xml, R.txt, res/, assets/, java/}. The app
module compiles java/; tools/resources.py links res/ and assets/ and writes com.getcapacitor.android.R.

  python3 tools/capacitor.py VERSION CACHE-DIR AARS-DIR
"""
import os, re, shutil, subprocess, sys, tarfile

version, cache, aars = sys.argv[1:4]
tgz = os.path.join(cache, f"capacitor-android-{version}.tgz")
target = os.path.join(aars, "capacitor-android")
stamp = os.path.join(target, ".version")
if os.path.exists(stamp) and open(stamp).read() == version:
    sys.exit(0)
if not os.path.exists(tgz):
    os.makedirs(cache, exist_ok=True)
    subprocess.run(["npm", "pack", f"@capacitor/android@{version}", "--pack-destination", cache, "--loglevel=error"], check=True,
                   stdout=subprocess.DEVNULL)
shutil.rmtree(target, ignore_errors=True)
prefix = "package/capacitor/src/main/"
with tarfile.open(tgz) as tar:
    for member in tar.getmembers():
        if member.isfile() and member.name.startswith(prefix):
            member.name = member.name[len(prefix):]
            tar.extract(member, target)
# Its Gradle file names the package (namespace); the manifest does not.
with open(os.path.join(target, "AndroidManifest.xml"), "w") as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.getcapacitor.android"/>\n')
# R.txt: the symbols its res/ defines (resources.py takes their ids from the app's R).
symbols = set()
for root, _, files in os.walk(os.path.join(target, "res")):
    for name in files:
        text = open(os.path.join(root, name), encoding="utf-8").read()
        if os.path.basename(root).startswith("values"):
            symbols |= {(t, n.replace(".", "_")) for t, n in re.findall(r'<(color|string|style|dimen)\b[^>]*\bname="([^"]+)"', text)}
        else:
            symbols.add((os.path.basename(root).split("-")[0], name.split(".")[0]))
            symbols |= {("id", n) for n in re.findall(r'"@\+id/(\w+)"', text)}
with open(os.path.join(target, "R.txt"), "w") as f:
    f.writelines(f"int {t} {n} 0x0\n" for t, n in sorted(symbols))
with open(stamp, "w") as f:
    f.write(version)
