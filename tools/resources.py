#!/usr/bin/env python3
"""The build's resource step: links the app's res/ with every AAR's res/ through Debian's aapt (v1), and writes

  <out>/resources.ap_        linked resources (+ assets), what Robolectric loads in binary-resources mode
  <out>/AndroidManifest.xml  the app manifest, placeholders such as ${applicationId} filled in
  <out>/R.txt                the app's symbols (aapt --output-text-symbols)
  <out>/java/                full R for the app package and com.ralretix.widgets, plus one small R per AAR package
                             (just the symbols of that AAR's R.txt, ids taken from the app's R)

aapt v1 cannot read what aapt2 writes into AARs, so each AAR's res/ is copied to <out>/res/ and mended there:
<id>, <macro>, forward @id/ references, percentage dimens, framework attrs re-declared with a format, framework
attrs newer than the API 29 framework-res.apk (dropped) and references to newer framework resources (placeholders).

  python3 tools/resources.py --aars DIR --res DIR --manifest FILE [--assets DIR] --out DIR
"""
import argparse, glob, os, re, shutil, subprocess, sys, time

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA_PACKAGES = ["com.ralretix.widgets"]
PLACEHOLDERS = {"color": "#FF808080", "dimen": "0dp"}  # values for newer framework resources


def framework_public():
    """{"type/name"} of the public resources of framework-res.apk (flags carry 0x40000000, often with others)."""
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True).stdout
    return {m[1] for m in re.finditer(r"spec resource 0x\w+ android:(\S+): flags=(0x\w+)", dump)
            if int(m[2], 16) & 0x40000000}


def newest(paths):
    """The latest modification time of the files and folders under paths."""
    stamp = 0.0
    for top in paths:
        if os.path.isfile(top):
            stamp = max(stamp, os.path.getmtime(top))
        for root, dirs, files in os.walk(top):
            dirs.sort()
            stamp = max([stamp, os.path.getmtime(root)] + [os.path.getmtime(os.path.join(root, f)) for f in files])
    return stamp


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


class Mender:
    """Rewrites one AAR res/ XML file into something aapt v1 accepts."""

    def __init__(self, public, macros):
        self.public, self.macros = public, macros

    def newer(self, attr):  # a framework attr the API 29 framework lacks
        return "attr/" + attr not in self.public

    def placeholder(self, m):
        if m[2] + "/" + m[3] in self.public:
            return m[0]
        if m[2] not in PLACEHOLDERS:
            sys.exit(f"resources.py: no placeholder for newer framework resource {m[0]}")
        return m[1] + PLACEHOLDERS[m[2]]

    def mend(self, text, values):
        text = re.sub(r"@macro/(\w+)", lambda m: self.macros[m[1]], text)
        text = re.sub(r'(["> ])@android:(\w+)/(\w+)', self.placeholder, text)
        if not values:
            text = re.sub(r'"@id/', '"@+id/', text)
            return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if self.newer(m[1]) else m[0], text)
        text = re.sub(r"\s*<macro\b.*?</macro>", "", text, flags=re.S)
        text = re.sub(r"<id\b([^>]*?)\s*(/>|>\s*</id>)", r'<item type="id"\1/>', text)
        text = re.sub(r'<dimen\b([^>]*)>([^<]*%)</dimen>', r'<item type="dimen" format="fraction"\1>\2</item>', text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                      lambda m: "" if self.newer(m[1]) else m[0], text, flags=re.S)

        def attr(m):  # <attr name="android:x" .../> inside a declare-styleable
            if self.newer(m[1]):
                return ""
            return re.sub(r'\s+format="[^"]*"', "", m[0])
        return re.sub(r'\s*<attr\b(?=[^>]*\bname="android:(\w+)")[^>]*?(/>|>.*?</attr>)', attr, text, flags=re.S)


def copy_res(src, dst, mender):
    for root, dirs, files in os.walk(src):
        dirs.sort()
        values = os.path.basename(root).startswith("values")
        for name in sorted(files):
            target = os.path.join(dst, os.path.relpath(root, src), name)
            if name.endswith(".xml"):
                write(target, mender.mend(read(os.path.join(root, name)), values))
            else:
                os.makedirs(os.path.dirname(target), exist_ok=True)
                shutil.copyfile(os.path.join(root, name), target)


def read_symbols(path):
    """R.txt -> ({(type, name): id}, {styleable: [ids]}, {styleable: {child: index}}); an array's index fields
    follow it in R.txt."""
    ids, arrays, children, array = {}, {}, {}, None
    for line in read(path).splitlines():
        kind, rtype, name, value = line.split(" ", 3)
        if kind == "int[]":
            array = name
            arrays[name] = [int(v, 16) for v in re.findall(r"0x\w+", value)]
            children[name] = {}
        elif rtype == "styleable":
            children[array][name[len(array) + 1:]] = int(value)
        else:
            ids[(rtype, name)] = int(value, 16)
    return ids, arrays, children


def small_r(package, symbols, app, missing):
    """Java source of R for one AAR package: the symbols of its R.txt with the app's ids. A styleable keeps the
    app's array and indexes into it; framework attrs dropped as newer than API 29 (android:lStar...) go back in
    with the real id the AAR's R.txt gives, the array kept sorted."""
    (ids, arrays, children), (app_ids, app_arrays, app_children) = symbols, app
    classes = {}
    for (rtype, name) in sorted(ids):
        if (rtype, name) in app_ids:
            classes.setdefault(rtype, []).append(f"public static final int {name} = 0x{app_ids[(rtype, name)]:08x};")
        else:
            missing.append(f"{package}.R.{rtype}.{name}")
    for name in sorted(children):
        if name not in app_arrays:
            missing.append(f"{package}.R.styleable.{name}")
            continue
        attrs = {}
        for child in children[name]:
            if child in app_children[name]:
                attrs[child] = app_arrays[name][app_children[name][child]]
            elif child.startswith("android_") and arrays[name][children[name][child]]:
                attrs[child] = arrays[name][children[name][child]]  # a dropped newer framework attr: put it back
            else:
                missing.append(f"{package}.R.styleable.{name}_{child}")
        array = sorted(set(app_arrays[name]) | set(attrs.values()))
        lines = classes.setdefault("styleable", [])
        lines.append(f"public static final int[] {name} = {{ {', '.join('0x%08x' % v for v in array)} }};")
        lines += [f"public static final int {name}_{c} = {array.index(v)};" for c, v in sorted(attrs.items())]
    body = "".join(f"  public static final class {rtype} {{\n" + "".join(f"    {l}\n" for l in lines) + "  }\n"
                   for rtype, lines in sorted(classes.items()))
    return f"/* Generated by tools/resources.py from the AAR's R.txt. */\npackage {package};\n\n" \
           f"public final class R {{\n{body}}}\n"


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    for opt in ("aars", "res", "manifest", "out"):
        ap.add_argument("--" + opt, required=True)
    ap.add_argument("--assets")
    args = ap.parse_args()
    started, out = time.time(), args.out
    assets = args.assets if args.assets and os.path.isdir(args.assets) else None
    aars = [os.path.join(args.aars, d) for d in sorted(os.listdir(args.aars))
            if os.path.isfile(os.path.join(args.aars, d, "AndroidManifest.xml"))]
    inputs = [args.aars, args.res, args.manifest, __file__, FRAMEWORK] + ([assets] if assets else [])
    stamp = os.path.join(out, "resources.stamp")
    if os.path.exists(stamp) and os.path.getmtime(stamp) > newest(inputs):
        print(f"resources: up to date ({out})")
        return
    if os.path.exists(stamp):
        os.remove(stamp)
    for sub in ("java", "res"):
        shutil.rmtree(os.path.join(out, sub), ignore_errors=True)
    os.makedirs(os.path.join(out, "java"))

    manifest = read(args.manifest)
    package = re.search(r'<manifest\b[^>]*\bpackage="([^"]+)"', manifest)[1]
    manifest = manifest.replace("${applicationId}", package)
    write(os.path.join(out, "AndroidManifest.xml"), manifest)

    # Mend a copy of each AAR's res/; macros are gathered first since one AAR's files may use another's.
    macros = {}
    for aar in aars:
        for values in sorted(glob.glob(os.path.join(aar, "res", "values*", "*.xml"))):
            macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', read(values)))
    for name, value in macros.items():
        while value.startswith("@macro/"):
            value = macros[value[7:]]
        macros[name] = value
    mender = Mender(framework_public(), macros)
    res_dirs = [args.res]
    for aar in aars:
        if os.path.isdir(os.path.join(aar, "res")) and os.listdir(os.path.join(aar, "res")):
            res_dirs.append(os.path.join(out, "res", os.path.basename(aar)))
            copy_res(os.path.join(aar, "res"), res_dirs[-1], mender)

    # The app's res/ comes first: it wins over the AARs' (its public.xml pins ids), the rest are overlays.
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(out, "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-m", "-J", os.path.join(out, "java"), "--extra-packages", ":".join(EXTRA_PACKAGES),
           "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
    cmd += [a for d in res_dirs for a in ("-S", d)] + (["-A", assets] if assets else [])
    cmd += [a for aar in aars if os.path.isdir(os.path.join(aar, "assets")) for a in ("-A", os.path.join(aar, "assets"))]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit(f"resources.py: aapt failed:\n{result.stderr}")

    app = read_symbols(os.path.join(out, "R.txt"))
    sources, missing = {}, []
    for aar in aars:
        rtxt = os.path.join(aar, "R.txt")
        pkg = re.search(r'<manifest\b[^>]*\bpackage="([^"]+)"', read(os.path.join(aar, "AndroidManifest.xml")))[1]
        if pkg in [package] + EXTRA_PACKAGES or not os.path.isfile(rtxt) or not os.path.getsize(rtxt):
            continue
        symbols = read_symbols(rtxt)
        if pkg in sources:  # two AARs with one package: one R with both their symbols
            for a, b in zip(sources[pkg], symbols):
                a.update(b)
        else:
            sources[pkg] = symbols
    for pkg, symbols in sorted(sources.items()):
        write(os.path.join(out, "java", *pkg.split("."), "R.java"), small_r(pkg, symbols, app, missing))
    write(os.path.join(out, "missing-symbols.txt"), "".join(line + "\n" for line in missing))
    if missing:  # symbols of older library versions that AAR R.txt files carry along; nothing defines them
        print(f"resources.py: warning: {len(missing)} AAR R.txt symbols have no resource, left out of their R "
              f"(e.g. {missing[0]}); see {out}/missing-symbols.txt", file=sys.stderr)
    write(stamp, "")
    print(f"resources: {len(res_dirs) - 1} AAR res dirs, {len(app[0])} symbols, R for {len(sources) + 1 + len(EXTRA_PACKAGES)}"
          f" packages -> {out} ({time.time() - started:.1f} s)")


if __name__ == "__main__":
    main()
