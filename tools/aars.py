#!/usr/bin/env python3
"""Unpacks each AAR of <aar-files> into <aars>/<name>/ and merges its classes.jar and libs/*.jar into <classes>."""
import io, os, sys, zipfile

src, aars, classes = sys.argv[1:4]
stamp = os.path.join(aars, ".stamp")
names = sorted(n for n in os.listdir(src) if n.endswith(".aar"))
if os.path.exists(stamp) and open(stamp).read() == "\n".join(names):
    sys.exit(0)
for name in names:
    target = os.path.join(aars, name[:-4])
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(target)
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.endswith("/") and not member.upper().endswith((".SF", ".RSA", ".DSA")):
                            jar.extract(member, classes)
with open(stamp, "w") as f:
    f.write("\n".join(names))
